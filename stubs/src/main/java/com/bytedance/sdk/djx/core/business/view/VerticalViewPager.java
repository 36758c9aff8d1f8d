package com.bytedance.sdk.djx.core.business.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the short-drama SDK (DJX): the player's up/down pager. It shows one page at a time;
 * a swipe up goes to the next page, down to the previous one, unless scrolling is turned off.
 */
public class VerticalViewPager extends FrameLayout {
    public interface Pages {
        int count();

        View page(int position);

        void onSelected(int position);
    }

    private Pages pages;
    private int current = -1;
    private boolean canScroll = true;
    private float downY;

    public VerticalViewPager(Context context) {
        super(context);
    }

    public void setPages(Pages pages, int first) {
        this.pages = pages;
        setCurrentItem(first, false);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public boolean canScroll() {
        return canScroll;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int position) {
        setCurrentItem(position, true);
    }

    public void setCurrentItem(int position, boolean smooth) {
        if (pages == null || position < 0 || position >= pages.count() || position == current) return;
        current = position;
        View page = pages.page(position);
        removeAllViews();
        if (page.getParent() instanceof FrameLayout) ((FrameLayout) page.getParent()).removeView(page);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pages.onSelected(position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) downY = event.getY();
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - downY) > 24;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && canScroll) {
            float dy = event.getY() - downY;
            if (dy < -getHeight() / 8f) setCurrentItem(current + 1);
            else if (dy > getHeight() / 8f) setCurrentItem(current - 1);
        }
        return true;
    }
}
