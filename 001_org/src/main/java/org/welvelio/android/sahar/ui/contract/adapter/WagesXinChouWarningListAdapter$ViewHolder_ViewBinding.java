/*
 * Finds five text views of a payroll-warning row inside a row view and stores them on the given
 * holder. unbind nulls those fields and releases the holder. The constructor comes first, and
 * unbind works only once.
 */
package org.welvelio.android.sahar.ui.contract.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class WagesXinChouWarningListAdapter$ViewHolder_ViewBinding<T extends WagesXinChouWarningListAdapter.ViewHolder> implements Unbinder {
  /**
   * Null after unbind. That null state is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public WagesXinChouWarningListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the id is missing or is not a TextView, so the warning row layout must contain
    // all five ids.
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.warning_tv = Utils.findRequiredViewAsType(source, R.id.warning_tv, "field 'warning_tv'", TextView.class);
    target.project_tv = Utils.findRequiredViewAsType(source, R.id.project_tv, "field 'project_tv'", TextView.class);
    target.check_work_tv = Utils.findRequiredViewAsType(source, R.id.check_work_tv, "field 'check_work_tv'", TextView.class);
    target.amt_tv = Utils.findRequiredViewAsType(source, R.id.amt_tv, "field 'amt_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here instead of nulling fields on a holder it no longer references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time_tv = null;
    target.warning_tv = null;
    target.project_tv = null;
    target.check_work_tv = null;
    target.amt_tv = null;

    this.target = null;
  }
}
