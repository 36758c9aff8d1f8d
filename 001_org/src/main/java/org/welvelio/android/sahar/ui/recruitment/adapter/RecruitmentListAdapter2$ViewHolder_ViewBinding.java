/*
 * Connects a RecruitmentListAdapter2.ViewHolder to its row. The constructor looks up the post
 * name, salary tip, post tag list, project name, company logo, company name and city views by id.
 * It checks each against its expected class and stores it in the holder's fields. unbind nulls
 * every field and then the target. Missing or mistyped views fail at construction, and a second
 * unbind throws IllegalStateException.
 */
package org.welvelio.android.sahar.ui.recruitment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CircleImageView;

import org.welvelio.android.sahar.R;

public class RecruitmentListAdapter2$ViewHolder_ViewBinding<T extends RecruitmentListAdapter2.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecruitmentListAdapter2$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.post_name = Utils.findRequiredViewAsType(source, R.id.post_name, "field 'post_name'", TextView.class);
    target.salary_tip = Utils.findRequiredViewAsType(source, R.id.salary_tip, "field 'salary_tip'", TextView.class);
    // The post tag area must be an androidx RecyclerView, since the adapter installs a layout
    // manager and an adapter on it.
    target.rv_post_tag = Utils.findRequiredViewAsType(source, R.id.rv_post_tag, "field 'rv_post_tag'", RecyclerView.class);
    target.project_name = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'project_name'", TextView.class);
    target.company_logo = Utils.findRequiredViewAsType(source, R.id.company_logo, "field 'company_logo'", CircleImageView.class);
    target.company_name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'company_name'", TextView.class);
    target.city_county = Utils.findRequiredViewAsType(source, R.id.city_county, "field 'city_county'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.post_name = null;
    target.salary_tip = null;
    target.rv_post_tag = null;
    target.project_name = null;
    target.company_logo = null;
    target.company_name = null;
    target.city_county = null;

    this.target = null;
  }
}
