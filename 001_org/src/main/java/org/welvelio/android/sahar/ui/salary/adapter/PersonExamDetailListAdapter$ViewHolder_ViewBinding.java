/*
 * Binds a person-exam detail row: the constructor finds the worker-name and ID-card TextViews in
 * source by id and stores them on the holder. unbind clears both and drops the holder, and it
 * fails if called twice.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class PersonExamDetailListAdapter$ViewHolder_ViewBinding<T extends PersonExamDetailListAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;

  @UiThread
  public PersonExamDetailListAdapter$ViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;

    // Throws if either id is missing from source or the view found is not a TextView.
    target.worker_name = Utils.findRequiredViewAsType(source, R.id.worker_name, "field 'worker_name'", TextView.class);
    target.id_card_no = Utils.findRequiredViewAsType(source, R.id.id_card_no, "field 'id_card_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.worker_name = null;
    target.id_card_no = null;

    this.target = null;
  }
}
