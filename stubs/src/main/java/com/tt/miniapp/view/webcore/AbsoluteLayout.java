package com.tt.miniapp.view.webcore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the runtime's layer over a web page: children sit at x, y in page pixels, less the page scroll. */
public class AbsoluteLayout extends ViewGroup {
    private int webScrollX;
    private int webScrollY;

    public AbsoluteLayout(Context context) { super(context); }

    public int getWebScrollX() { return webScrollX; }
    public int getWebScrollY() { return webScrollY; }

    public void setWebScroll(int x, int y) {
        webScrollX = x;
        webScrollY = y;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lp.width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int x = 0, y = 0;
            if (child.getLayoutParams() instanceof AbsoluteLayoutParams) {
                x = ((AbsoluteLayoutParams) child.getLayoutParams()).x;
                y = ((AbsoluteLayoutParams) child.getLayoutParams()).y;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() { return new AbsoluteLayoutParams(0, 0, 0, 0); }

    public static class AbsoluteLayoutParams extends ViewGroup.LayoutParams {
        public int x;
        public int y;

        public AbsoluteLayoutParams(int width, int height, int x, int y) {
            super(width, height);
            this.x = x;
            this.y = y;
        }
    }
}
