/*
 * Connects ProjectDetailsFragment's view fields to the views of its inflated layout, and wires the
 * parent-project row's click to the fragment. The constructor looks each view up by id, checks its
 * type and stores it in the fragment. unbind reverses this by clearing every field and the click
 * listener. unbind may run only once per binding, since a second call finds the target gone and
 * throws.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ValueTextView;

import com.baidu.mapapi.map.MapView;

import org.welvelio.android.sahar.R;

public class ProjectDetailsFragment_ViewBinding<T extends ProjectDetailsFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View viewParentProject;

  /**
   * Must run on the UI thread. Every lookup is required: a missing id or a view of the wrong type
   * makes it throw, and the quoted text names the field, and the method where one is bound, in
   * that error.
   */
  @UiThread
  public ProjectDetailsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mProjectIntroduce = Utils.findRequiredViewAsType(source, R.id.ProjectIntroduce, "field 'mProjectIntroduce'", ValueTextView.class);
    // The parent-project view is looked up once and serves both the field and the click handler,
    // so the lookup and the cast are split into two steps.
    view = Utils.findRequiredView(source, R.id.ParentProject, "field 'mParentProject' and method 'onMParentProjectClicked'");
    target.mParentProject = Utils.castView(view, R.id.ParentProject, "field 'mParentProject'", ValueTextView.class);
    viewParentProject = view;
    // The debouncing listener drops clicks that come too soon after the previous one before
    // forwarding to onMParentProjectClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMParentProjectClicked();
      }
    });
    target.mParentBankAccount = Utils.findRequiredViewAsType(source, R.id.ParentBankAccount, "field 'mParentBankAccount'", ValueTextView.class);
    target.mParentPersonInChargeName = Utils.findRequiredViewAsType(source, R.id.ParentPersonInChargeName, "field 'mParentPersonInChargeName'", ValueTextView.class);
    target.mLaborServiceCompanyName = Utils.findRequiredViewAsType(source, R.id.LaborServiceCompanyName, "field 'mLaborServiceCompanyName'", ValueTextView.class);
    target.mLaborServiceCompanyPersonInChargeName = Utils.findRequiredViewAsType(source, R.id.LaborServiceCompanyPersonInChargeName, "field 'mLaborServiceCompanyPersonInChargeName'", ValueTextView.class);
    target.mLaborServiceCompanyBankAccount = Utils.findRequiredViewAsType(source, R.id.LaborServiceCompanyBankAccount, "field 'mLaborServiceCompanyBankAccount'", ValueTextView.class);
    target.mProjectType = Utils.findRequiredViewAsType(source, R.id.ProjectType, "field 'mProjectType'", ValueTextView.class);
    target.mConstructionNature = Utils.findRequiredViewAsType(source, R.id.ConstructionNature, "field 'mConstructionNature'", ValueTextView.class);
    target.mBuildNum = Utils.findRequiredViewAsType(source, R.id.BuildNum, "field 'mBuildNum'", ValueTextView.class);
    target.mBuildArea = Utils.findRequiredViewAsType(source, R.id.BuildArea, "field 'mBuildArea'", ValueTextView.class);
    target.mConstructCost = Utils.findRequiredViewAsType(source, R.id.ConstructCost, "field 'mConstructCost'", ValueTextView.class);
    target.mBuildMaxLayer = Utils.findRequiredViewAsType(source, R.id.BuildMaxLayer, "field 'mBuildMaxLayer'", ValueTextView.class);
    target.mSuppoertType = Utils.findRequiredViewAsType(source, R.id.SuppoertType, "field 'mSuppoertType'", ValueTextView.class);
    target.mMaxHigh = Utils.findRequiredViewAsType(source, R.id.MaxHigh, "field 'mMaxHigh'", ValueTextView.class);
    target.mMaxSpan = Utils.findRequiredViewAsType(source, R.id.MaxSpan, "field 'mMaxSpan'", ValueTextView.class);
    target.mApprovalLevel = Utils.findRequiredViewAsType(source, R.id.ApprovalLevel, "field 'mApprovalLevel'", ValueTextView.class);
    target.mBuildGoal = Utils.findRequiredViewAsType(source, R.id.BuildGoal, "field 'mBuildGoal'", ValueTextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.Address, "field 'mAddress'", ValueTextView.class);
    target.mMap = Utils.findRequiredViewAsType(source, R.id.Map, "field 'mMap'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the fragment holds no views after unbinding; the fragment's geocode
    // listener tests mMap for null to detect this state.
    target.mProjectIntroduce = null;
    target.mParentProject = null;
    target.mParentBankAccount = null;
    target.mParentPersonInChargeName = null;
    target.mLaborServiceCompanyName = null;
    target.mLaborServiceCompanyPersonInChargeName = null;
    target.mLaborServiceCompanyBankAccount = null;
    target.mProjectType = null;
    target.mConstructionNature = null;
    target.mBuildNum = null;
    target.mBuildArea = null;
    target.mConstructCost = null;
    target.mBuildMaxLayer = null;
    target.mSuppoertType = null;
    target.mMaxHigh = null;
    target.mMaxSpan = null;
    target.mApprovalLevel = null;
    target.mBuildGoal = null;
    target.mAddress = null;
    target.mMap = null;

    // Removing the listener stops the released view from calling into the fragment.
    viewParentProject.setOnClickListener(null);
    viewParentProject = null;

    this.target = null;
  }
}
