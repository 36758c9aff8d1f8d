/*
 * Shows titles from a message list in a two-line vertical ticker: every three seconds one of two
 * stacked text views receives the next title, and both slide up so that view replaces the other. A
 * handler re-posts the same runnable after each step, so startScrolling begins the loop and
 * stopScrolling ends it. setList must supply the list before the first step runs. messageIndex and
 * showingFirstView carry the ticker's position from one step to the next.
 */
package org.welvelio.android.sahar.ui.home.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.bulletin.NewHomeMessageBean;

public class ScrollBanner extends LinearLayout {

    private TextView firstTextView;
    private TextView secondTextView;
    /**
     * Flips on each step; true means the second text view has just been filled and slid into
     * place.
     */
    private boolean showingFirstView;

    private Handler handler;
    private Runnable scrollRunnable;

    private List<NewHomeMessageBean> list;

    /**
     * Index of the next title to show; it wraps to 0 once it reaches the list size, so with three
     * items the order is 0, 1, 2, 0.
     */
    private int messageIndex = 0;

    /**
     * Pixel offset used both for the start position below the visible slot and for the end
     * position above it.
     */
    private int translationDistance = 100;

    private int firstTranslateFrom;
    private int firstTranslateTo;

    private int secondTranslateFrom;
    private int secondTranslateTo;

    public ScrollBanner(Context context) {
        this(context, null);
    }

    public ScrollBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.view_scroll_banner, this);
        firstTextView = (TextView) view.findViewById(R.id.tv_banner1);
        secondTextView = (TextView) view.findViewById(R.id.tv_banner2);

        handler = new Handler();
        // Alternates which TextView receives the next title and slides both views up, repeating every 3 seconds
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                // An empty list skips the animation but keeps the loop alive, so titles start to
                // appear once items are added to the same list.
                if (list.isEmpty()) {
                    handler.postDelayed(scrollRunnable, 3000);
                    return;
                }
                showingFirstView = !showingFirstView;
                if (messageIndex >= list.size()) {
                    messageIndex = 0;
                }

                if (showingFirstView) {
                    secondTextView.setText(list.get(messageIndex++).getTitle());
                } else {
                    firstTextView.setText(list.get(messageIndex++).getTitle());
                }

                // On the first run the flag becomes true and the second view gets title 0. The
                // first view then moves from 0 to -100 (out above) while the second moves from 100
                // to 0 (in from below); the next run reverses the roles.
                firstTranslateFrom = showingFirstView ? 0 : translationDistance;
                firstTranslateTo = showingFirstView ? -translationDistance : 0;
                ObjectAnimator.ofFloat(firstTextView, "translationY",
                        firstTranslateFrom, firstTranslateTo).setDuration(300).start();

                secondTranslateFrom = showingFirstView ? translationDistance : 0;
                secondTranslateTo = showingFirstView ? 0 : -translationDistance;
                ObjectAnimator.ofFloat(secondTextView, "translationY",
                        secondTranslateFrom, secondTranslateTo).setDuration(300).start();

                handler.postDelayed(scrollRunnable, 3000);
            }
        };
    }

    public List<NewHomeMessageBean> getList() {
        return list;
    }

    public void setList(List<NewHomeMessageBean> list) {
        this.list = list;
    }

    public void startScrolling() {
        // Each call posts another self-repeating run; removeCallbacks in stopScrolling drops every
        // pending post of this runnable.
        handler.post(scrollRunnable);
    }

    public void stopScrolling() {
        handler.removeCallbacks(scrollRunnable);
    }
}
