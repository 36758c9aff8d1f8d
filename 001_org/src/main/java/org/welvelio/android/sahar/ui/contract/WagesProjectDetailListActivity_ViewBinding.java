/*
 * Binds the activity's TabLayout and ScrollableViewPager fields by id and clears them on unbind.
 * Both views are required, and findRequiredViewAsType throws if either is missing or of another
 * type.
 */
package org.welvelio.android.sahar.ui.contract;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import com.google.android.material.tabs.TabLayout;

import org.welvelio.android.sahar.R;

public class WagesProjectDetailListActivity_ViewBinding implements Unbinder {
    private WagesProjectDetailListActivity activity;

    @UiThread
    public WagesProjectDetailListActivity_ViewBinding(WagesProjectDetailListActivity activity) {
        // Without an explicit root, the window's decor view is searched, so the views can sit
        // anywhere in the activity's window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public WagesProjectDetailListActivity_ViewBinding(WagesProjectDetailListActivity activity, View source) {
        this.activity = activity;
        activity.mTabLayout = Utils.findRequiredViewAsType(source, R.id.TabLayout, "field 'mTabLayout'", TabLayout.class);
        activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", ScrollableViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WagesProjectDetailListActivity activity = this.activity;
        // unbind works once; a repeat call throws because activity was already set to null.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.mTabLayout = null;
        activity.mViewPager = null;
    }
}
