/*
 * Sets the activity's tab strip and view pager from the given root view and clears both on unbind.
 * Both views are required, so binding fails when either is missing from the layout. After the
 * first unbind the target is null and any later unbind throws.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import org.welvelio.android.sahar.R;

public class RecruitmentHallActivity_ViewBinding<T extends RecruitmentHallActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RecruitmentHallActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Fails with an exception if the root view lacks this id or the view is not a TabLayout.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.TabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", ScrollableViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTabLayout = null;
        target.mViewPager = null;

        // Clearing the target turns a second unbind into an IllegalStateException instead of a
        // silent repeat.
        this.target = null;
    }
}
