/*
 * Paints a filled bar of configurable color and height across the top of a LinearLayout before its
 * children are drawn, so the children appear on top of it. The color and height are read once at
 * construction from the TopLayout styleable attributes, falling back to colorAccent and
 * app_extend_bar_height.
 */
package org.welvelio.android.sahar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.welvelio.android.sahar.R;

public class TopLinearLayout extends LinearLayout {
    public TopLinearLayout(Context context) {
        super(context);
        // Without attributes, barColor and barHeight keep their default of 0, so dispatchDraw
        // draws no bar.
        readAttributes(null, 0);
    }

    public TopLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public TopLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {

        // Load attributes
        if (attrs != null) {
            // defStyle is passed as the default style attribute; the one- and two-argument
            // constructors pass 0.
            final TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.TopLayout, defStyle, 0);


            // The defaults are colorAccent and app_extend_bar_height.
            barColor = a.getColor(R.styleable.TopLayout_topBarColor, ContextCompat.getColor(getContext(), R.color.colorAccent));
            barHeight = a.getDimensionPixelSize(R.styleable.TopLayout_topBarHeight, getResources().getDimensionPixelSize(R.dimen.app_extend_bar_height));

            // Recycling returns the TypedArray to the system, so it must not be read after this.
            a.recycle();
        }
        // Paint for the top bar
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);

    }

    private int barColor;
    private float barHeight;
    private Paint barPaint;



    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bar is drawn in dispatchDraw before super, which ViewGroups call even when onDraw is
        // skipped. This puts the bar beneath all children.
        if (barHeight > 0) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            // The height is clamped to the canvas and truncated to an int. For example, a 300 px
            // bar on a 200 px canvas draws 200 px.
            int barLength = (int) (barHeight > height ? height : barHeight);
            barPaint.setColor(barColor);
            canvas.drawRect(0, 0, width, barLength, barPaint);
        }
        super.dispatchDraw(canvas);
    }

}
