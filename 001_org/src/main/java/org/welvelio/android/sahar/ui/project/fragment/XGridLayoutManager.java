/*
 * GridLayoutManager whose vertical scrolling can be turned off at runtime with setScrollable.
 * Vertical scrolling also still needs the base class to allow it, while horizontal scrolling
 * follows the base class alone.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import android.util.AttributeSet;

public class XGridLayoutManager extends GridLayoutManager {
    /**
     * Starts as true, so the grid scrolls like a plain GridLayoutManager until
     * setScrollable(false) is called.
     */
    private boolean scrollable = true;
    public XGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public XGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public XGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    public boolean canScrollVertically() {
        return scrollable && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return super.canScrollHorizontally();
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
