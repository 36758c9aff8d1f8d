package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ValueEditText;
import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;

/**
 * Binds AddProjectExActivity's fields and sends the region and the two date rows to their pickers.
 */
public class AddProjectExActivity_ViewBinding implements Unbinder {
  private AddProjectExActivity target;

  private View countyView;

  private View timeStartView;

  private View timeEndView;

  @UiThread
  public AddProjectExActivity_ViewBinding(final AddProjectExActivity target, View source) {
    this.target = target;

    View view;
    target.vet_project_name = Utils.findRequiredViewAsType(source, R.id.vet_project_name, "field 'vet_project_name'", ValueEditText.class);
    target.vet_company = Utils.findRequiredViewAsType(source, R.id.vet_company, "field 'vet_company'", ValueEditText.class);
    view = Utils.findRequiredView(source, R.id.vtv_time_start, "field 'vtv_time_start' and method 'chooseTimeStart'");
    target.vtv_time_start = Utils.castView(view, R.id.vtv_time_start, "field 'vtv_time_start'", ValueTextView.class);
    timeStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseTimeStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.vtv_time_end, "field 'vtv_time_end' and method 'chooseTimeEnd'");
    target.vtv_time_end = Utils.castView(view, R.id.vtv_time_end, "field 'vtv_time_end'", ValueTextView.class);
    timeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseTimeEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.vtv_county, "field 'vtv_county' and method 'chooseCounty'");
    target.vtv_county = Utils.castView(view, R.id.vtv_county, "field 'vtv_county'", ValueTextView.class);
    countyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCounty();
      }
    });
    target.et_context = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'et_context'", EditText.class);
    target.tv_length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tv_length'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddProjectExActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vet_project_name = null;
    target.vet_company = null;
    target.vtv_time_start = null;
    target.vtv_time_end = null;
    target.vtv_county = null;
    target.et_context = null;
    target.tv_length = null;

    countyView.setOnClickListener(null);
    countyView = null;
    timeStartView.setOnClickListener(null);
    timeStartView = null;
    timeEndView.setOnClickListener(null);
    timeEndView = null;
  }
}
