/*
 * Butter Knife binding for the job-post detail screen. The constructor copies the fourteen
 * required views, including the map view and the three action buttons, from source into target's
 * fields, and each lookup throws if an id is missing or has a different type. This binding
 * attaches no click listeners, because the detail activity wires its buttons itself once the post
 * has loaded. unbind() nulls every field and then the target.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CircleImageView;

import com.baidu.mapapi.map.MapView;

import org.welvelio.android.sahar.R;

public class RecruitmentDetailActivity_ViewBinding<T extends RecruitmentDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RecruitmentDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_post_name = Utils.findRequiredViewAsType(source, R.id.tv_post_name, "field 'tv_post_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_work_years = Utils.findRequiredViewAsType(source, R.id.tv_work_years, "field 'tv_work_years'", TextView.class);
    target.tv_recruit_num = Utils.findRequiredViewAsType(source, R.id.tv_recruit_num, "field 'tv_recruit_num'", TextView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_project_name = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tv_project_name'", TextView.class);
    target.civ_company_logo = Utils.findRequiredViewAsType(source, R.id.civ_company_logo, "field 'civ_company_logo'", CircleImageView.class);
    target.rv_post_tag = Utils.findRequiredViewAsType(source, R.id.rv_post_tag, "field 'rv_post_tag'", RecyclerView.class);
    target.tv_memo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tv_memo'", TextView.class);
    // The map view bound here is the same one the activity later passes its resume, pause and
    // destroy calls to.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tv_salary_tip = Utils.findRequiredViewAsType(source, R.id.tv_salary_tip, "field 'tv_salary_tip'", TextView.class);
    // Submit and submitted are separate buttons; the activity switches their visibility instead of
    // changing one button's text.
    target.bt_submit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'bt_submit'", Button.class);
    target.bt_submitted = Utils.findRequiredViewAsType(source, R.id.bt_submitted, "field 'bt_submitted'", Button.class);
    target.bt_call = Utils.findRequiredViewAsType(source, R.id.bt_call, "field 'bt_call'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here because the target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_post_name = null;
    target.tv_address = null;
    target.tv_work_years = null;
    target.tv_recruit_num = null;
    target.tv_company_name = null;
    target.tv_project_name = null;
    target.civ_company_logo = null;
    target.rv_post_tag = null;
    target.tv_memo = null;
    // Nulling the field drops only this reference; the map's own teardown happens through the
    // activity's onDestroy.
    target.mapView = null;
    target.tv_salary_tip = null;
    target.bt_submit = null;
    target.bt_submitted = null;
    target.bt_call = null;

    this.target = null;
  }
}
