/*
 * Butter Knife binding for the application-detail screen. The constructor looks up each required
 * view in source by id, casts it and stores it in the matching field of target. Five of those
 * views also get debouncing click listeners that call the target's handler methods, and this
 * binding keeps its own references to them. unbind() nulls the target's fields, removes those five
 * listeners and then forgets the target, so each binding instance can be unbound only once.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.basicuse.widget.CornerTextView;
import cc.velledex.android.basicuse.widget.FlowLayout;

import org.welvelio.android.sahar.R;

public class RecruitmentApplyInfoActivity_ViewBinding<T extends RecruitmentApplyInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these five fields holds a clickable view only so unbind() can detach its listener
   * later; the target's own field for the same view is nulled first.
   */
  private View phoneView;

  private View invitationView;

  private View employView;

  private View eliminateView;

  private View closeView;

  @UiThread
  public RecruitmentApplyInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the raw View is found once, cast into the target's field,
    // saved here, and then given a listener.
    View view;
    target.vAvatar = Utils.findRequiredViewAsType(source, R.id.Avatar, "field 'vAvatar'", CircleImageView.class);
    target.vRealName = Utils.findRequiredViewAsType(source, R.id.RealName, "field 'vRealName'", TextView.class);
    target.vGenderAndAge = Utils.findRequiredViewAsType(source, R.id.GenderAndAge, "field 'vGenderAndAge'", TextView.class);
    // findRequiredView throws if the id is absent from source; the description string names both
    // the field and the handler so that error points at the binding.
    view = Utils.findRequiredView(source, R.id.Phone, "field 'vPhone' and method 'onVPhoneClicked'");
    target.vPhone = Utils.castView(view, R.id.Phone, "field 'vPhone'", TextView.class);
    phoneView = view;
    // The debouncing listener ignores further clicks until the first one's handling is re-enabled
    // on the main thread, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVPhoneClicked();
      }
    });
    target.vState = Utils.findRequiredViewAsType(source, R.id.State, "field 'vState'", CornerTextView.class);
    target.vWorkTypeLayout = Utils.findRequiredViewAsType(source, R.id.WorkTypeLayout, "field 'vWorkTypeLayout'", FlowLayout.class);
    target.vBlackInfo = Utils.findRequiredViewAsType(source, R.id.BlackInfo, "field 'vBlackInfo'", RecyclerView.class);
    target.vResumeInfo = Utils.findRequiredViewAsType(source, R.id.ResumeInfo, "field 'vResumeInfo'", RecyclerView.class);
    // Same find, cast, save and listen sequence as the phone view, this time for the invitation
    // handler.
    view = Utils.findRequiredView(source, R.id.Invitation, "field 'vInvitation' and method 'onVInvitationClicked'");
    target.vInvitation = Utils.castView(view, R.id.Invitation, "field 'vInvitation'", TextView.class);
    invitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVInvitationClicked();
      }
    });
    // Employ view: same sequence, routed to onVEmployClicked.
    view = Utils.findRequiredView(source, R.id.Employ, "field 'vEmploy' and method 'onVEmployClicked'");
    target.vEmploy = Utils.castView(view, R.id.Employ, "field 'vEmploy'", TextView.class);
    employView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVEmployClicked();
      }
    });
    // Eliminate view: same sequence, routed to onVEliminateClicked.
    view = Utils.findRequiredView(source, R.id.Eliminate, "field 'vEliminate' and method 'onVEliminateClicked'");
    target.vEliminate = Utils.castView(view, R.id.Eliminate, "field 'vEliminate'", TextView.class);
    eliminateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVEliminateClicked();
      }
    });
    // Close view: same sequence, routed to onVCloseClicked.
    view = Utils.findRequiredView(source, R.id.Close, "field 'vClose' and method 'onVCloseClicked'");
    target.vClose = Utils.castView(view, R.id.Close, "field 'vClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, and a second call fails here instead of hitting
    // the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vAvatar = null;
    target.vRealName = null;
    target.vGenderAndAge = null;
    target.vPhone = null;
    target.vState = null;
    target.vWorkTypeLayout = null;
    target.vBlackInfo = null;
    target.vResumeInfo = null;
    target.vInvitation = null;
    target.vEmploy = null;
    target.vEliminate = null;
    target.vClose = null;

    // Listeners are removed before each saved view reference is nulled, because once the reference
    // is gone there is no handle left to clear the listener that points back at target.
    phoneView.setOnClickListener(null);
    phoneView = null;
    invitationView.setOnClickListener(null);
    invitationView = null;
    employView.setOnClickListener(null);
    employView = null;
    eliminateView.setOnClickListener(null);
    eliminateView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // Clearing target is what makes the guard above reject a later call.
    this.target = null;
  }
}
