package cc.velledex.android.basicuse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 选中项可以用id设置的单选组，设置时不回调选中监听。
 */
public class ValueRadioGroup extends RadioGroup {
    private OnCheckedChangeListener listener;

    public ValueRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /** 选中id对应的按钮，不通知监听 */
    public void setCheckedId(int id) {
        super.setOnCheckedChangeListener(null);
        check(id);
        super.setOnCheckedChangeListener(listener);
    }
}
