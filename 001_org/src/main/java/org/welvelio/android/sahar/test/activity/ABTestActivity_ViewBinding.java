/*
 * Binds ABTestActivity's seekBar and abreastBallView fields to the views with matching ids in the
 * given source view. The constructor must run before the activity uses the fields, and unbind
 * clears them again, so this binding can be unbound only once.
 */
package org.welvelio.android.sahar.test.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.AbreastBallView;

public class ABTestActivity_ViewBinding<T extends ABTestActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ABTestActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type, so a layout change fails here, at bind time.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.abreastBallView = Utils.findRequiredViewAsType(source, R.id.AbreastBallView, "field 'abreastBallView'", AbreastBallView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.seekBar = null;
    target.abreastBallView = null;

    // Dropping the target reference marks this binding as used up.
    this.target = null;
  }
}
