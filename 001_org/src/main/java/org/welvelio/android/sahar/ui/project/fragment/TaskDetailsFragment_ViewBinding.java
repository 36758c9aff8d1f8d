/*
 * Connects the eleven NewValueTextView rows of TaskDetailsFragment to the views under a root view,
 * and routes clicks on the Parent and Members rows to the fragment's handlers. The Parent and
 * Members views are also kept in fields of their own so that unbind can detach their listeners.
 * unbind nulls every fragment field, removes both listeners and throws if it is called a second
 * time.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.NewValueTextView;

import org.welvelio.android.sahar.R;

public class TaskDetailsFragment_ViewBinding<T extends TaskDetailsFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener set on the Parent row; membersView serves
   * the same purpose for Members.
   */
  private View parentView;
  private View membersView;

  @UiThread
  public TaskDetailsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mType = Utils.findRequiredViewAsType(source, R.id.Type, "field 'mType'", NewValueTextView.class);
    target.mDifficulty = Utils.findRequiredViewAsType(source, R.id.Difficulty, "field 'mDifficulty'", NewValueTextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.Money, "field 'mMoney'", NewValueTextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.Date, "field 'mDate'", NewValueTextView.class);
    target.mDescribe = Utils.findRequiredViewAsType(source, R.id.Describe, "field 'mDescribe'", NewValueTextView.class);
    // The Parent row is looked up as a plain View first so the same reference can be cast into
    // mParent and also receive the click listener. The description string names both uses in the
    // error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.Parent, "field 'mParent' and method 'onMParentClicked'");
    target.mParent = Utils.castView(view, R.id.Parent, "field 'mParent'", NewValueTextView.class);
    parentView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself,
    // so a fast double tap runs onMParentClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMParentClicked();
      }
    });
    target.mStage = Utils.findRequiredViewAsType(source, R.id.Stage, "field 'mStage'", NewValueTextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.Level, "field 'mLevel'", NewValueTextView.class);
    target.mPersonInChargeName = Utils.findRequiredViewAsType(source, R.id.PersonInChargeName, "field 'mPersonInChargeName'", NewValueTextView.class);
    target.mAuditor = Utils.findRequiredViewAsType(source, R.id.Auditor, "field 'mAuditor'", NewValueTextView.class);
    view = Utils.findRequiredView(source, R.id.Members, "field 'mMembers' and method 'onMMembersClicked'");
    target.mMembers = Utils.castView(view, R.id.Members, "field 'mMembers'", NewValueTextView.class);
    membersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMMembersClicked();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mType = null;
    target.mDifficulty = null;
    target.mMoney = null;
    target.mDate = null;
    target.mDescribe = null;
    target.mParent = null;
    target.mStage = null;
    target.mLevel = null;
    target.mPersonInChargeName = null;
    target.mAuditor = null;
    target.mMembers = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // handlers that call back into the fragment after unbind.
    parentView.setOnClickListener(null);
    parentView = null;
    membersView.setOnClickListener(null);
    membersView = null;

    this.target = null;
  }
}
