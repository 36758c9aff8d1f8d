/*
 * Looks up the hint text, lock view and preview view in the inflated layout and assigns them to
 * the activity's fields. It fails at once if any id is missing or has a different view type.
 * unbind nulls those fields and the target.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.LockPreviewView;
import org.welvelio.android.sahar.widget.LockView;

public class ChangeGesturePasswordActivity_ViewBinding<T extends ChangeGesturePasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeGesturePasswordActivity_ViewBinding(T target, View source) {
    // Kept so that unbind can null the same activity's fields later.
    this.target = target;

    target.mTextHint = Utils.findRequiredViewAsType(source, R.id.activity_edit_gesture_password_text_hint, "field 'mTextHint'", TextView.class);
    target.mLockView = Utils.findRequiredViewAsType(source, R.id.activity_edit_gesture_password_lock, "field 'mLockView'", LockView.class);
    target.mLockPreviewView = Utils.findRequiredViewAsType(source, R.id.activity_edit_gesture_password_lock_preview_view, "field 'mLockPreviewView'", LockPreviewView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextHint = null;
    target.mLockView = null;
    target.mLockPreviewView = null;

    this.target = null;
  }
}
