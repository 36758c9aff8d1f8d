package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for the calendar library's expandable layout (com.haibin:calendarview, not served): a
 * vertical layout holding a {@link CalendarView} that shows the whole month (expanded) or the
 * selected day's week (shrunk).
 */
public class CalendarLayout extends LinearLayout {

    private boolean expanded = true;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expanded;
    }

    public boolean expand() {
        return setExpanded(true);
    }

    public boolean shrink() {
        return setExpanded(false);
    }

    private boolean setExpanded(boolean expand) {
        expanded = expand;
        apply(this, !expand);
        return true;
    }

    private static void apply(ViewGroup group, boolean weekMode) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) {
                ((CalendarView) child).setWeekMode(weekMode);
            } else if (child instanceof ViewGroup) {
                apply((ViewGroup) child, weekMode);
            }
        }
    }
}
