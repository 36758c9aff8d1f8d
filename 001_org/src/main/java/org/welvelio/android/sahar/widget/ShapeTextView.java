/*
 * Puts a colored ring in the left compound-drawable slot of a text view and keeps whatever top,
 * right and bottom drawables are already set.
 */
package org.welvelio.android.sahar.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import cc.velledex.android.basicuse.utils.DisplayUtils;

public class ShapeTextView extends AppCompatTextView {


	public ShapeTextView(Context context) {
		super(context);
	}

	public ShapeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The diameter is 15 dp, converted to pixels.
	 */
	public void setDrawLeft(int color) {
		setCircleDrawable(color, DisplayUtils.dpToPx(15.0F));
	}



	/**
	 * 添加圆形图标
	 */
	public void setCircleDrawable(int color,int diameter){
		// The paint is created once and reused, and each call changes only its color.
		if (circlePaint == null){
			circlePaint = createFillPaint();
		}
		circlePaint.setColor(color);
		Drawable drawable = createCircleDrawable(circlePaint,diameter);
		Drawable[] drawables = getCompoundDrawables();
		// Indexes 1 to 3 of getCompoundDrawables are top, right and bottom, so only the left
		// drawable is replaced.
		setCompoundDrawables(drawable,drawables[1],drawables[2],drawables[3]);
	}

	private Drawable createCircleDrawable(Paint paint, int diameter) {
		if (paint == null) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		paint.setStyle(Paint.Style.STROKE);
		// The stroke width is diameter/5.2 and the radius is 0.325 of the diameter, which keeps
		// the ring inside the bitmap. For a 52 px diameter the stroke is 10 px and the radius 16.9
		// px, so the outer edge lies 21.9 px from the 26 px center.
		paint.setStrokeWidth(diameter/5.2f);
		canvas.drawCircle(diameter/2.0f,diameter/2.0f,diameter*0.325f,circlePaint);

		Drawable drawable = new BitmapDrawable(getResources(),bitmap);
		// Bounds are required because setCompoundDrawables uses each drawable's current bounds
		// rather than its intrinsic size.
		drawable.setBounds(0,0,diameter,diameter);
		return drawable;
	}

	private Paint createFillPaint() {
		Paint paint = new Paint();

		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);

		return paint;
	}


    private Paint  strokePaint;
    private Paint fillPaint;
    private Paint textPaint;
    private Paint circlePaint;
}
