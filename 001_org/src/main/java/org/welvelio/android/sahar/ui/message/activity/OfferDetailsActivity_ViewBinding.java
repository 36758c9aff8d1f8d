/*
 * Binds OfferDetailsActivity's views. The constructor resolves six views into the target's fields.
 * Address and Ok are both fields and click targets, so each is looked up once, cast into its
 * field, kept in viewAddress or viewOk, and given a DebouncingOnClickListener that calls
 * onVAddressClicked or onVOkClicked. unbind nulls every field, removes both listeners and drops
 * the target; a second unbind throws IllegalStateException.
 */
package org.welvelio.android.sahar.ui.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;

public class OfferDetailsActivity_ViewBinding<T extends OfferDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * Kept alongside the target field so unbind can remove the listener without going through the
     * target.
     */
    private View viewAddress;

    private View viewOk;

    @UiThread
    public OfferDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.vTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'vTitle'", TextView.class);
        target.vProjectName = Utils.findRequiredViewAsType(source, R.id.ProjectName, "field 'vProjectName'", ValueTextView.class);
        target.vContent = Utils.findRequiredViewAsType(source, R.id.Content, "field 'vContent'", TextView.class);
        target.vDateTime = Utils.findRequiredViewAsType(source, R.id.DateTime, "field 'vDateTime'", ValueTextView.class);
        View view;
        // One lookup serves both the field and the listener. The description names both, so a
        // missing view is reported against both uses.
        view = Utils.findRequiredView(source, R.id.Address, "field 'vAddress' and method 'onVAddressClicked'");
        // castView checks the found view against ValueTextView before the field is assigned.
        target.vAddress = Utils.castView(view, R.id.Address, "field 'vAddress'", ValueTextView.class);
        viewAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVAddressClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.Ok, "field 'vOk' and method 'onVOkClicked'");
        target.vOk = Utils.castView(view, R.id.Ok, "field 'vOk'", TextView.class);
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVOkClicked();
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vTitle = null;
        target.vProjectName = null;
        target.vContent = null;
        target.vDateTime = null;
        target.vAddress = null;
        target.vOk = null;

        // Listeners are removed through the saved views because the target's fields were already
        // nulled above.
        viewAddress.setOnClickListener(null);
        viewAddress = null;
        viewOk.setOnClickListener(null);
        viewOk = null;

        this.target = null;
    }
}
