/*
 * Generated ButterKnife binder that fills the five view fields of an education card holder from a
 * source view and clears them on unbind.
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

public class ThreeEduListAdapter$ViewHolder_ViewBinding<T extends ThreeEduListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ThreeEduListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.Image = Utils.findRequiredViewAsType(source, R.id.Image, "field 'Image'", ImageView.class);
    target.Title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'Title'", TextView.class);
    target.Des = Utils.findRequiredViewAsType(source, R.id.Des, "field 'Des'", TextView.class);
    target.Start = Utils.findRequiredViewAsType(source, R.id.Start, "field 'Start'", ImageView.class);
    // Each lookup throws if its id is missing or the found view is not of the requested type, so
    // the two images must be ImageViews and education_frl a FrameLayout.
    target.education_frl = Utils.findRequiredViewAsType(source, R.id.education_frl, "field 'education_frl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.Image = null;
    target.Title = null;
    target.Des = null;
    target.Start = null;
    target.education_frl = null;

    this.target = null;
  }
}
