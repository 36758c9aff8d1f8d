/*
 * Binds MessageActivity's views: the constructor finds the tab layout and pager by id in source,
 * casts them and stores them in the target's fields. unbind clears both fields and the target.
 */
package org.welvelio.android.sahar.ui.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import org.welvelio.android.sahar.R;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MessageActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.TabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", ScrollableViewPager.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabLayout = null;
        target.mViewPager = null;

        this.target = null;
    }
}
