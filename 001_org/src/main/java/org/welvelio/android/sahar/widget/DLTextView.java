package org.welvelio.android.sahar.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带左侧图标的文字按钮(图标用 drawableLeft 设置)。
 */
public class DLTextView extends AppCompatTextView {

    public DLTextView(Context context) {
        super(context);
    }

    public DLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DLTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
