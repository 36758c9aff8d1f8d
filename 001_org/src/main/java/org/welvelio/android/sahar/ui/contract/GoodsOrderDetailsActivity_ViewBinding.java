/*
 * Connects a GoodsOrderDetailsActivity to its layout. The constructor finds each required view by
 * id, checks its class and assigns it to the matching field. It also attaches a click listener to
 * the exchange button that calls onBtExchangeClicked. unbind reverses this: it sets every field to
 * null, removes the listener and drops its own references, and it may run only once.
 */
package org.welvelio.android.sahar.ui.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class GoodsOrderDetailsActivity_ViewBinding<T extends GoodsOrderDetailsActivity> implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener after the fields are cleared.
   */
  private View exchangeView;

  @UiThread
  public GoodsOrderDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class; the description
    // string names the field in that error.
    target.GoodsStatus = Utils.findRequiredViewAsType(source, R.id.Goods_status, "field 'GoodsStatus'", TextView.class);
    target.RealName = Utils.findRequiredViewAsType(source, R.id.RealName, "field 'RealName'", TextView.class);
    target.Phone = Utils.findRequiredViewAsType(source, R.id.Phone, "field 'Phone'", TextView.class);
    target.Address = Utils.findRequiredViewAsType(source, R.id.Address, "field 'Address'", TextView.class);
    target.addressRel = Utils.findRequiredViewAsType(source, R.id.address_rel, "field 'addressRel'", RelativeLayout.class);
    target.Pic = Utils.findRequiredViewAsType(source, R.id.Pic, "field 'Pic'", ImageView.class);
    target.Name = Utils.findRequiredViewAsType(source, R.id.Name, "field 'Name'", TextView.class);
    target.Price = Utils.findRequiredViewAsType(source, R.id.Price, "field 'Price'", TextView.class);
    target.Color = Utils.findRequiredViewAsType(source, R.id.Color, "field 'Color'", TextView.class);
    target.Num = Utils.findRequiredViewAsType(source, R.id.Num, "field 'Num'", TextView.class);
    target.Service = Utils.findRequiredViewAsType(source, R.id.Service, "field 'Service'", TextView.class);
    target.Way = Utils.findRequiredViewAsType(source, R.id.Way, "field 'Way'", TextView.class);
    target.Pay = Utils.findRequiredViewAsType(source, R.id.Pay, "field 'Pay'", TextView.class);
    target.GoodsNumber = Utils.findRequiredViewAsType(source, R.id.Goods_number, "field 'GoodsNumber'", TextView.class);
    target.ExpressName = Utils.findRequiredViewAsType(source, R.id.Express_name, "field 'ExpressName'", TextView.class);
    target.ExpressNumber = Utils.findRequiredViewAsType(source, R.id.Express_number, "field 'ExpressNumber'", TextView.class);
    // The button is found as a plain View once, so the same object serves both as the Button
    // field, checked by castView, and as the click source.
    View view = Utils.findRequiredView(source, R.id.Bt_exchange, "field 'BtExchange' and method 'onBtExchangeClicked'");
    target.BtExchange = Utils.castView(view, R.id.Bt_exchange, "field 'BtExchange'", Button.class);
    exchangeView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap yields one onBtExchangeClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtExchangeClicked();
      }
    });
    target.bottomLin = Utils.findRequiredViewAsType(source, R.id.bottom_lin, "field 'bottomLin'", LinearLayout.class);
    target.expressLin = Utils.findRequiredViewAsType(source, R.id.express_lin, "field 'expressLin'", LinearLayout.class);
    target.failContent = Utils.findRequiredViewAsType(source, R.id.fail_content, "field 'failContent'", TextView.class);
    target.failLin = Utils.findRequiredViewAsType(source, R.id.fail_lin, "field 'failLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.GoodsStatus = null;
    target.RealName = null;
    target.Phone = null;
    target.Address = null;
    target.addressRel = null;
    target.Pic = null;
    target.Name = null;
    target.Price = null;
    target.Color = null;
    target.Num = null;
    target.Service = null;
    target.Way = null;
    target.Pay = null;
    target.GoodsNumber = null;
    target.ExpressName = null;
    target.ExpressNumber = null;
    target.BtExchange = null;
    target.bottomLin = null;
    target.expressLin = null;
    target.failContent = null;
    target.failLin = null;

    // Removing the listener lets go of the anonymous class that still holds the activity.
    exchangeView.setOnClickListener(null);
    exchangeView = null;
  }
}
