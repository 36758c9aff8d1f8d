/*
 * Butter Knife view binding for the employer signature screen. The constructor finds the signature
 * pad and both buttons in source, assigns them to the activity's fields, and routes the Clear and
 * Ok clicks to the activity's handler methods. unbind removes those listeners and nulls every
 * field it set, and a second call to unbind throws.
 */
package org.welvelio.android.sahar.ui.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.signview.SignatureView;

public class EmployersSignActivity_ViewBinding<T extends EmployersSignActivity> implements Unbinder {
    protected T target;

    private View clearView;
    private View okView;

    @UiThread
    public EmployersSignActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Butter Knife's required lookups throw when a view id is missing from the layout, using
        // the description string in the error message.
        target.vSignature = Utils.findRequiredViewAsType(source, R.id.Signature, "field 'vSignature'", SignatureView.class);
        View clearButton = Utils.findRequiredView(source, R.id.Clear, "field 'vClear' and method 'onVClearClicked'");
        target.vClear = Utils.castView(clearButton, R.id.Clear, "field 'vClear'", TextView.class);
        // The button views are kept so unbind can later detach their click listeners.
        clearView = clearButton;
        // The debouncing listener lets only one click through when taps arrive in quick
        // succession, so a double tap does not run the handler twice.
        clearButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVClearClicked();
            }
        });
        View okButton = Utils.findRequiredView(source, R.id.Ok, "field 'vOk' and method 'onVOkClicked'");
        target.vOk = Utils.castView(okButton, R.id.Ok, "field 'vOk'", TextView.class);
        okView = okButton;
        okButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVOkClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.vSignature = null;
        target.vClear = null;
        target.vOk = null;

        clearView.setOnClickListener(null);
        clearView = null;
        okView.setOnClickListener(null);
        okView = null;

        this.target = null;
    }
}
