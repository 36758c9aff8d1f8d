/*
 * Finds the seven text views of one payroll-list row inside a row view and stores them in the
 * fields of the given holder. unbind later clears those fields. The constructor must run before
 * the holder's fields are read, and unbind may run only once for each binding.
 */
package org.welvelio.android.sahar.ui.contract.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class WagesXinChouListAdapter$ViewHolder_ViewBinding<T extends WagesXinChouListAdapter.ViewHolder> implements Unbinder {
  /**
   * Kept so that unbind can reach the same holder. It becomes null once unbind has run.
   */
  protected T target;

  @UiThread
  public WagesXinChouListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not a TextView, so a row
    // layout without any one of these ids cannot be bound.
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.warning_tv = Utils.findRequiredViewAsType(source, R.id.warning_tv, "field 'warning_tv'", TextView.class);
    target.project_tv = Utils.findRequiredViewAsType(source, R.id.project_tv, "field 'project_tv'", TextView.class);
    target.check_work_tv = Utils.findRequiredViewAsType(source, R.id.check_work_tv, "field 'check_work_tv'", TextView.class);
    target.issued_tv = Utils.findRequiredViewAsType(source, R.id.issued_tv, "field 'issued_tv'", TextView.class);
    target.confirmed_tv = Utils.findRequiredViewAsType(source, R.id.confirmed_tv, "field 'confirmed_tv'", TextView.class);
    target.amt_tv = Utils.findRequiredViewAsType(source, R.id.amt_tv, "field 'amt_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here, rather than passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time_tv = null;
    target.warning_tv = null;
    target.project_tv = null;
    target.check_work_tv = null;
    target.issued_tv = null;
    target.confirmed_tv = null;
    target.amt_tv = null;

    // Dropping the holder reference here is what makes a later unbind call fail on the check
    // above.
    this.target = null;
  }
}
