/*
 * Connects a RecruitmentApplyListAdapter.ViewHolder to its row. The constructor finds the avatar,
 * title, content and state views by id, checks each against the expected class, and stores it in
 * the holder. unbind nulls those fields and the target. A missing or mistyped view fails at
 * construction, and calling unbind twice throws IllegalStateException.
 */
package org.welvelio.android.sahar.ui.recruitment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.basicuse.widget.CornerTextView;

import org.welvelio.android.sahar.R;

public class RecruitmentApplyListAdapter$ViewHolder_ViewBinding<T extends RecruitmentApplyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecruitmentApplyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.vAvatar = Utils.findRequiredViewAsType(source, R.id.Avatar, "field 'vAvatar'", CircleImageView.class);
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'vTitle'", TextView.class);
    target.vContent = Utils.findRequiredViewAsType(source, R.id.Content, "field 'vContent'", TextView.class);
    // State is expected to be a CornerTextView, not just a TextView.
    target.vState = Utils.findRequiredViewAsType(source, R.id.State, "field 'vState'", CornerTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.vAvatar = null;
    target.vTitle = null;
    target.vContent = null;
    target.vState = null;

    this.target = null;
  }
}
