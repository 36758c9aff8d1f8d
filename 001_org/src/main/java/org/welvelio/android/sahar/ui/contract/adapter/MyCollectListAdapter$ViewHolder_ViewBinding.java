/*
 * Binds MyCollectListAdapter.ViewHolder to a card row. The constructor finds the cover image, the
 * title, the description, the marker image and the frame around the cover by id, and stores them
 * in the holder. unbind nulls all five fields and then the target.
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

public class MyCollectListAdapter$ViewHolder_ViewBinding<T extends MyCollectListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyCollectListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.Image = Utils.findRequiredViewAsType(source, R.id.Image, "field 'Image'", ImageView.class);
    target.Title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'Title'", TextView.class);
    target.Des = Utils.findRequiredViewAsType(source, R.id.Des, "field 'Des'", TextView.class);
    target.Start = Utils.findRequiredViewAsType(source, R.id.Start, "field 'Start'", ImageView.class);
    // education_frl must be a FrameLayout here. MyCollectListAdapter also casts its layout params
    // to LinearLayout.LayoutParams, so its parent in the layout must be a LinearLayout.
    target.education_frl = Utils.findRequiredViewAsType(source, R.id.education_frl, "field 'education_frl'", FrameLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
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
