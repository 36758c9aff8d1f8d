/*
 * Binds WaveTestActivity's waveView field to the view with id wave in the given source view, and
 * unbind sets the field and the stored target back to null. The constructor fails at once if the
 * view is missing or is not a WaveView.
 */
package org.welvelio.android.sahar.test.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.WaveView;

public class WaveTestActivity_ViewBinding<T extends WaveTestActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WaveTestActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The id used in the layout is wave, while the field is named waveView; renaming either one
    // breaks this lookup.
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave, "field 'waveView'", WaveView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.waveView = null;

    this.target = null;
  }
}
