/*
 * Binds ContractListAdapter.ViewHolder to a row view. The constructor looks up R.id.Title in the
 * source view and stores it as vTitle. unbind clears that field and the held target, so it can run
 * only once.
 */
package org.welvelio.android.sahar.ui.contract.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class ContractListAdapter$ViewHolder_ViewBinding<T extends ContractListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ContractListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup also checks the view type, so R.id.Title in the row layout must be a TextView.
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'vTitle'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTitle = null;

    this.target = null;
  }
}
