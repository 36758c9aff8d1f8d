/*
 * Attaches ContactsFragment's search frame and index bar from the source layout and forwards
 * debounced search clicks to onMSearchClicked. unbind nulls both fields, removes the listener, and
 * throws if it runs a second time.
 */
package org.welvelio.android.sahar.ui.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.message.view.IndexBar;

public class ContactsFragment_ViewBinding<T extends ContactsFragment> implements Unbinder {
  protected T target;

  private View searchView;

  @UiThread
  public ContactsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.Search, "field 'mSearch' and method 'onMSearchClicked'");
    target.mSearch = Utils.castView(view, R.id.Search, "field 'mSearch'", FrameLayout.class);
    // The search view is the only one given a listener, so it is the only view kept here for
    // cleanup.
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMSearchClicked();
      }
    });
    // The index bar gets a typed required lookup and no listener. unbind only needs to null its
    // field.
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.IndexBar, "field 'mIndexBar'", IndexBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearch = null;
    target.mIndexBar = null;

    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
