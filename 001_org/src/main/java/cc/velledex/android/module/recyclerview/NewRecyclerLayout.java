package cc.velledex.android.module.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与{@link RecyclerLayout}相同的列表（布局文件里用的另一个名字）。
 */
public class NewRecyclerLayout<T> extends RecyclerLayout<T> {
    public NewRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
