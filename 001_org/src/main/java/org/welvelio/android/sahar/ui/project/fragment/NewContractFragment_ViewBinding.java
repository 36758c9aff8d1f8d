/*
 * Binds NewContractFragment's tab layout and pager from its inflated view, and clears them on
 * unbind. The constructor looks up each view by id as its field type. unbind nulls both fields and
 * the target, so a second unbind throws IllegalStateException.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import org.welvelio.android.sahar.R;

public class NewContractFragment_ViewBinding<T extends NewContractFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewContractFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at bind time if the id is missing or the view has the wrong type; the field name
    // string appears in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.TabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", ScrollableViewPager.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    // Clearing the target is what makes the guard above fire on a repeat call.
    this.target = null;
  }
}
