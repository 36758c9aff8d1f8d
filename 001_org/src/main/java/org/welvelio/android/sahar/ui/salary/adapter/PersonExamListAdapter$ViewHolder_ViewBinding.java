/*
 * Binds a person-exam row: the constructor finds five TextViews in source by id and stores them on
 * the holder. unbind clears them and drops the holder, so a second unbind throws.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class PersonExamListAdapter$ViewHolder_ViewBinding<T extends PersonExamListAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;

  @UiThread
  public PersonExamListAdapter$ViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;

    // Each required lookup throws when the id is missing from source or the view is not a
    // TextView, and the field name is given in the message.
    target.item_project_name = Utils.findRequiredViewAsType(source, R.id.item_project_name, "field 'item_project_name'", TextView.class);
    target.item_project_time = Utils.findRequiredViewAsType(source, R.id.item_project_time, "field 'item_project_time'", TextView.class);
    target.item_company_left = Utils.findRequiredViewAsType(source, R.id.item_company_left, "field 'item_company_left'", TextView.class);
    target.item_company_right = Utils.findRequiredViewAsType(source, R.id.item_company_right, "field 'item_company_right'", TextView.class);
    target.item_company_type = Utils.findRequiredViewAsType(source, R.id.item_company_type, "field 'item_company_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // Reached on a repeated unbind, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_project_name = null;
    target.item_project_time = null;
    target.item_company_left = null;
    target.item_company_right = null;
    target.item_company_type = null;

    this.target = null;
  }
}
