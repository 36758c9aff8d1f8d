/*
 * Binds the tab strip and pager of TouSuListActivity by resource id and nulls them on unbind. The
 * stored target is cleared last, so a second unbind throws.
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

public class TouSuListActivity_ViewBinding<T extends TouSuListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TouSuListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if source lacks the id or the view has another type.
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
