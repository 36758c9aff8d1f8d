/*
 * Connects the fragment's five annotated view fields to views found by id in a layout root, and
 * clears them again on unbind.
 */
package org.welvelio.android.sahar.ui.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.welvelio.android.sahar.R;

public class NewMyWagesTypeListFragment_ViewBinding<T extends NewMyWagesTypeListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewMyWagesTypeListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.top_lin = Utils.findRequiredViewAsType(source, R.id.top_lin, "field 'top_lin'", LinearLayout.class);
    target.close_iv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'close_iv'", ImageView.class);
    target.empty_lin = Utils.findRequiredViewAsType(source, R.id.empty_lin, "field 'empty_lin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws; after the first call, the fragment's
    // view fields are null and must not be used.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.smartRefreshLayout = null;
    target.recycle = null;
    target.top_lin = null;
    target.close_iv = null;
    target.empty_lin = null;

    this.target = null;
  }
}
