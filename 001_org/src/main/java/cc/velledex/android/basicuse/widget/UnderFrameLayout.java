package cc.velledex.android.basicuse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * 标题栏放在内容上面的布局：第一个子View是Toolbar，画在顶部；其他子View（内容）在下面，
 * 顶部留出状态栏和标题栏的高度（可以关掉，让内容移到标题栏下面）。
 * 状态栏和标题栏区域画上各自的颜色，标题栏下画一条分隔线。
 */
public class UnderFrameLayout extends FrameLayout {
    private final Paint paint = new Paint();
    private boolean toolbarEnabled;
    private boolean statusBarDraw = false;
    private boolean actionBarDraw = true;
    private boolean statusBarPadding = false;
    private boolean actionBarPadding = true;
    private boolean bottomLineDraw = true;
    private int statusBarColor = Color.WHITE;
    private int actionBarColor = Color.WHITE;
    private final int lineColor = 0xffe5e5e5;

    public UnderFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setChildrenDrawingOrderEnabled(true);
    }

    /** Toolbar（第0个）最后画 */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        return toolbar() != null ? (drawingPosition + 1) % childCount : drawingPosition;
    }

    private View toolbar() {
        return toolbarEnabled && getChildCount() > 0 ? getChildAt(0) : null;
    }

    private int statusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View toolbar = toolbar();
        int statusTop = statusBarPadding ? statusBarHeight() : 0;
        int contentTop = statusTop;
        if (toolbar != null && toolbar.getVisibility() != GONE) {
            toolbar.layout(0, statusTop, toolbar.getMeasuredWidth(), statusTop + toolbar.getMeasuredHeight());
            if (actionBarPadding) {
                contentTop += toolbar.getMeasuredHeight();
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != toolbar) {
                child.layout(child.getLeft(), contentTop, child.getRight(), bottom - top);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int statusTop = statusBarPadding ? statusBarHeight() : 0;
        if (statusBarDraw && statusTop > 0) {
            paint.setColor(statusBarColor);
            canvas.drawRect(0, 0, getWidth(), statusTop, paint);
        }
        View toolbar = toolbar();
        if (toolbar != null && actionBarDraw) {
            paint.setColor(actionBarColor);
            canvas.drawRect(0, statusTop, getWidth(), toolbar.getBottom(), paint);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View toolbar = toolbar();
        if (toolbar != null && bottomLineDraw && toolbar.getVisibility() == VISIBLE) {
            paint.setColor(lineColor);
            canvas.drawRect(0, toolbar.getBottom() - 1, getWidth(), toolbar.getBottom(), paint);
        }
    }

    private void update() {
        requestLayout();
        invalidate();
    }

    public void setToolbarEnabled(boolean enabled) {
        toolbarEnabled = enabled;
        update();
    }

    public void setStatusBarDraw(boolean draw) {
        statusBarDraw = draw;
        update();
    }

    public void setActionBarDraw(boolean draw) {
        actionBarDraw = draw;
        update();
    }

    public void setStatusBarPadding(boolean padding) {
        statusBarPadding = padding;
        update();
    }

    public void setActionBarPadding(boolean padding) {
        actionBarPadding = padding;
        update();
    }

    public void setActionBarBottomLineDraw(boolean draw) {
        bottomLineDraw = draw;
        update();
    }

    public void setStatusBarColor(int color) {
        statusBarColor = color;
        update();
    }

    public void setActionBarColor(int color) {
        actionBarColor = color;
        update();
    }

    public void setStatusBarColorResource(int colorRes) {
        setStatusBarColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setActionBarColorResource(int colorRes) {
        setActionBarColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** 内容移到标题栏下面，标题栏用color */
    public void setNoPaddingAndColorBar(int color) {
        actionBarPadding = false;
        setActionBarColor(color);
    }

    /** 内容移到状态栏下面，状态栏用color */
    public void setNoPaddingAndStatusBarColor(int color) {
        statusBarPadding = false;
        setStatusBarColor(color);
    }
}
