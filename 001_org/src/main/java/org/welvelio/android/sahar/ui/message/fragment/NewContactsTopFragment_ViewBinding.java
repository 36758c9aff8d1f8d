/*
 * Attaches NewContactsTopFragment's search frame and index bar from the source layout and forwards
 * debounced search clicks to onMSearchClicked. unbind nulls both fields, removes the listener, and
 * throws if called after the bindings are already cleared.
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

public class NewContactsTopFragment_ViewBinding<T extends NewContactsTopFragment> implements Unbinder {
  protected T target;

  private View searchView;

  @UiThread
  public NewContactsTopFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field and method names if the Search id is absent from source.
    view = Utils.findRequiredView(source, R.id.Search, "field 'mSearch' and method 'onMSearchClicked'");
    target.mSearch = Utils.castView(view, R.id.Search, "field 'mSearch'", FrameLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMSearchClicked();
      }
    });
    // Only a typed required lookup is done, with no listener, so the index bar needs no cleanup
    // beyond nulling its field.
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.IndexBar, "field 'mIndexBar'", IndexBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearch = null;
    target.mIndexBar = null;

    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
