/*
 * Wires a DenialTaskActivity to its layout. The constructor finds each required view by id, casts
 * it and stores it in the activity's field. It also routes clicks on the reason view to
 * onMObjectionClicked. unbind undoes all of this, and it may be called at most once per binding.
 */
package org.welvelio.android.sahar.ui.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.PhotosLayout;

public class DenialTaskActivity_ViewBinding<T extends DenialTaskActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the same view it was attached to.
     */
    private View clickView;

    @UiThread
    public DenialTaskActivity_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the method, because this one view serves
        // both; findRequiredView reports it when the id is absent.
        view = Utils.findRequiredView(source, R.id.Objection, "field 'mObjection' and method 'onMObjectionClicked'");
        target.mObjection = Utils.castView(view, R.id.Objection, "field 'mObjection'", ValueTextView.class);
        clickView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap opens the picker
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMObjectionClicked();
            }
        });
        target.mContent = Utils.findRequiredViewAsType(source, R.id.Content, "field 'mContent'", EditText.class);
        target.mAttachments = Utils.findRequiredViewAsType(source, R.id.Attachments, "field 'mAttachments'", PhotosLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails loudly instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mObjection = null;
        target.mContent = null;
        target.mAttachments = null;

        // Clearing the listener releases the anonymous class, which holds a reference to the
        // activity.
        clickView.setOnClickListener(null);
        clickView = null;

        this.target = null;
    }
}
