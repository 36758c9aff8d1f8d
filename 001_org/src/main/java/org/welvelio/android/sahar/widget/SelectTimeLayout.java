/*
 * Shows a month label between previous and next arrow buttons and keeps it in step with an
 * attached CalendarView. Once setCalendarView is called, the arrows scroll the calendar by one
 * month and tapping the label opens a date dialog with the day field hidden, so only a year and
 * month can be picked. The picked month is then scrolled to in the calendar. Month changes from
 * the calendar update the label and are then passed on to an optional outside listener.
 */
package org.welvelio.android.sahar.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;

import org.welvelio.android.sahar.R;

/**
 * 描述：月份选择
 */

public class SelectTimeLayout extends LinearLayout {
    /**
     * Arrow buttons and the label come from the layout inflated in initView; calendarView is only
     * assigned in setCalendarView.
     */
    private ImageView lastImageView;
    private ImageView nextImageView;
    private TextView timeTextView;
    private CalendarView calendarView;

    /**
     * Outside listener that receives month changes after the label is updated. It may be set
     * before or after setCalendarView, because the inner listener reads this field each time a
     * change arrives.
     */
    private CalendarView.OnMonthChangeListener monthChangeListener;
    /**
     * Each of these is created on the first setCalendarView call and reused afterwards. Each reads
     * the calendarView field when clicked, so after a new calendar is attached it acts on that
     * one.
     */
    private OnClickListener lastClickListener;
    private OnClickListener nextClickListener;
    private OnClickListener timeClickListener;


    public SelectTimeLayout(Context context) {
        super(context);
        initView();
    }

    public SelectTimeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectTimeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this with true attaches the inflated children to this layout, which is what lets
        // the findViewById calls below resolve them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_time_selector, this, true);
        lastImageView = (ImageView) findViewById(R.id.view_time_selector_image_last);
        nextImageView = (ImageView) findViewById(R.id.view_time_selector_image_next);
        timeTextView = (TextView) findViewById(R.id.view_time_selector_text_content);
        setGravity(Gravity.CENTER);
    }

    /**
     * The dark and light variants set the same text color and differ only in the label's
     * background drawable.
     */
    public void applyDarkBackground() {
        timeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray60));
        timeTextView.setBackgroundResource(R.drawable.bg_rectangle_oval_solid_black10);
    }

    public void applyLightBackground() {
        timeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray60));
        timeTextView.setBackgroundResource(R.drawable.bg_rectangle_oval_solid_white80);
    }

    /**
     * Replaces the arrow's click listener, but a later setCalendarView call puts its own scroll
     * listener back, so a custom handler must be set after attaching the calendar.
     */
    public void setOnLastClock(OnClickListener clock) {
        lastImageView.setOnClickListener(clock);
    }

    public void setOnNextClock(OnClickListener clock) {
        nextImageView.setOnClickListener(clock);
    }

    public void setOnTimeClock(OnClickListener clock) {
        timeTextView.setOnClickListener(clock);
    }

    public void setOnMonthChangeListener(CalendarView.OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setTimeContent(CharSequence timeContent) {
        timeTextView.setText(timeContent);
    }

    public TextView getTimeContent() {
        return timeTextView;
    }

    /**
     * Detaches the old calendar's month listener so it no longer writes to this label. With a null
     * argument the method stops after that step and leaves the label and click handlers as they
     * were.
     */
    public void setCalendarView(CalendarView calendarView) {
        if (this.calendarView != null) {
            this.calendarView.setOnMonthChangeListener(null);
        }
        if (calendarView == null) {
            return;
        }

        this.calendarView = calendarView;
        // The calendar's months are 1-based, so the third month shows as 3月 after the year.
        String timeContent = this.calendarView.getCurYear() + "年" + this.calendarView.getCurMonth() + "月";
        timeTextView.setText(timeContent);

        this.calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                String timeContent = year + "年" + month + "月";
                timeTextView.setText(timeContent);
                if (monthChangeListener != null) {
                    monthChangeListener.onMonthChange(year, month);
                }
            }
        });

        if (lastClickListener == null) {
            lastClickListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SelectTimeLayout.this.calendarView == null) {
                        return;
                    }
                    SelectTimeLayout.this.calendarView.scrollToPre(true);
                }
            };
        }
        lastImageView.setOnClickListener(lastClickListener);

        if (nextClickListener == null) {
            nextClickListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SelectTimeLayout.this.calendarView == null) {
                        return;
                    }
                    SelectTimeLayout.this.calendarView.scrollToNext(true);
                }
            };
        }
        nextImageView.setOnClickListener(nextClickListener);

        if (timeClickListener == null) {
            timeClickListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SelectTimeLayout.this.calendarView == null) {
                        return;
                    }
                    // The date picker uses zero-based months while the calendar uses 1-based ones,
                    // hence the -1 here and the +1 in onDateSet. For example, calendar month 3
                    // opens the picker at 2, and picking 2 scrolls the calendar back to 3.
                    MyDatePickerDialog dialog = new MyDatePickerDialog(
                            getContext(),
                            R.style.NoTitleHoloLightDialog,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                                    SelectTimeLayout.this.calendarView.scrollToCalendar(year, month + 1, dayOfMonth);
                                }
                            },
                            SelectTimeLayout.this.calendarView.getSelectedCalendar().getYear(),
                            SelectTimeLayout.this.calendarView.getSelectedCalendar().getMonth() - 1,
                            SelectTimeLayout.this.calendarView.getSelectedCalendar().getDay());
                    // 隐藏日选择，仅选择年月
                    dialog.getDatePicker().findViewById(getContext().getResources().getIdentifier("day", "id", "android"))
                            .setVisibility(View.GONE);
                    dialog.show();
                }
            };
        }
        timeTextView.setOnClickListener(timeClickListener);
    }
}
