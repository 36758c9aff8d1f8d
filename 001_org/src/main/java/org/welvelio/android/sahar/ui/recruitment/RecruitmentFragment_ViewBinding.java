/*
 * Binds RecruitmentFragment's tab layout and child pager by id from the inflated view, with no
 * click handlers. unbind nulls both fields and the target, and throws if it is called a second
 * time.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingScaleTabLayout;

import org.welvelio.android.sahar.R;

public class RecruitmentFragment_ViewBinding<T extends RecruitmentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RecruitmentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either required view is missing or is not the expected type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingScaleTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPagerChild, "field 'mViewPager'", ViewPager.class);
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
