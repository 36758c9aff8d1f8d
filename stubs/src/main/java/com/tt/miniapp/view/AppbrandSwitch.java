package com.tt.miniapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** Stand-in for the runtime's switch: a Switch whose user toggles an interceptor may refuse. */
public class AppbrandSwitch extends Switch {
    /** Returns true to refuse the toggle the user asked for. */
    public interface Interceptor {
        boolean interceptToggle(AppbrandSwitch view, boolean checkedAfterToggle);
    }

    private Interceptor interceptor;

    public AppbrandSwitch(Context context) { super(context); }

    public AppbrandSwitch(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setToggleInterceptor(Interceptor interceptor) { this.interceptor = interceptor; }

    @Override
    public void toggle() {
        if (interceptor != null && interceptor.interceptToggle(this, !isChecked())) return;
        super.toggle();
    }
}
