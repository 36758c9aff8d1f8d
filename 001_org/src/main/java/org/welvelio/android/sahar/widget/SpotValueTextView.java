/*
 * Adds an optional filled dot, drawn after the normal text content, placed at the inner edge of
 * the right compound padding and centered vertically. setDrawSpot turns the dot on or off.
 */
package org.welvelio.android.sahar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;

import cc.velledex.android.basicuse.utils.DisplayUtils;
import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;

public class SpotValueTextView extends ValueTextView {


    public SpotValueTextView(Context context) {
        super(context);
        initPaint();
    }

    public SpotValueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SpotValueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        spotPaint = new Paint();
        spotPaint.setAntiAlias(true);
        spotPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorRead_3));
        spotPaint.setStyle(Paint.Style.FILL);

        // The diameter is fixed at 10 dp; onDraw uses half of it as the radius.
        spotDiameter = DisplayUtils.dpToPx(10.0F);
    }

    private Paint spotPaint;

    private boolean spotVisible = false;
    private int spotDiameter;


    public void setDrawSpot(boolean drawSpot) {
        // Returning on an unchanged state avoids a needless redraw.
        if (spotVisible == drawSpot) {
            return;
        }

        spotVisible = drawSpot;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!spotVisible) {
            return;
        }

        // The dot's left edge is the width minus the right compound padding and the drawable
        // padding. For example, width 200, compound padding 40, drawable padding 10 and a 30 px
        // diameter give start 150 and a center x of 165.
        int start = getWidth() - getCompoundPaddingRight() - getCompoundDrawablePadding();
        float radius = spotDiameter / 2.0F;
        float centerX = start + radius;
        float center = ((float) getHeight()) / 2.0F;
        canvas.drawCircle(centerX, center, radius, spotPaint);


    }
}
