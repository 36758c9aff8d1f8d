/*
 * Looks up the Search frame for a ConversationListFragment, stores it in mSearch and sends its
 * clicks to onViewClicked through a debouncing listener. unbind reverses both steps.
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

public class ConversationListFragment_ViewBinding<T extends ConversationListFragment> implements Unbinder {
  protected T target;

  private View searchView;

  @UiThread
  public ConversationListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails at once, naming the field and method, if the layout has no Search view.
    view = Utils.findRequiredView(source, R.id.Search, "field 'mSearch' and method 'onViewClicked'");
    target.mSearch = Utils.castView(view, R.id.Search, "field 'mSearch'", FrameLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so any later call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearch = null;

    // Removing the listener drops the view's link to the fragment that the anonymous class
    // captures.
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
