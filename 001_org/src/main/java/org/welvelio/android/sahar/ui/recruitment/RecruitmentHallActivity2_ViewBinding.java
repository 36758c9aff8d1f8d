/*
 * Sets the activity's view pager from the given root view and clears it again on unbind. After the
 * first unbind the target is null, so a second unbind throws.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import org.welvelio.android.sahar.R;

public class RecruitmentHallActivity2_ViewBinding<T extends RecruitmentHallActivity2> implements Unbinder {
    protected T target;

    @UiThread
    public RecruitmentHallActivity2_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the root has no view with this id or that view has
        // another type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", ScrollableViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mViewPager = null;

        // Dropping the target reference is what makes a repeated unbind fail at the null check.
        this.target = null;
    }
}
