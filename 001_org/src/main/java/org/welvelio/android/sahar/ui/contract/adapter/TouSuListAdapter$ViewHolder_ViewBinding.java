/*
 * Generated ButterKnife binder that fills the five text fields of a TouSu row holder from a source
 * view and sets them back to null on unbind.
 */
package org.welvelio.android.sahar.ui.contract.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class TouSuListAdapter$ViewHolder_ViewBinding<T extends TouSuListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TouSuListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.company_name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'company_name'", TextView.class);
    target.project_name = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'project_name'", TextView.class);
    target.des_tv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'des_tv'", TextView.class);
    target.tousu_time = Utils.findRequiredViewAsType(source, R.id.tousu_time, "field 'tousu_time'", TextView.class);
    // Each lookup throws if its id is missing from source or the view is not a TextView, so the
    // row layout must declare all five.
    target.tousu_end = Utils.findRequiredViewAsType(source, R.id.tousu_end, "field 'tousu_end'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.company_name = null;
    target.project_name = null;
    target.des_tv = null;
    target.tousu_time = null;
    target.tousu_end = null;

    // Nulling target last is what lets the check above catch a later call.
    this.target = null;
  }
}
