package cc.velledex.android.module.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的间距（像素），第一项上面不留。
 */
public class OffsetDecoration extends RecyclerView.ItemDecoration {
    private final int offset;

    public OffsetDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = offset;
        }
    }
}
