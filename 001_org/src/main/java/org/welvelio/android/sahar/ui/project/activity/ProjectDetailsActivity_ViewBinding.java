/*
 * Connects ProjectDetailsActivity's annotated view fields and click handlers to the inflated
 * views. The constructor looks up each view by id in source, assigns it to the matching field on
 * target, and wires Accept and Refuse through debouncing click listeners to onMAcceptClicked and
 * onMRefuseClicked. unbind undoes all of this, clearing the fields and listeners, and may run only
 * once.
 */
package org.welvelio.android.sahar.ui.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ScrollableViewPager;
import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;

public class ProjectDetailsActivity_ViewBinding<T extends ProjectDetailsActivity> implements Unbinder {
  /**
   * Becomes null in unbind, and that is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listeners it set.
   */
  private View acceptView;
  private View refuseView;

  @UiThread
  public ProjectDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout without the id fails here with the quoted field name in
    // the error.
    target.mName = Utils.findRequiredViewAsType(source, R.id.Name, "field 'mName'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.TabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", ScrollableViewPager.class);
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.Company, "field 'mCompany'", ValueTextView.class);
    target.mPersonInChargeName = Utils.findRequiredViewAsType(source, R.id.PersonInChargeName, "field 'mPersonInChargeName'", ValueTextView.class);
    target.mActionLayout = Utils.findRequiredViewAsType(source, R.id.ActionLayout, "field 'mActionLayout'", LinearLayout.class);
    // The view is looked up once and used both as the field and as the click source, so the
    // message names both uses.
    view = Utils.findRequiredView(source, R.id.Accept, "field 'mAccept' and method 'onMAcceptClicked'");
    target.mAccept = Utils.castView(view, R.id.Accept, "field 'mAccept'", TextView.class);
    acceptView = view;
    // The debouncing listener forwards a click to the handler, which then runs its own permission
    // and state checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMAcceptClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.Refuse, "field 'mRefuse' and method 'onMRefuseClicked'");
    target.mRefuse = Utils.castView(view, R.id.Refuse, "field 'mRefuse'", TextView.class);
    refuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMRefuseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mCompany = null;
    target.mPersonInChargeName = null;
    target.mActionLayout = null;
    target.mAccept = null;
    target.mRefuse = null;

    // Removing the listeners drops their hidden references back to the activity.
    acceptView.setOnClickListener(null);
    acceptView = null;
    refuseView.setOnClickListener(null);
    refuseView = null;

    this.target = null;
  }
}
