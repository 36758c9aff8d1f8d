/*
 * Binds the password-change activity's views to its fields and routes clicks from two clear icons,
 * the confirm button and the back icon to the activity's single onClick. The constructor looks up
 * each view by id under the given root, so it must run on the UI thread after the layout is
 * inflated. unbind reverses it by nulling the activity fields and detaching every listener. The
 * four clickable views are kept here so unbind can still reach them after the activity's fields
 * are cleared.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class ChangCodePassWordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the binding as already released.
   */
  private ChangCodePassWordActivity target;

  private View clearOneView;

  private View clearTwoView;

  private View sureView;

  private View backView;

  @UiThread
  public ChangCodePassWordActivity_ViewBinding(ChangCodePassWordActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangCodePassWordActivity_ViewBinding(final ChangCodePassWordActivity target,
          View source) {
    this.target = target;

    View view;
    // The required-view helpers throw if the id is absent or the view has the wrong type, so a
    // layout missing any of these ids fails at bind time rather than on first use.
    target.mEtOne = Utils.findRequiredViewAsType(source, R.id.et_change_password_one, "field 'mEtOne'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_change_password_one_clear, "field 'mIvOneClear' and method 'onClick'");
    target.mIvOneClear = Utils.castView(view, R.id.iv_change_password_one_clear, "field 'mIvOneClear'", ImageView.class);
    clearOneView = view;
    // All four listeners forward to the same onClick, which has to tell the views apart by id; the
    // debouncing base class filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtTwo = Utils.findRequiredViewAsType(source, R.id.et_change_password_two, "field 'mEtTwo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_change_password_two_clear, "field 'mIvTwoClear' and method 'onClick'");
    target.mIvTwoClear = Utils.castView(view, R.id.iv_change_password_two_clear, "field 'mIvTwoClear'", ImageView.class);
    clearTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_change_password_sure, "field 'mBtSure' and method 'onClick'");
    target.mBtSure = Utils.castView(view, R.id.bt_change_password_sure, "field 'mBtSure'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon has no field on the activity and only its listener is bound, which is why
    // unbind clears backView but no target field for it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangCodePassWordActivity target = this.target;
    // A second unbind throws here instead of dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOne = null;
    target.mIvOneClear = null;
    target.mEtTwo = null;
    target.mIvTwoClear = null;
    target.mBtSure = null;

    clearOneView.setOnClickListener(null);
    clearOneView = null;
    clearTwoView.setOnClickListener(null);
    clearTwoView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
