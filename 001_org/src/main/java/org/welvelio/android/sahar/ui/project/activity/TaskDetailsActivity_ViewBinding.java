/*
 * Connects TaskDetailsActivity's fields and click methods to views in an inflated tree, and undoes
 * that on unbind. The constructor looks up each required view by id and casts it into the
 * activity's field. For each of the five buttons it also keeps its own reference and installs a
 * debouncing listener that forwards to the matching activity method. unbind nulls every field,
 * removes each listener and clears target, so a second call throws IllegalStateException.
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

public class TaskDetailsActivity_ViewBinding<T extends TaskDetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  protected T target;

  /**
   * Button references kept here so unbind can detach their listeners after the activity's fields
   * are already nulled.
   */
  private View finishApplyView;

  private View giveUpView;

  private View acceptView;

  private View adoptView;

  private View refuseView;

  @UiThread
  public TaskDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A view that is missing or of a different type makes the lookup fail; the quoted text names
    // the field in that error.
    target.mName = Utils.findRequiredViewAsType(source, R.id.Name, "field 'mName'", TextView.class);
    target.mDateAndState = Utils.findRequiredViewAsType(source, R.id.DateAndState, "field 'mDateAndState'", ValueTextView.class);
    target.State = Utils.findRequiredViewAsType(source, R.id.State, "field 'State'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.TabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", ScrollableViewPager.class);
    // Shared temporary: each button is looked up once as a plain View, then cast into the field
    // and kept for its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.FinishApply, "field 'mFinishApply' and method 'onMFinishApplyClicked'");
    target.mFinishApply = Utils.castView(view, R.id.FinishApply, "field 'mFinishApply'", TextView.class);
    finishApplyView = view;
    // Debouncing drops rapid repeat taps, so one tap cannot launch a screen or dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMFinishApplyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.GiveUp, "field 'mGiveUp' and method 'onMGiveUpClicked'");
    target.mGiveUp = Utils.castView(view, R.id.GiveUp, "field 'mGiveUp'", TextView.class);
    giveUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMGiveUpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.Accept, "field 'mAccept' and method 'onMAcceptClicked'");
    target.mAccept = Utils.castView(view, R.id.Accept, "field 'mAccept'", TextView.class);
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMAcceptClicked();
      }
    });
    target.mActionLayoutWorker = Utils.findRequiredViewAsType(source, R.id.ActionLayoutWorker, "field 'mActionLayoutWorker'", LinearLayout.class);
    target.mActionLayoutApply = Utils.findRequiredViewAsType(source, R.id.ActionLayoutApply, "field 'mActionLayoutApply'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.Adopt, "field 'mAdopt' and method 'onMAdoptClicked'");
    target.mAdopt = Utils.castView(view, R.id.Adopt, "field 'mAdopt'", TextView.class);
    adoptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMAdoptClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.Refuse, "field 'mRefuse' and method 'onMRefuseClicked'");
    target.mRefuse = Utils.castView(view, R.id.Refuse, "field 'mRefuse'", TextView.class);
    refuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMRefuseClicked();
      }
    });
    target.mActionLayoutCompany = Utils.findRequiredViewAsType(source, R.id.ActionLayoutCompany, "field 'mActionLayoutCompany'", LinearLayout.class);
  }

  /**
   * Must be called at most once per instance; it clears both the activity's fields and this
   * object's own references.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the nulled button
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mDateAndState = null;
    target.State = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mFinishApply = null;
    target.mGiveUp = null;
    target.mAccept = null;
    target.mActionLayoutWorker = null;
    target.mActionLayoutApply = null;
    target.mAdopt = null;
    target.mRefuse = null;
    target.mActionLayoutCompany = null;

    // Removing listeners drops the anonymous classes that hold target, so the views no longer
    // reach the activity.
    finishApplyView.setOnClickListener(null);
    finishApplyView = null;
    giveUpView.setOnClickListener(null);
    giveUpView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
    adoptView.setOnClickListener(null);
    adoptView = null;
    refuseView.setOnClickListener(null);
    refuseView = null;

    // Cleared last, so a later unbind hits the guard above.
    this.target = null;
  }
}
