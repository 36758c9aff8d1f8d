/*
 * Connects the three views of a contract list row to the fields of
 * MyContractListAdapter.ViewHolder and disconnects them later. The constructor fills all three
 * fields at once. unbind clears them and the held target, and it may run only once per binding.
 */
package org.welvelio.android.sahar.ui.contract.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CornerTextView;
import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;

public class MyContractListAdapter$ViewHolder_ViewBinding<T extends MyContractListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyContractListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class,
    // and the quoted field name goes into that error message.
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'vTitle'", TextView.class);
    target.vState = Utils.findRequiredViewAsType(source, R.id.State, "field 'vState'", CornerTextView.class);
    target.vContent = Utils.findRequiredViewAsType(source, R.id.Content, "field 'vContent'", ValueTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTitle = null;
    target.vState = null;
    target.vContent = null;

    this.target = null;
  }
}
