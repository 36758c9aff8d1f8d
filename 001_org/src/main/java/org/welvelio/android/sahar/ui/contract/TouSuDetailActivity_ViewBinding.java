/*
 * Binds the views of a TouSuDetailActivity layout to the activity's fields, and later clears them.
 * The constructor looks up each field by its resource id in the given root view, casting where a
 * concrete type is needed. It keeps the target so that unbind can null the same fields again. The
 * binding holds one target at a time: after unbind the stored target is null, so a second unbind
 * throws instead of doing nothing. Both steps touch views and are marked to run on the UI thread.
 */
package org.welvelio.android.sahar.ui.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

/**
 * Generic over subclasses of TouSuDetailActivity, so the lookups below also serve a subclass.
 * Fields are assigned directly on the target, so they cannot be private there.
 */
public class TouSuDetailActivity_ViewBinding<T extends TouSuDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that the bindings
   * were already cleared.
   */
  protected T target;

  @UiThread
  public TouSuDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup stops binding with an exception when source lacks the id or the view is
    // not of the requested class. The quoted field name appears only in that exception's message.
    target.baseRecyclerView = Utils.findRequiredViewAsType(source, R.id.baseRecyclerView, "field 'baseRecyclerView'", RecyclerView.class);
    target.baseSaoMaRecyclerView = Utils.findRequiredViewAsType(source, R.id.baseSaoMaRecyclerView, "field 'baseSaoMaRecyclerView'", RecyclerView.class);
    target.wages_time = Utils.findRequiredViewAsType(source, R.id.wages_time, "field 'wages_time'", TextView.class);
    target.wages_des = Utils.findRequiredViewAsType(source, R.id.wages_des, "field 'wages_des'", TextView.class);
    target.govment_tv = Utils.findRequiredViewAsType(source, R.id.govment_tv, "field 'govment_tv'", TextView.class);
    target.govment_des = Utils.findRequiredViewAsType(source, R.id.govment_des, "field 'govment_des'", TextView.class);
    target.bottom_lin = Utils.findRequiredViewAsType(source, R.id.bottom_lin, "field 'bottom_lin'", LinearLayout.class);
    target.govment_lin = Utils.findRequiredViewAsType(source, R.id.govment_lin, "field 'govment_lin'", LinearLayout.class);
    target.wage_lin = Utils.findRequiredViewAsType(source, R.id.wage_lin, "field 'wage_lin'", LinearLayout.class);
    target.status_daichuli_rl = Utils.findRequiredViewAsType(source, R.id.status_daichuli_rl, "field 'status_daichuli_rl'", RelativeLayout.class);
    target.left_tv = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'left_tv'", TextView.class);
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    target.daichuli_icon = Utils.findRequiredViewAsType(source, R.id.daichuli_icon, "field 'daichuli_icon'", ImageView.class);
    target.daichuli_tv = Utils.findRequiredViewAsType(source, R.id.daichuli_tv, "field 'daichuli_tv'", TextView.class);
    target.zhihui_iv = Utils.findRequiredViewAsType(source, R.id.zhihui_iv, "field 'zhihui_iv'", ImageView.class);
    target.zhihui_tv = Utils.findRequiredViewAsType(source, R.id.zhihui_tv, "field 'zhihui_tv'", TextView.class);
    target.status_three_rl = Utils.findRequiredViewAsType(source, R.id.status_three_rl, "field 'status_three_rl'", RelativeLayout.class);
    target.one_icon = Utils.findRequiredViewAsType(source, R.id.one_icon, "field 'one_icon'", ImageView.class);
    target.two_iv = Utils.findRequiredViewAsType(source, R.id.two_iv, "field 'two_iv'", ImageView.class);
    target.three_iv = Utils.findRequiredViewAsType(source, R.id.three_iv, "field 'three_iv'", ImageView.class);
    target.one_tv = Utils.findRequiredViewAsType(source, R.id.one_tv, "field 'one_tv'", TextView.class);
    target.two_tv = Utils.findRequiredViewAsType(source, R.id.two_tv, "field 'two_tv'", TextView.class);
    target.three_tv = Utils.findRequiredViewAsType(source, R.id.three_tv, "field 'three_tv'", TextView.class);
    // These three are bound as plain View with no cast, so a view of any type under these ids is
    // accepted.
    target.first_view = Utils.findRequiredView(source, R.id.first_view, "field 'first_view'");
    target.two_view = Utils.findRequiredView(source, R.id.two_view, "field 'two_view'");
    target.daichuli_view = Utils.findRequiredView(source, R.id.daichuli_view, "field 'daichuli_view'");
    target.status_saoma_rl = Utils.findRequiredViewAsType(source, R.id.status_saoma_rl, "field 'status_saoma_rl'", RelativeLayout.class);
    target.saoma_icon = Utils.findRequiredViewAsType(source, R.id.saoma_icon, "field 'saoma_icon'", ImageView.class);
    target.saoma_iv = Utils.findRequiredViewAsType(source, R.id.saoma_iv, "field 'saoma_iv'", ImageView.class);
    target.saoma_tv = Utils.findRequiredViewAsType(source, R.id.saoma_tv, "field 'saoma_tv'", TextView.class);
    target.saoma2_tv = Utils.findRequiredViewAsType(source, R.id.saoma2_tv, "field 'saoma2_tv'", TextView.class);
    target.saoma_view = Utils.findRequiredView(source, R.id.saoma_view, "field 'saoma_view'");
    target.bottom_saoma_lin = Utils.findRequiredViewAsType(source, R.id.bottom_saoma_lin, "field 'bottom_saoma_lin'", LinearLayout.class);
    target.right_saoma_tv = Utils.findRequiredViewAsType(source, R.id.right_saoma_tv, "field 'right_saoma_tv'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version, or the fields bound here stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; a null target means the fields below were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references into the view tree once the screen is
    // torn down. This list mirrors the constructor's assignments one for one, so a field added
    // there must also be cleared here.
    target.baseRecyclerView = null;
    target.baseSaoMaRecyclerView = null;
    target.wages_time = null;
    target.wages_des = null;
    target.govment_tv = null;
    target.govment_des = null;
    target.bottom_lin = null;
    target.govment_lin = null;
    target.wage_lin = null;
    target.status_daichuli_rl = null;
    target.left_tv = null;
    target.right_tv = null;
    target.daichuli_icon = null;
    target.daichuli_tv = null;
    target.zhihui_iv = null;
    target.zhihui_tv = null;
    target.status_three_rl = null;
    target.one_icon = null;
    target.two_iv = null;
    target.three_iv = null;
    target.one_tv = null;
    target.two_tv = null;
    target.three_tv = null;
    target.first_view = null;
    target.two_view = null;
    target.daichuli_view = null;
    target.status_saoma_rl = null;
    target.saoma_icon = null;
    target.saoma_iv = null;
    target.saoma_tv = null;
    target.saoma2_tv = null;
    target.saoma_view = null;
    target.bottom_saoma_lin = null;
    target.right_saoma_tv = null;

    // Cleared last, after the fields, so any later unbind call hits the guard above.
    this.target = null;
  }
}
