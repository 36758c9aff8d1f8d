/*
 * Binds the project name, signed count and date TextViews of a contract-list row holder by id, and
 * nulls them on unbind.
 */
package org.welvelio.android.sahar.ui.contractOfManagement.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class ContractListAdapter$ViewHolder_ViewBinding<T extends ContractListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each view is required. A missing id, or a view that is not a TextView, makes construction fail
   * with an error naming the quoted field.
   */
  @UiThread
  public ContractListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_project_name = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tv_project_name'", TextView.class);
    target.tv_sign_num = Utils.findRequiredViewAsType(source, R.id.tv_sign_num, "field 'tv_sign_num'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_project_name = null;
    target.tv_sign_num = null;
    target.tv_date = null;

    this.target = null;
  }
}
