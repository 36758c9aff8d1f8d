/*
 * Generated ButterKnife binder that finds the five TextView fields of a project row holder in a
 * source view and clears them on unbind.
 */
package org.welvelio.android.sahar.ui.contract.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class TuichuListAdapter$ViewHolder_ViewBinding<T extends TuichuListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TuichuListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.project_tv = Utils.findRequiredViewAsType(source, R.id.project_tv, "field 'project_tv'", TextView.class);
    target.zongbao_tv = Utils.findRequiredViewAsType(source, R.id.zongbao_tv, "field 'zongbao_tv'", TextView.class);
    target.area_tv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'area_tv'", TextView.class);
    target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
    // send is looked up as a TextView like the other fields; each lookup throws if its id is
    // missing or the view has another type.
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null removes the holder's references to the row views.
    target.project_tv = null;
    target.zongbao_tv = null;
    target.area_tv = null;
    target.address_tv = null;
    target.send = null;

    this.target = null;
  }
}
