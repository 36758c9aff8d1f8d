/*
 * Adds horizontal spacing of 10dp to RecyclerView items. Even positions get the spacing on both
 * sides, and odd positions only on the right. In a two-column grid this leaves 10dp at each outer
 * edge and 10dp between the columns, because an even item's right space meets an odd item's zero
 * left space.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.velledex.android.basicuse.util.SizeUtil;

public class MarginDecoration extends RecyclerView.ItemDecoration {

    private int spacing = 0;

    public MarginDecoration(Context context) {
        spacing = SizeUtil.dp2px(10f);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // 偶数位置两侧留边，奇数位置只留右边
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            outRect.set(spacing, 0, spacing, 0);

        } else {
            outRect.set(0, 0, spacing, 0);
        }


    }
}
