/*
 * Generated ButterKnife binder that looks up the four views of a wage-type row in a source view,
 * stores them on the holder's fields and clears them on unbind.
 */
package org.welvelio.android.sahar.ui.contract.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class MyWagesTypeListAdapter$ViewHolder_ViewBinding<T extends MyWagesTypeListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyWagesTypeListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another type, so the row
    // layout must declare all four ids.
    target.location_tv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'location_tv'", TextView.class);
    target.wage_name_tv = Utils.findRequiredViewAsType(source, R.id.wage_name_tv, "field 'wage_name_tv'", TextView.class);
    target.wage_time_tv = Utils.findRequiredViewAsType(source, R.id.wage_time_tv, "field 'wage_time_tv'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind can succeed only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.location_tv = null;
    target.wage_name_tv = null;
    target.wage_time_tv = null;
    target.save = null;

    this.target = null;
  }
}
