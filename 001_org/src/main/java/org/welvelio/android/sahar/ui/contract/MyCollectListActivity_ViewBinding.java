/*
 * Looks up the tab strip and pager of a MyCollectListActivity in its view tree, assigns them to
 * the activity's fields, and sets them back to null in unbind.
 */
package org.welvelio.android.sahar.ui.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import org.welvelio.android.sahar.R;

public class MyCollectListActivity_ViewBinding<T extends MyCollectListActivity> implements Unbinder {
  /**
   * Null after unbind.
   */
  protected T target;

  @UiThread
  public MyCollectListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing or the view has another class.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.TabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", ScrollableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
