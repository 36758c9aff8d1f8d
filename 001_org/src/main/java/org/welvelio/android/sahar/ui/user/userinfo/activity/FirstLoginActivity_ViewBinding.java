/*
 * Binds FirstLoginActivity to its layout. Two views go into activity fields, checkBox and
 * mTvDebug, and seven views get click listeners that all forward the clicked view to one
 * onClick(View) on the activity. mTvDebug is both a field and a click source, so it is found once
 * and then cast, which keeps a single instance; checkBox gets no listener. unbind() clears the two
 * fields, detaches all seven listeners, drops target, and throws if it is called a second time.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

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
  private FirstLoginActivity target;

  /**
   * Fields for the seven click sources, kept only so unbind() can detach their listeners;
   * debugView is the same object as target.mTvDebug.
   */
  private View debugView;

  private View closeView;

  private View loginView;

  private View weixinLoginView;

  private View alipayLoginView;

  private View yhxyView;

  private View ysxyView;

  @UiThread
  public FirstLoginActivity_ViewBinding(FirstLoginActivity target) {
    // Searches the whole decor view, so the layout must already be set on the window, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstLoginActivity_ViewBinding(final FirstLoginActivity target, View source) {
    this.target = target;

    View view;
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_first_login_setting_debug, "field 'mTvDebug' and method 'onClick'");
    target.mTvDebug = Utils.castView(view, R.id.tv_first_login_setting_debug, "field 'mTvDebug'", TextView.class);
    debugView = view;
    // All seven listeners pass clickedView on, so the activity's onClick must tell sources apart
    // by id; the debouncing base ignores a second tap that arrives before its reset runs on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // From here the views are bound only to the handler, but the lookups are still required and
    // throw if an id is absent.
    view = Utils.findRequiredView(source, R.id.ll_first_login_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_text_login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.username_login_text_weixin_login, "method 'onClick'");
    weixinLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_text_alipay_login, "method 'onClick'");
    alipayLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.yhxy_tv, "method 'onClick'");
    yhxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ysxy_tv, "method 'onClick'");
    ysxyView = view;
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
    // target is read and then nulled first, so a repeated call fails here instead of on the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.mTvDebug = null;

    // Each listener captures target, so detaching them releases the activity from the views; the
    // fields are then cleared.
    debugView.setOnClickListener(null);
    debugView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    weixinLoginView.setOnClickListener(null);
    weixinLoginView = null;
    alipayLoginView.setOnClickListener(null);
    alipayLoginView = null;
    yhxyView.setOnClickListener(null);
    yhxyView = null;
    ysxyView.setOnClickListener(null);
    ysxyView = null;
  }
}
