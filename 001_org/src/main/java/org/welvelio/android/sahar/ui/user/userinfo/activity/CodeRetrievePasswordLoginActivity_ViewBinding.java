/*
 * Attaches CodeRetrievePasswordLoginActivity to its layout. It stores six views in the activity's
 * fields and routes clicks on five views into the activity's single onClick(View), passing along
 * the clicked view so that method can switch on its id. The phone and code edit texts are fields
 * only and get no listener. The five views with listeners are also held here so unbind() can
 * remove their listeners; unbind() may run only once and throws on a second call.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class CodeRetrievePasswordLoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind() has run, which makes any further unbind() call throw.
   */
  private CodeRetrievePasswordLoginActivity target;

  private View phoneClearView;

  private View codeClearView;

  private View codeTimeView;

  private View sureView;

  private View backView;

  @UiThread
  public CodeRetrievePasswordLoginActivity_ViewBinding(
      CodeRetrievePasswordLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeRetrievePasswordLoginActivity_ViewBinding(
      final CodeRetrievePasswordLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.activity_login_edit_phone, "field 'mPhone'", EditText.class);
    // The description names both the field and the handler, and it appears in the exception if the
    // id is absent or the view cannot be cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_code_retrieve_phone_clear, "field 'mIvPhoneClear' and method 'onClick'");
    target.mIvPhoneClear = Utils.castView(view, R.id.iv_code_retrieve_phone_clear, "field 'mIvPhoneClear'", ImageView.class);
    phoneClearView = view;
    // Passing clickedView lets the shared onClick tell the five sources apart by getId(); every
    // listener in this constructor has this same body.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mCode = Utils.findRequiredViewAsType(source, R.id.activity_login_edit_code, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_code_retrieve_code_clear, "field 'mIvCodeClear' and method 'onClick'");
    target.mIvCodeClear = Utils.castView(view, R.id.iv_code_retrieve_code_clear, "field 'mIvCodeClear'", ImageView.class);
    codeClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_time, "field 'mCodeTime' and method 'onClick'");
    target.mCodeTime = Utils.castView(view, R.id.code_time, "field 'mCodeTime'", TextView.class);
    codeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_code_retrieve_sure, "field 'mBtCodeRetrieveSure' and method 'onClick'");
    target.mBtCodeRetrieveSure = Utils.castView(view, R.id.bt_code_retrieve_sure, "field 'mBtCodeRetrieveSure'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // back_iv is only a click target with no activity field, so this field holds the only binding
    // reference to it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeRetrievePasswordLoginActivity target = this.target;
    // The first call nulls target, so a repeated call fails here before touching the
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mIvPhoneClear = null;
    target.mCode = null;
    target.mIvCodeClear = null;
    target.mCodeTime = null;
    target.mBtCodeRetrieveSure = null;

    // Each anonymous listener captures target, so detaching them stops the views from keeping the
    // activity reachable.
    phoneClearView.setOnClickListener(null);
    phoneClearView = null;
    codeClearView.setOnClickListener(null);
    codeClearView = null;
    codeTimeView.setOnClickListener(null);
    codeTimeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
