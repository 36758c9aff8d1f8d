/*
 * Binds ContractModelListAdapter.ViewHolder to a row view. The constructor finds the title, state
 * badge and content views by id and stores each in the matching holder field. unbind nulls all
 * three fields and then the target, so the holder no longer refers to the row's views.
 */
package org.welvelio.android.sahar.ui.contract.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CornerTextView;
import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;

public class ContractModelListAdapter$ViewHolder_ViewBinding<T extends ContractModelListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ContractModelListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.vTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'vTitle'", TextView.class);
    // The lookup also checks the type, so in the row layout R.id.State must be a CornerTextView
    // and R.id.Content a ValueTextView.
    target.vState = Utils.findRequiredViewAsType(source, R.id.State, "field 'vState'", CornerTextView.class);
    target.vContent = Utils.findRequiredViewAsType(source, R.id.Content, "field 'vContent'", ValueTextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTitle = null;
    target.vState = null;
    target.vContent = null;

    this.target = null;
  }
}
