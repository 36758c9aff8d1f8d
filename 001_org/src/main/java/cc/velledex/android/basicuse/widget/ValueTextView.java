package cc.velledex.android.basicuse.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cc.velledex.android.basicuse.R;

/**
 * 一行"标签 值 后缀"：textLeft画在左边，textRight画在右边，文字（值）在两者之间。
 * 布局属性：textLeft、textRight。
 */
public class ValueTextView extends AppCompatTextView {
    private String textLeft;
    private String textRight;
    /** 右边标签的颜色，0时用文字颜色 */
    private int textRightColor;

    public ValueTextView(Context context) {
        this(context, null);
    }

    public ValueTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ValueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ValueTextView);
        textLeft = ta.getString(R.styleable.ValueTextView_textLeft);
        textRight = ta.getString(R.styleable.ValueTextView_textRight);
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

    public String getTextRight() {
        return textRight;
    }

    public void setTextRight(String textRight) {
        this.textRight = textRight;
        requestLayout();
        invalidate();
    }

    public void setTextRightColor(int color) {
        this.textRightColor = color;
        invalidate();
    }

    /** 一行滚动显示 */
    public void setMarquee(boolean marquee) {
        setSingleLine(marquee);
        setEllipsize(marquee ? TextUtils.TruncateAt.MARQUEE : null);
        setMarqueeRepeatLimit(-1);
        setSelected(marquee);
    }

    @Override
    public int getCompoundPaddingLeft() {
        return super.getCompoundPaddingLeft() + labelWidth(this, textLeft);
    }

    @Override
    public int getCompoundPaddingRight() {
        return super.getCompoundPaddingRight() + labelWidth(this, textRight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLabels(this, canvas, textLeft, textRight);
        if (textRightColor != 0 && !TextUtils.isEmpty(textRight)) {
            getPaint().setColor(textRightColor);
            canvas.drawText(textRight, getScrollX() + getWidth() - getPaddingRight() - getPaint().measureText(textRight), getBaseline(), getPaint());
        }
    }

    /** 标签的宽度，加上与值之间的间隔 */
    static int labelWidth(TextView view, String label) {
        return TextUtils.isEmpty(label) ? 0 : (int) (view.getPaint().measureText(label) + view.getTextSize() / 2);
    }

    static void drawLabels(TextView view, Canvas canvas, String left, String right) {
        view.getPaint().setColor(view.getCurrentTextColor());
        float baseline = view.getBaseline();
        if (!TextUtils.isEmpty(left)) {
            canvas.drawText(left, view.getScrollX() + view.getPaddingLeft(), baseline, view.getPaint());
        }
        if (!TextUtils.isEmpty(right)) {
            float x = view.getScrollX() + view.getWidth() - view.getPaddingRight() - view.getPaint().measureText(right);
            canvas.drawText(right, x, baseline, view.getPaint());
        }
    }
}
