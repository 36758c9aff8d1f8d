/*
 * Binds the tab layout and the scrollable view pager of a WarningMessageListActivity by id from
 * the source view into the target's fields. unbind clears those fields and drops the target.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import org.welvelio.android.sahar.R;

public class WarningMessageListActivity_ViewBinding<T extends WarningMessageListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public WarningMessageListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the given
        // class, and the quoted field name goes into that error.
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

        this.target = null;
    }
}
