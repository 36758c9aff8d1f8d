/*
 * Draws a vertical timeline beside the items of a RecyclerView. getItemOffsets reserves a left
 * margin and a bottom gap of spacing pixels for each item. onDraw, which runs beneath the item
 * views, paints in that margin a translucent line through each attached child and a blue dot near
 * its top.
 */
package org.welvelio.android.sahar.ui.recruitment.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.velledex.android.basicuse.utils.DensityUtils;

public class NodeDecoration extends RecyclerView.ItemDecoration {
    private int spacing = DensityUtils.dpToPx(20.0F);
    private Paint paint;

    public NodeDecoration() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        final int itemLeft = getSpacing();
        // 遍历所有节点
        for (int i = 0, childCount = parent.getChildCount(); i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int top = child.getTop();
            final int bottom = child.getBottom() + getSpacing();

            final int left = itemLeft / 2;

            paint.setColor(0x33000000);
            // x is the centre of the left margin. The line runs from the child's top through its
            // bottom gap so consecutive segments join. The first attached child is the exception:
            // its segment starts at the dot centre, so nothing is drawn above it. With spacing 40
            // px, x = 20, the dot centre sits 20 px below the top, and the radius is 8.
            canvas.drawLine(left, top + (i == 0 ? getSpacing() / 2F : 0F), left, bottom, paint);

            paint.setColor(0xFF30AFFF);
            canvas.drawCircle(left, top + (getSpacing() / 2F), getSpacing() / 5F, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.left = spacing;
        outRect.bottom = spacing;
    }

    private int getSpacing() {
        return spacing;
    }
}
