package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the calendar library's month view (com.haibin:calendarview, not served): draws one month
 * as a 7-column grid, marks the days given by {@link #setSchemeDate}, selects a tapped day unless the
 * intercept listener refuses it, and moves between months. In week mode (see {@link CalendarLayout})
 * only the selected day's row is drawn.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private Map<String, Calendar> schemes = new HashMap<>();
    private int year = today.get(java.util.Calendar.YEAR);
    private int month = today.get(java.util.Calendar.MONTH) + 1;
    private Calendar selected = day(year, month, today.get(java.util.Calendar.DAY_OF_MONTH));
    private boolean weekMode;
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;
    private OnViewChangeListener viewChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private static Calendar day(int y, int m, int d) {
        Calendar c = new Calendar();
        c.setYear(y);
        c.setMonth(m);
        c.setDay(d);
        return c;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener l) {
        selectListener = l;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener l) {
        interceptListener = l;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener l) {
        monthChangeListener = l;
    }

    public void setOnViewChangeListener(OnViewChangeListener l) {
        viewChangeListener = l;
    }

    public int getCurYear() {
        return year;
    }

    public int getCurMonth() {
        return month;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<>() : new HashMap<>(schemeDates);
        invalidate();
    }

    public void clearSchemeDate() {
        schemes.clear();
        invalidate();
    }

    public void scrollToCalendar(int y, int m, int d) {
        scrollToCalendar(y, m, d, false);
    }

    /** Shows the month of the date and selects it (through the intercept check, like a tap). */
    public void scrollToCalendar(int y, int m, int d, boolean smoothScroll) {
        showMonth(y, m);
        select(day(y, m, Math.min(d, daysIn(y, m))), false);
    }

    public void scrollToPre(boolean smoothScroll) {
        showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
    }

    public void scrollToNext(boolean smoothScroll) {
        showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
    }

    void setWeekMode(boolean week) {
        if (weekMode != week) {
            weekMode = week;
            requestLayout();
            invalidate();
            if (viewChangeListener != null) {
                viewChangeListener.onViewChange(!week);
            }
        }
    }

    private void showMonth(int y, int m) {
        if (y == year && m == month) {
            return;
        }
        year = y;
        month = m;
        invalidate();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(y, m);
        }
    }

    private void select(Calendar c, boolean isClick) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(c)) {
            interceptListener.onCalendarInterceptClick(c, isClick);
            return;
        }
        selected = c;
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(c, isClick);
        }
    }

    private static int daysIn(int y, int m) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(y, m - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Column (0 = Sunday) of the 1st of the shown month. */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(year, month - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int selectedRow() {
        return selected.getYear() == year && selected.getMonth() == month ? (firstColumn() + selected.getDay() - 1) / 7 : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = Math.max(width / 7, 1);
        setMeasuredDimension(width, weekMode ? cell : cell * 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cell = Math.max(getWidth() / 7, 1);
        paint.setTextSize(cell / 3f);
        int first = firstColumn();
        int rowOffset = weekMode ? selectedRow() : 0;
        int days = daysIn(year, month);
        for (int d = 1; d <= days; d++) {
            int index = first + d - 1;
            int row = index / 7 - rowOffset;
            if (row < 0 || (weekMode && row > 0)) {
                continue;
            }
            float cx = (index % 7) * cell + cell / 2f;
            float cy = row * cell + cell / 2f;
            Calendar scheme = schemes.get(day(year, month, d).toString());
            boolean isSelected = selected.getYear() == year && selected.getMonth() == month && selected.getDay() == d;
            if (scheme != null && scheme.getSchemeColor() != 0) {
                paint.setColor(scheme.getSchemeColor());
                canvas.drawCircle(cx, cy, cell * 0.4f, paint);
            }
            if (isSelected) {
                paint.setColor(0xff2f7df6);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, cell * 0.45f, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(String.valueOf(d), cx, cy + cell / 8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        int cell = Math.max(getWidth() / 7, 1);
        int row = (int) (event.getY() / cell) + (weekMode ? selectedRow() : 0);
        int d = row * 7 + (int) (event.getX() / cell) - firstColumn() + 1;
        if (d >= 1 && d <= daysIn(year, month)) {
            select(day(year, month, d), true);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
