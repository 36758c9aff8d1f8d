/*
 * Connects InvitationOrEmployActivity to its inflated layout. The constructor looks up each of the
 * fifteen views by id in source, casts it to the field's type and assigns it straight into the
 * activity. Seven of those views also get a debouncing click listener that forwards to the
 * matching on…Clicked handler. The clickable views are kept here as well so that unbind() can
 * detach their listeners. unbind() reverses the constructor and can run only once per instance,
 * because target doubles as the bound/unbound flag.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.basicuse.widget.CornerTextView;
import cc.velledex.android.basicuse.widget.ValueEditText;
import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;

public class InvitationOrEmployActivity_ViewBinding<T extends InvitationOrEmployActivity> implements Unbinder {
    /**
     * Non-null while bound; unbind() sets it to null last, and any later call throws.
     */
    protected T target;

    /**
     * Held only so that unbind() can remove the click listeners after the activity's fields have
     * been nulled.
     */
    private View phoneView;
    private View timeView;
    private View contractAddressView;
    private View areaView;
    private View saveView;
    private View contractView;
    private View okView;

    @UiThread
    public InvitationOrEmployActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent from source; the quoted text names the field
        // and, where there is one, the handler in that error message.
        target.vAvatar = Utils.findRequiredViewAsType(source, R.id.Avatar, "field 'vAvatar'", CircleImageView.class);
        target.vRealName = Utils.findRequiredViewAsType(source, R.id.RealName, "field 'vRealName'", TextView.class);
        target.vGenderAndAge = Utils.findRequiredViewAsType(source, R.id.GenderAndAge, "field 'vGenderAndAge'", TextView.class);

        View view;
        // A view that is both a field and a click target is found once and then cast, so the field
        // and the listener share the same object.
        view = Utils.findRequiredView(source, R.id.Phone, "field 'vPhone' and method 'onVPhoneClicked'");
        target.vPhone = Utils.castView(view, R.id.Phone, "field 'vPhone'", TextView.class);
        phoneView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run the
        // re-enable posted by the first one, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVPhoneClicked();
            }
        });

        target.vWorkType = Utils.findRequiredViewAsType(source, R.id.WorkType, "field 'vWorkType'", CornerTextView.class);
        target.vTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'vTitle'", ValueEditText.class);
        target.vContentTitle = Utils.findRequiredViewAsType(source, R.id.ContentTitle, "field 'vContentTitle'", TextView.class);
        target.vContent = Utils.findRequiredViewAsType(source, R.id.Content, "field 'vContent'", EditText.class);

        view = Utils.findRequiredView(source, R.id.Time, "field 'vTime' and method 'onVTimeClicked'");
        target.vTime = Utils.castView(view, R.id.Time, "field 'vTime'", ValueTextView.class);
        timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVTimeClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.ContractAddress, "field 'vContractAddress' and method 'onVContractAddressClicked'");
        target.vContractAddress = Utils.castView(view, R.id.ContractAddress, "field 'vContractAddress'", ValueTextView.class);
        contractAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVContractAddressClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.Area, "field 'vArea' and method 'onVAreaClicked'");
        target.vArea = Utils.castView(view, R.id.Area, "field 'vArea'", ValueTextView.class);
        areaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVAreaClicked();
            }
        });

        target.vAddress = Utils.findRequiredViewAsType(source, R.id.Address, "field 'vAddress'", ValueEditText.class);

        view = Utils.findRequiredView(source, R.id.Save, "field 'vSave' and method 'onVSaveClicked'");
        target.vSave = Utils.castView(view, R.id.Save, "field 'vSave'", CheckedTextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVSaveClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.Contract, "field 'vContract' and method 'onVContractClicked'");
        target.vContract = Utils.castView(view, R.id.Contract, "field 'vContract'", ValueTextView.class);
        contractView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVContractClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.Ok, "field 'vOk' and method 'onVOkClicked'");
        target.vOk = Utils.castView(view, R.id.Ok, "field 'vOk'", TextView.class);
        okView = view;
        // On the Ok button this keeps a quick double tap from calling onVOkClicked, and so
        // sendNotice, twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVOkClicked();
            }
        });
    }

    /**
     * Subclasses that override unbind() must call this one.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() fails here instead of touching the views again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's fields drops its references to the views; every field set in the
        // constructor is cleared.
        target.vAvatar = null;
        target.vRealName = null;
        target.vGenderAndAge = null;
        target.vPhone = null;
        target.vWorkType = null;
        target.vTitle = null;
        target.vContentTitle = null;
        target.vContent = null;
        target.vTime = null;
        target.vContractAddress = null;
        target.vArea = null;
        target.vAddress = null;
        target.vSave = null;
        target.vContract = null;
        target.vOk = null;

        // Listeners are detached through the stored views because the activity fields that pointed
        // to them were just cleared.
        phoneView.setOnClickListener(null);
        phoneView = null;

        timeView.setOnClickListener(null);
        timeView = null;

        contractAddressView.setOnClickListener(null);
        contractAddressView = null;

        areaView.setOnClickListener(null);
        areaView = null;

        saveView.setOnClickListener(null);
        saveView = null;

        contractView.setOnClickListener(null);
        contractView = null;

        okView.setOnClickListener(null);
        okView = null;

        // Cleared last, which marks this binding as spent for the check at the top.
        this.target = null;
    }
}
