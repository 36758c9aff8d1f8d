/*
 * Connects AddTodoListActivity to its layout. It finds four views by id, stores them in the
 * activity's fields, and routes taps on the urgency and date rows to onClickImportInfo and
 * onClickDate. unbind reverses this by clearing the fields and listeners, and it can run only
 * once.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;

public class AddTodoListActivity_ViewBinding<T extends AddTodoListActivity> implements Unbinder {
  protected T target;

  private View importClickView;
  private View dateClickView;

  @UiThread
  public AddTodoListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted field and method names when the id is absent from
    // the layout, so a layout change that drops this view fails here.
    view = Utils.findRequiredView(source, R.id.fragment_my_text_company_import, "field 'fragmentMyTextCompanyImport' and method 'onClickImportInfo'");
    target.fragmentMyTextCompanyImport = Utils.castView(view, R.id.fragment_my_text_company_import, "field 'fragmentMyTextCompanyImport'", ValueTextView.class);
    importClickView = view;
    // The debouncing listener drops clicks that follow one another too closely, before calling the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImportInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_text_company_date, "field 'fragmentMyTextCompanyDate' and method 'onClickDate'");
    target.fragmentMyTextCompanyDate = Utils.castView(view, R.id.fragment_my_text_company_date, "field 'fragmentMyTextCompanyDate'", ValueTextView.class);
    dateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDate();
      }
    });
    target.fragmentMyTextComplaintDes = Utils.findRequiredViewAsType(source, R.id.fragment_my_text_complaint_des, "field 'fragmentMyTextComplaintDes'", EditText.class);
    target.fragmentMyTextCreatDate = Utils.findRequiredViewAsType(source, R.id.fragment_my_text_creat_date, "field 'fragmentMyTextCreatDate'", ValueTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentMyTextCompanyImport = null;
    target.fragmentMyTextCompanyDate = null;
    target.fragmentMyTextComplaintDes = null;
    target.fragmentMyTextCreatDate = null;

    // Removing the listeners stops the views from holding the anonymous classes that point back at
    // the activity.
    importClickView.setOnClickListener(null);
    importClickView = null;
    dateClickView.setOnClickListener(null);
    dateClickView = null;

    this.target = null;
  }
}
