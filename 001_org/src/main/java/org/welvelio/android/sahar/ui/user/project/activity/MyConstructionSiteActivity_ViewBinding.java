/*
 * Binds the activity's five view fields from the inflated layout and wires the region and submit
 * views to its click handlers. unbind undoes all of it. Each lookup is required, so a missing id
 * or a wrong view type fails at bind time, and the error names the quoted field. The two clickable
 * views are kept in regionView and submitView so that unbind can detach their listeners.
 */
package org.welvelio.android.sahar.ui.user.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ValueEditText;
import cc.velledex.android.basicuse.widget.ValueTextView;

import com.baidu.mapapi.map.MapView;

import org.welvelio.android.sahar.R;

public class MyConstructionSiteActivity_ViewBinding<T extends MyConstructionSiteActivity> implements Unbinder {
  protected T target;

  private View regionView;

  private View submitView;

  @UiThread
  public MyConstructionSiteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View mRegion_mRegion;

        mRegion_mRegion = Utils.findRequiredView(source, R.id.activity_register_my_construction_site_text_region, "field 'mRegion' and method 'onMRegionClicked'");
    target.mRegion = Utils.castView(mRegion_mRegion, R.id.activity_register_my_construction_site_text_region, "field 'mRegion'", ValueTextView.class);
    this.regionView = mRegion_mRegion;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a quick
    // double tap calls the handler once.
    mRegion_mRegion.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMRegionClicked();
      }
    });
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.activity_register_my_construction_site_text_address, "field 'mAddress'", ValueEditText.class);
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.activity_register_my_construction_site_text_company, "field 'mCompany'", ValueEditText.class);
    target.mMap = Utils.findRequiredViewAsType(source, R.id.activity_register_my_construction_site_map, "field 'mMap'", MapView.class);
    View mSubmit_mSubmit;

        mSubmit_mSubmit = Utils.findRequiredView(source, R.id.activity_register_my_construction_site_text_submit, "field 'mSubmit' and method 'onMSubmitClicked'");
    target.mSubmit = Utils.castView(mSubmit_mSubmit, R.id.activity_register_my_construction_site_text_submit, "field 'mSubmit'", TextView.class);
    this.submitView = mSubmit_mSubmit;
    mSubmit_mSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRegion = null;
    target.mAddress = null;
    target.mCompany = null;
    target.mMap = null;
    target.mSubmit = null;

    // Listeners are removed before the view references are dropped, so the views stop holding the
    // activity through the anonymous listeners.
    this.regionView.setOnClickListener(null);
    this.regionView = null;

    this.submitView.setOnClickListener(null);
    this.submitView = null;

    this.target = null;
  }
}
