/*
 * Wires FirstLoginActivity's views to it. The check box and the debug text view are stored in the
 * activity's fields, and seven views, the debug text among them, get debouncing click listeners
 * that all call the activity's single onClick with the clicked view. Each wired view is also kept
 * in a field here so unbind can detach its listener. unbind releases everything once, and a second
 * call fails.
 */
package org.welvelio.android.sahar.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class FirstLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as already released.
   */
  private FirstLoginActivity target;

  private View viewDebug;

  private View viewClose;

  private View viewLogin;

  private View viewWeixinLogin;

  private View viewAlipayLogin;

  private View viewUserAgreement;

  private View viewPrivacyPolicy;

  @UiThread
  public FirstLoginActivity_ViewBinding(FirstLoginActivity target) {
    // The window's decor view is the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstLoginActivity_ViewBinding(final FirstLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing, and the quoted text names the field or
    // method in the error message.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'checkBox'", CheckBox.class);
    // The debug view is both stored in mTvDebug and given a click handler, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.tv_first_login_setting_debug, "field 'mTvDebug' and method 'onClick'");
    target.mTvDebug = Utils.castView(view, R.id.tv_first_login_setting_debug, "field 'mTvDebug'", TextView.class);
    viewDebug = view;
    // The debouncing listener collapses rapid repeated taps, and the clicked view is passed on so
    // onClick can tell the views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The remaining six views are only click targets and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.ll_first_login_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_text_login, "method 'onClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.username_login_text_weixin_login, "method 'onClick'");
    viewWeixinLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_text_alipay_login, "method 'onClick'");
    viewAlipayLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.yhxy_tv, "method 'onClick'");
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ysxy_tv, "method 'onClick'");
    viewPrivacyPolicy = view;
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
    FirstLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled and listeners removed so that neither the views nor this binding keep a
    // reference to the activity.
    target.checkBox = null;
    target.mTvDebug = null;

    viewDebug.setOnClickListener(null);
    viewDebug = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewWeixinLogin.setOnClickListener(null);
    viewWeixinLogin = null;
    viewAlipayLogin.setOnClickListener(null);
    viewAlipayLogin = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
  }
}
