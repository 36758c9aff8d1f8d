/*
 * Binds the tab strip and the scrollable pager of a TaskClassifyFragment to the views with the
 * matching ids under a root view, and clears both fragment references on unbind. The constructor
 * has to run on the UI thread before the fragment reads either field. unbind works only once: a
 * second call finds target already null and throws IllegalStateException.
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

public class TaskClassifyFragment_ViewBinding<T extends TaskClassifyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TaskClassifyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.TabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", ScrollableViewPager.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
