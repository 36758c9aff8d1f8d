/*
 * Wires WanNengHomeFragment's views. The constructor looks up the recycler and the notice view by
 * id and attaches a debounced click handler, and unbind clears them again.
 */
package org.welvelio.android.sahar.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class WanNengHomeFragment_ViewBinding<T extends WanNengHomeFragment> implements Unbinder {
  protected T target;

  private View noticeView;

  @UiThread
  public WanNengHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.homeRecycle = Utils.findRequiredViewAsType(source, R.id.home_recycle, "field 'homeRecycle'", RecyclerView.class);
    // The notice view is kept in a field so that unbind can detach its listener.
    noticeView = Utils.findRequiredView(source, R.id.notice, "method 'onMNoticeClick'");
    noticeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMNoticeClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target before the views makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeRecycle = null;

    noticeView.setOnClickListener(null);
    noticeView = null;
  }
}
