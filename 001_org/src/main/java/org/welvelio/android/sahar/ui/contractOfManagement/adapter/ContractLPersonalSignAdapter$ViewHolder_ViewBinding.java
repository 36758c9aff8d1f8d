/*
 * Binds the five TextViews of a personal-contract row holder to views found by id in the row
 * layout, and clears them again on unbind.
 */
package org.welvelio.android.sahar.ui.contractOfManagement.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class ContractLPersonalSignAdapter$ViewHolder_ViewBinding<T extends ContractLPersonalSignAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required. If an id is missing from source or its view is not a TextView,
   * construction fails, and the quoted field name appears in that error.
   */
  @UiThread
  public ContractLPersonalSignAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_type_of_work = Utils.findRequiredViewAsType(source, R.id.tv_type_of_work, "field 'tv_type_of_work'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_is_sign = Utils.findRequiredViewAsType(source, R.id.tv_is_sign, "field 'tv_is_sign'", TextView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.tv_type_of_work = null;
    target.tv_phone = null;
    target.tv_is_sign = null;
    target.tv_send = null;

    // Dropping target after nulling the fields lets the holder's views be released.
    this.target = null;
  }
}
