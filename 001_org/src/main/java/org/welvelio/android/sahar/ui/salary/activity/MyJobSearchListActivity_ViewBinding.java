/*
 * Binds the tab layout and the scrollable view pager of MyJobSearchListActivity to its fields by
 * id, and clears both fields on unbind.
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

public class MyJobSearchListActivity_ViewBinding<T extends MyJobSearchListActivity> implements Unbinder {
  protected T target;

  /**
   * If either id is missing, or its view is of another class, the lookup throws and nothing more
   * is bound.
   */
  @UiThread
  public MyJobSearchListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.TabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", ScrollableViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind per binding is allowed: a second call finds the target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
