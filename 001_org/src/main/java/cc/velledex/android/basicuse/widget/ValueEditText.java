package cc.velledex.android.basicuse.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import cc.velledex.android.basicuse.R;

/**
 * 左边带标签（textLeft）的输入框。子类在{@link #init}里做初始化。
 */
public class ValueEditText extends AppCompatEditText {
    private String textLeft;

    public ValueEditText(Context context) {
        super(context);
        init(null, 0);
    }

    public ValueEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ValueEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public void init(AttributeSet attrs, int defStyle) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ValueTextView, defStyle, 0);
        textLeft = ta.getString(R.styleable.ValueTextView_textLeft);
        ta.recycle();
    }

    public String getTextLeft() {
        return textLeft;
    }

    public void setTextLeft(String textLeft) {
        this.textLeft = textLeft;
        requestLayout();
        invalidate();
    }

    @Override
    public int getCompoundPaddingLeft() {
        return super.getCompoundPaddingLeft() + ValueTextView.labelWidth(this, textLeft);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ValueTextView.drawLabels(this, canvas, textLeft, null);
    }
}
