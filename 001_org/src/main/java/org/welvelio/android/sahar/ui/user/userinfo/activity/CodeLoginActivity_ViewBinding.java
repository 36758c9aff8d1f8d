/*
 * Connects a CodeLoginActivity to the views in its layout. The constructor looks up eight views by
 * id and stores them in the activity's fields, and it gives nine views click listeners, each of
 * which calls its own no-argument handler on the activity. This object keeps every view that has a
 * listener in one of its own fields so that unbind() can detach the listener later. unbind() may
 * run once, after binding; it clears the activity's view fields and every listener, then drops the
 * references held here.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class CodeLoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets this to null, and that null is how a second unbind() call
   * is detected.
   */
  private CodeLoginActivity target;

  /**
   * Views that carry a click listener are kept only so unbind() can remove it; codeTimeView is the
   * same object as target.mCodeTime.
   */
  private View codeTimeView;

  private View phoneLoginView;

  private View phoneClearView;

  private View codeClearView;

  private View loginView;

  /**
   * These four views are bound to handlers but to no activity field, so this object holds the only
   * binding reference to them.
   */
  private View yhxyView;

  private View ysxyView;

  private View backView;

  private View forgetView;

  @UiThread
  public CodeLoginActivity_ViewBinding(CodeLoginActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // window content; the content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeLoginActivity_ViewBinding(final CodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException that quotes the description string if
    // the id is missing or the view has another type, so a layout that loses an id fails here
    // instead of leaving a null field.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.activity_login_edit_phone, "field 'mPhone'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.activity_login_edit_code, "field 'mCode'", EditText.class);
    // A view that is both a field and a click target is found once as a plain View and then cast
    // for the field, so the listener goes on the same instance the activity holds.
    view = Utils.findRequiredView(source, R.id.code_time, "field 'mCodeTime' and method 'onSendVerificationCodeClicked'");
    target.mCodeTime = Utils.castView(view, R.id.code_time, "field 'mCodeTime'", TextView.class);
    codeTimeView = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until its posted reset
    // runs on the main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendVerificationCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_login_tv, "field 'mPhoneLoginTv' and method 'onPhoneLoginClicked'");
    target.mPhoneLoginTv = Utils.castView(view, R.id.phone_login_tv, "field 'mPhoneLoginTv'", TextView.class);
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPhoneLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_phone_clear, "field 'mIvPhoneClear' and method 'onClickClearPhone'");
    target.mIvPhoneClear = Utils.castView(view, R.id.iv_login_phone_clear, "field 'mIvPhoneClear'", ImageView.class);
    phoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickClearPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_code_clear, "field 'mIvCodeClear' and method 'onClickClearCode'");
    target.mIvCodeClear = Utils.castView(view, R.id.iv_login_code_clear, "field 'mIvCodeClear'", ImageView.class);
    codeClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickClearCode();
      }
    });
    // checkBox is bound without a listener, so changing its checked state triggers no handler from
    // this class.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_code_login_login, "field 'mBtLogin' and method 'onLoginClick'");
    target.mBtLogin = Utils.castView(view, R.id.bt_code_login_login, "field 'mBtLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoginClick();
      }
    });
    // From here on the views go only to handlers, but these lookups are still required and throw
    // if the id is absent.
    view = Utils.findRequiredView(source, R.id.yhxy_tv, "method 'onClickYhxy'");
    yhxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickYhxy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ysxy_tv, "method 'onClickYsxy'");
    ysxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickYsxy();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_tv, "method 'onForgetClick'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onForgetClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeLoginActivity target = this.target;
    // The first unbind() nulls target, so a second call throws here instead of failing on the
    // already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to views that the binding no longer
    // manages.
    target.mPhone = null;
    target.mCode = null;
    target.mCodeTime = null;
    target.mPhoneLoginTv = null;
    target.mIvPhoneClear = null;
    target.mIvCodeClear = null;
    target.checkBox = null;
    target.mBtLogin = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view back
    // to the activity; clearing the field afterwards leaves this binding holding no views.
    codeTimeView.setOnClickListener(null);
    codeTimeView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
    phoneClearView.setOnClickListener(null);
    phoneClearView = null;
    codeClearView.setOnClickListener(null);
    codeClearView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    yhxyView.setOnClickListener(null);
    yhxyView = null;
    ysxyView.setOnClickListener(null);
    ysxyView = null;
    backView.setOnClickListener(null);
    backView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
  }
}
