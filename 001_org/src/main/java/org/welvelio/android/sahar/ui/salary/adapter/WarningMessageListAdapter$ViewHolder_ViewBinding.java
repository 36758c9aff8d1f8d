/*
 * Fills a warning-message holder's title, red marker, time, status, description and delete text
 * views, plus its top wrapper, from the row by id. ButterKnife's required lookups throw when an id
 * is missing or the view has the wrong type. unbind releases all seven fields and the target.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class WarningMessageListAdapter$ViewHolder_ViewBinding<T extends WarningMessageListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind; a null value means the bindings have already been
   * cleared.
   */
  protected T target;

  @UiThread
  public WarningMessageListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.vTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'vTitle'", TextView.class);
    target.vMessage_red = Utils.findRequiredViewAsType(source, R.id.message_red, "field 'vMessage_red'", TextView.class);
    target.vMessage_time = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'vMessage_time'", TextView.class);
    target.vMessage_status = Utils.findRequiredViewAsType(source, R.id.message_status, "field 'vMessage_status'", TextView.class);
    target.vDes = Utils.findRequiredViewAsType(source, R.id.Des, "field 'vDes'", TextView.class);
    target.vDelete = Utils.findRequiredViewAsType(source, R.id.Delete, "field 'vDelete'", TextView.class);
    // Bound as a plain View, so the top_wrapper view may be of any type.
    target.vTopWrapper = Utils.findRequiredView(source, R.id.top_wrapper, "field 'vTopWrapper'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind: the second call throws, because the target was nulled by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTitle = null;
    target.vMessage_red = null;
    target.vMessage_time = null;
    target.vMessage_status = null;
    target.vDes = null;
    target.vDelete = null;
    target.vTopWrapper = null;

    this.target = null;
  }
}
