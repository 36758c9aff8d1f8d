package org.welvelio.android.sahar.ui.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通讯录右侧的字母索引：点一个字母回调 onIndexSelected
 */
public class IndexBar extends LinearLayout {

    public interface OnIndexChangeListener {
        void onIndexSelected(String letter);

        void onIndexPressed(String letter);

        void onIndexReleased(String letter);
    }

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private OnIndexChangeListener listener;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < LETTERS.length(); i++) {
            final String letter = String.valueOf(LETTERS.charAt(i));
            TextView view = new TextView(context);
            view.setText(letter);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onIndexSelected(letter);
                }
            });
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
        }
    }

    public void setOnIndexChangeListener(OnIndexChangeListener listener) {
        this.listener = listener;
    }
}
