/*
 * Attaches NewContactsFragment's search frame and index bar from the source layout and routes
 * debounced search clicks to onMSearchClicked. unbind nulls both fields and detaches the listener,
 * and it throws once bindings are already cleared.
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

public class NewContactsFragment_ViewBinding<T extends NewContactsFragment> implements Unbinder {
  protected T target;

  private View searchView;

  @UiThread
  public NewContactsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted field and method names go into the exception if the Search id is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.Search, "field 'mSearch' and method 'onMSearchClicked'");
    target.mSearch = Utils.castView(view, R.id.Search, "field 'mSearch'", FrameLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMSearchClicked();
      }
    });
    // The index bar only needs a typed required lookup and no listener, so it is not kept for
    // cleanup.
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.IndexBar, "field 'mIndexBar'", IndexBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Nulling target makes this check reject a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearch = null;
    target.mIndexBar = null;

    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
