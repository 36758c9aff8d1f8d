/*
 * Connects AllMessageListActivity to its layout. It looks up ten views by id, stores them in the
 * activity's fields, and sends taps on the health and warning cards to healthy and warning. unbind
 * clears those fields, detaches both listeners and drops the target, so it may run only once.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class AllMessageListActivity_ViewBinding<T extends AllMessageListActivity> implements Unbinder {
  protected T target;

  private View healthyClickView;
  private View warningClickView;

  @UiThread
  public AllMessageListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup needs both the id and the right view class. A missing id or a view of another
    // class throws with the quoted field name, so the layout and the field declarations must
    // change together.
    target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
    target.healthyTime = Utils.findRequiredViewAsType(source, R.id.healthy_time, "field 'healthyTime'", TextView.class);
    target.healthyNumber = Utils.findRequiredViewAsType(source, R.id.healthy_number, "field 'healthyNumber'", TextView.class);
    // The card is looked up as a plain View first because it serves both as a field and as a click
    // source, kept in healthyClickView for unbind.
    view = Utils.findRequiredView(source, R.id.money_healthy_lin, "field 'moneyHealthyLin' and method 'healthy'");
    target.moneyHealthyLin = Utils.castView(view, R.id.money_healthy_lin, "field 'moneyHealthyLin'", LinearLayout.class);
    healthyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.healthy();
      }
    });
    target.warningTitle = Utils.findRequiredViewAsType(source, R.id.warning_title, "field 'warningTitle'", TextView.class);
    target.warningTime = Utils.findRequiredViewAsType(source, R.id.warning_time, "field 'warningTime'", TextView.class);
    target.warningNumber = Utils.findRequiredViewAsType(source, R.id.warning_number, "field 'warningNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.contract_warning_lin, "field 'contractWarningLin' and method 'warning'");
    target.contractWarningLin = Utils.castView(view, R.id.contract_warning_lin, "field 'contractWarningLin'", LinearLayout.class);
    warningClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.warning();
      }
    });
    target.SwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SwipeRefreshLayout, "field 'SwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The recycler field is bound to the id RecycleView, spelled as it is in the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.RecycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.healthyTitle = null;
    target.healthyTime = null;
    target.healthyNumber = null;
    target.moneyHealthyLin = null;
    target.warningTitle = null;
    target.warningTime = null;
    target.warningNumber = null;
    target.contractWarningLin = null;
    target.SwipeRefreshLayout = null;
    target.recyclerView = null;

    // Detaching the card listeners keeps the views from holding callbacks that point back at the
    // activity.
    healthyClickView.setOnClickListener(null);
    healthyClickView = null;
    warningClickView.setOnClickListener(null);
    warningClickView = null;

    this.target = null;
  }
}
