/*
 * Connects MyComplaintActivity's @BindView fields and @OnClick methods to the inflated layout. The
 * constructor looks up each id under source, casts the view to the field's type and assigns it.
 * For the company-type, address and send views it also installs a DebouncingOnClickListener that
 * calls the matching handler, and it keeps those three views so that unbind can detach them.
 * unbind nulls every bound field and the target, and a second call throws IllegalStateException.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;

public class MyComplaintActivity_ViewBinding<T extends MyComplaintActivity> implements Unbinder {
  protected T target;

  private View companyTypeView;

  private View projectAddressView;

  private View sendView;

  /**
   * The required lookups fail when an id is absent under source or the view has another type, so
   * the layout and field types must agree; the description string names the field and method in
   * that error.
   */
  @UiThread
  public MyComplaintActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.fragmentMyTextName = Utils.findRequiredViewAsType(source, R.id.fragment_my_text_name, "field 'fragmentMyTextName'", ValueTextView.class);
    target.fragmentMyTextCardid = Utils.findRequiredViewAsType(source, R.id.fragment_my_text_cardid, "field 'fragmentMyTextCardid'", ValueTextView.class);
    target.fragmentMyTextPhone = Utils.findRequiredViewAsType(source, R.id.fragment_my_text_phone, "field 'fragmentMyTextPhone'", ValueTextView.class);
    // Views with a handler are looked up once, cast for the field, kept for unbind, and then given
    // a listener.
    view = Utils.findRequiredView(source, R.id.fragment_my_text_company_type, "field 'fragmentMyTextCompanyType' and method 'onClickUserInfo'");
    target.fragmentMyTextCompanyType = Utils.castView(view, R.id.fragment_my_text_company_type, "field 'fragmentMyTextCompanyType'", ValueTextView.class);
    companyTypeView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before doClick runs; the
    // activity's own fast-click check applies on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_text_project_address, "field 'fragmentMyTextProjectAddress' and method 'onClickAddress'");
    target.fragmentMyTextProjectAddress = Utils.castView(view, R.id.fragment_my_text_project_address, "field 'fragmentMyTextProjectAddress'", ValueTextView.class);
    projectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddress();
      }
    });
    target.fragmentMyTextProjectAddressDes = Utils.findRequiredViewAsType(source, R.id.fragment_my_text_project_address_des, "field 'fragmentMyTextProjectAddressDes'", EditText.class);
    target.fragmentMyTextComplaintTitle = Utils.findRequiredViewAsType(source, R.id.fragment_my_text_complaint_title, "field 'fragmentMyTextComplaintTitle'", TextView.class);
    target.fragmentMyTextComplaintDes = Utils.findRequiredViewAsType(source, R.id.fragment_my_text_complaint_des, "field 'fragmentMyTextComplaintDes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onClickSend'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
    target.companyRight = Utils.findRequiredViewAsType(source, R.id.company_right, "field 'companyRight'", EditText.class);
    target.companyLin = Utils.findRequiredViewAsType(source, R.id.company_lin, "field 'companyLin'", LinearLayout.class);
    target.projectRight = Utils.findRequiredViewAsType(source, R.id.project_right, "field 'projectRight'", EditText.class);
    target.projectLin = Utils.findRequiredViewAsType(source, R.id.project_lin, "field 'projectLin'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a repeat call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentMyTextName = null;
    target.fragmentMyTextCardid = null;
    target.fragmentMyTextPhone = null;
    target.fragmentMyTextCompanyType = null;
    target.fragmentMyTextProjectAddress = null;
    target.fragmentMyTextProjectAddressDes = null;
    target.fragmentMyTextComplaintTitle = null;
    target.fragmentMyTextComplaintDes = null;
    target.send = null;
    target.companyRight = null;
    target.companyLin = null;
    target.projectRight = null;
    target.projectLin = null;

    // Removing the listeners means the views no longer reference this binding or the activity; the
    // stored views are then dropped.
    companyTypeView.setOnClickListener(null);
    companyTypeView = null;
    projectAddressView.setOnClickListener(null);
    projectAddressView = null;
    sendView.setOnClickListener(null);
    sendView = null;

    this.target = null;
  }
}
