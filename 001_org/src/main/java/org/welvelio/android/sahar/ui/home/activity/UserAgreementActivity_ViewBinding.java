/*
 * Binds the OK view of UserAgreementActivity: the constructor finds it, stores it in the
 * activity's vOk field and routes clicks to onVOkClicked. unbind undoes both so the view no longer
 * refers to the activity.
 */
package org.welvelio.android.sahar.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

/**
 * 用户协议
 */
public class UserAgreementActivity_ViewBinding<T extends UserAgreementActivity> implements Unbinder {
    protected T target;

    private View okView;

    @UiThread
    public UserAgreementActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredView fails when the layout has no R.id.Ok view, so a layout without it
        // breaks binding at once.
        View viewT = Utils.findRequiredView(source, R.id.Ok, "field 'vOk' and method 'onVOkClicked'");
        target.vOk = Utils.castView(viewT, R.id.Ok, "field 'vOk'", TextView.class);
        okView = viewT;
        // DebouncingOnClickListener filters rapid repeated clicks, so one tap triggers one
        // onVOkClicked.
        viewT.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewT) {
                target.onVOkClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserAgreementActivity target = this.target;
        // A second unbind throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.vOk = null;
        okView.setOnClickListener(null);
        okView = null;

        this.target = null;
    }
}
