package cc.velledex.android.basicuse.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

/**
 * 带颜色或图片的文字。
 */
public class SpanUtils {

    /** 整段文字用color（ARGB）显示 */
    public static SpannableString colored(CharSequence text, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString colorText(CharSequence text, int color) {
        return colored(text, color);
    }

    /**
     * 把文字中的每个tag换成图片
     *
     * @param size 图片边长（像素），-1为图片原来的大小
     */
    public static SpannableString replaceWithImage(CharSequence text, Context context, int drawableRes, String tag, int size) {
        SpannableString span = new SpannableString(text);
        String str = text.toString();
        for (int i = str.indexOf(tag); i >= 0; i = str.indexOf(tag, i + tag.length())) {
            Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
            int w = size < 0 ? drawable.getIntrinsicWidth() : size;
            int h = size < 0 ? drawable.getIntrinsicHeight() : size;
            drawable.setBounds(0, 0, w, h);
            span.setSpan(new ImageSpan(drawable), i, i + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
