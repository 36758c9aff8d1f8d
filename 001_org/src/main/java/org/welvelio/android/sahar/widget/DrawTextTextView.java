package org.welvelio.android.sahar.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 上面一行显示数值（setTopDrawText），下面是布局里的文字（如"任务"、"项目"）。
 */
public class DrawTextTextView extends AppCompatTextView {
    private CharSequence label;

    public DrawTextTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = getText();
    }

    public void setTopDrawText(String value) {
        setText(value + "\n" + label);
    }
}
