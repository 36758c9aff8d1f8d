/*
 * Binds MessageDetailsActivity's views. The constructor resolves five views by id into the
 * target's fields and gives the Ok view a DebouncingOnClickListener that forwards to onVOkClick.
 * unbind nulls those fields, removes the click listener and drops the target; calling it twice
 * throws IllegalStateException.
 */
package org.welvelio.android.sahar.ui.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;

public class MessageDetailsActivity_ViewBinding<T extends MessageDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * The Ok view has no field on the target, so it is kept here; unbind needs it to remove the
     * listener.
     */
    private View viewOk;

    @UiThread
    public MessageDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'mTitle'", TextView.class);
        target.mCategory = Utils.findRequiredViewAsType(source, R.id.Category, "field 'mCategory'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.Date, "field 'mDate'", ValueTextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.Content, "field 'mContent'", TextView.class);
        target.vImg = Utils.findRequiredViewAsType(source, R.id.Img, "field 'vImg'", ImageView.class);
        View view;
        // The description string names the handler method, so a missing Ok view is reported
        // against onVOkClick.
        view = Utils.findRequiredView(source, R.id.Ok, "method 'onVOkClick'");
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVOkClick();
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mCategory = null;
        target.mDate = null;
        target.mContent = null;
        target.vImg = null;

        // Removing the listener stops the view from holding a path back to the activity after
        // unbinding.
        viewOk.setOnClickListener(null);
        viewOk = null;

        this.target = null;
    }
}
