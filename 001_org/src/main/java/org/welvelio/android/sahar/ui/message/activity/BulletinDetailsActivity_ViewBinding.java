/*
 * Binds BulletinDetailsActivity's views. The constructor finds the title, category, date, content
 * and image views and the Ok button by id and routes Ok clicks to onVOkClick, and unbind undoes
 * all of it.
 */
package org.welvelio.android.sahar.ui.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;

public class BulletinDetailsActivity_ViewBinding<T extends BulletinDetailsActivity> implements Unbinder {
  protected T target;

  private View okView;

  @UiThread
  public BulletinDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name in its message when the id is missing
    // from the layout or the view has the wrong type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'mTitle'", TextView.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.Category, "field 'mCategory'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.Date, "field 'mDate'", ValueTextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.Content, "field 'mContent'", TextView.class);
    target.vImg = Utils.findRequiredViewAsType(source, R.id.Img, "field 'vImg'", ImageView.class);
    okView = Utils.findRequiredView(source, R.id.Ok, "method 'onVOkClick'");
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one.
    okView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already set to null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCategory = null;
    target.mDate = null;
    target.mContent = null;
    target.vImg = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
