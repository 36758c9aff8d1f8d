/*
 * Binds views from the payroll layout into the date text, the previous and next date arrows and
 * the floating image fields of MyPayrollFragment, using Butter Knife's helpers. It also routes
 * clicks on the floating image to the fragment's onClickUserInfo. unbind reverses all of this and
 * may run only once per binding.
 */
package org.welvelio.android.sahar.ui.salary.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class MyPayrollFragment_ViewBinding<T extends MyPayrollFragment> implements Unbinder {
    protected T target;

    /**
     * Kept separately from target.floatimage so that unbind can still detach the click listener
     * after the target's fields have been nulled.
     */
    private View floatImageView;

    @UiThread
    public MyPayrollFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view has a
        // different type, so a layout change breaks binding at once rather than later.
        target.mTextDate = Utils.findRequiredViewAsType(source, R.id.activity_my_payroll_text_date, "field 'mTextDate'", TextView.class);
        target.mImageDateLast = Utils.findRequiredViewAsType(source, R.id.activity_my_payroll_image_date_last, "field 'mImageDateLast'", ImageView.class);
        target.mImageDateNext = Utils.findRequiredViewAsType(source, R.id.activity_my_payroll_image_date_next, "field 'mImageDateNext'", ImageView.class);
        // Looked up once and then cast, because the same view both fills the field and receives
        // the click handler; the description string names both for error messages.
        View floatImage = Utils.findRequiredView(source, R.id.floatimage, "field 'floatimage' and method 'onClickUserInfo'");
        target.floatimage = Utils.castView(floatImage, R.id.floatimage, "field 'floatimage'", ImageView.class);
        floatImageView = floatImage;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap opens the
        // user info only once.
        floatImage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUserInfo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of silently dereferencing a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTextDate = null;
        target.mImageDateLast = null;
        target.mImageDateNext = null;
        target.floatimage = null;

        // Clearing the listener drops the anonymous class's reference to target, so the view no
        // longer keeps the fragment reachable.
        floatImageView.setOnClickListener(null);
        floatImageView = null;

        this.target = null;
    }
}
