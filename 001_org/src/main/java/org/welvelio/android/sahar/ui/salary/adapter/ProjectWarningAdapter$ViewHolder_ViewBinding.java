/*
 * Binds a warning row's time text and its top and bottom RecyclerViews by id, through
 * ButterKnife's required lookups that throw on a missing or mistyped view. unbind nulls the three
 * fields and then the target, so a second call throws IllegalStateException.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class ProjectWarningAdapter$ViewHolder_ViewBinding<T extends ProjectWarningAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectWarningAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.vTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'vTime'", TextView.class);
    // Both lists are cast to RecyclerView, so the views with these ids in the row layout must be
    // RecyclerViews.
    target.vTop_rv = Utils.findRequiredViewAsType(source, R.id.toprecyclerView, "field 'vTop_rv'", RecyclerView.class);
    target.vBottom_rv = Utils.findRequiredViewAsType(source, R.id.bottomrecyclerView, "field 'vBottom_rv'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTime = null;
    target.vTop_rv = null;
    target.vBottom_rv = null;

    this.target = null;
  }
}
