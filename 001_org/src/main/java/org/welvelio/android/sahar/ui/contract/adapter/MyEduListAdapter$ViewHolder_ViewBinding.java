/*
 * Looks up the five views of an education list row, stores them in MyEduListAdapter.ViewHolder,
 * and clears them on unbind. The constructor keeps the target so that unbind can later reach the
 * same holder. After unbind the target is null, so a second call throws.
 */
package org.welvelio.android.sahar.ui.contract.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class MyEduListAdapter$ViewHolder_ViewBinding<T extends MyEduListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyEduListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.Image = Utils.findRequiredViewAsType(source, R.id.Image, "field 'Image'", ImageView.class);
    target.Title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'Title'", TextView.class);
    target.Des = Utils.findRequiredViewAsType(source, R.id.Des, "field 'Des'", TextView.class);
    target.Start = Utils.findRequiredViewAsType(source, R.id.Start, "field 'Start'", ImageView.class);
    // education_frl is taken as a FrameLayout here, and MyEduListAdapter later resizes it and the
    // Image inside it; a view of another class under this id makes the lookup throw.
    target.education_frl = Utils.findRequiredViewAsType(source, R.id.education_frl, "field 'education_frl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.Image = null;
    target.Title = null;
    target.Des = null;
    target.Start = null;
    target.education_frl = null;

    this.target = null;
  }
}
