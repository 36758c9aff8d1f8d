package cc.velledex.android.basicuse.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与{@link ValueTextView}相同（布局文件里用的另一个名字）。
 */
public class NewValueTextView extends ValueTextView {
    public NewValueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
