/*
 * Wires one job-search row into its holder: the constructor looks up each required view inside
 * source by resource id and stores it in the matching holder field, and unbind later clears those
 * same fields. The calls must come in that order, and unbind may run only once per binding because
 * it drops the target reference at the end. Eleven views are cast to TextView or CircleImageView,
 * while the top wrapper is kept as a plain View.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CircleImageView;

import org.welvelio.android.sahar.R;

public class MyJobSearchListAdapter$ViewHolder_ViewBinding<T extends MyJobSearchListAdapter.ViewHolder>
  implements Unbinder
{
  /**
   * Holder that receives the views. The constructor sets it and unbind resets it to null, which is
   * how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public MyJobSearchListAdapter$ViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;

    // Each lookup is required: if the id is absent from source or the view is not of the given
    // class, the lookup throws, and the quoted field name goes into the error message.
    target.search_status = Utils.findRequiredViewAsType(source, R.id.search_status, "field 'search_status'", TextView.class);
    target.search_time = Utils.findRequiredViewAsType(source, R.id.search_time, "field 'search_time'", TextView.class);
    target.hot_first_title = Utils.findRequiredViewAsType(source, R.id.hot_first_title, "field 'hot_first_title'", TextView.class);
    target.hot_first_money = Utils.findRequiredViewAsType(source, R.id.hot_first_money, "field 'hot_first_money'", TextView.class);
    target.poster_tag1 = Utils.findRequiredViewAsType(source, R.id.poster_tag1, "field 'poster_tag1'", TextView.class);
    target.poster_tag2 = Utils.findRequiredViewAsType(source, R.id.poster_tag2, "field 'poster_tag2'", TextView.class);
    target.poster_tag3 = Utils.findRequiredViewAsType(source, R.id.poster_tag3, "field 'poster_tag3'", TextView.class);
    target.company_des = Utils.findRequiredViewAsType(source, R.id.company_des, "field 'company_des'", TextView.class);
    target.company_icon = Utils.findRequiredViewAsType(source, R.id.company_icon, "field 'company_icon'", CircleImageView.class);
    target.hot_first_company = Utils.findRequiredViewAsType(source, R.id.hot_first_company, "field 'hot_first_company'", TextView.class);
    target.hot_first_area = Utils.findRequiredViewAsType(source, R.id.hot_first_area, "field 'hot_first_area'", TextView.class);
    target.vTopWrapper = Utils.findRequiredView(source, R.id.top_wrapper, "field 'vTopWrapper'");
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A second call finds target already null and fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search_status = null;
    target.search_time = null;
    target.hot_first_title = null;
    target.hot_first_money = null;
    target.poster_tag1 = null;
    target.poster_tag2 = null;
    target.poster_tag3 = null;
    target.company_des = null;
    target.company_icon = null;
    target.hot_first_company = null;
    target.hot_first_area = null;
    target.vTopWrapper = null;

    this.target = null;
  }
}
