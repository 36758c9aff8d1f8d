/*
 * Binds ExchangeOrderListAdapter.ViewHolder to an order row view. The constructor looks up ten
 * views by id (six text views, one image and three buttons) and stores each in the holder field of
 * the same role. unbind sets every one of those fields back to null and then drops the target. The
 * adapter's bindItem reads all ten fields, so each id must exist in the row layout.
 */
package org.welvelio.android.sahar.ui.contract.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class ExchangeOrderListAdapter$ViewHolder_ViewBinding<T extends ExchangeOrderListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExchangeOrderListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.VGoodsNum = Utils.findRequiredViewAsType(source, R.id.Goods_Num, "field 'VGoodsNum'", TextView.class);
    target.VGoodsStatus = Utils.findRequiredViewAsType(source, R.id.Goods_Status, "field 'VGoodsStatus'", TextView.class);
    target.VName = Utils.findRequiredViewAsType(source, R.id.Name, "field 'VName'", TextView.class);
    target.VPrice = Utils.findRequiredViewAsType(source, R.id.Price, "field 'VPrice'", TextView.class);
    target.VPic = Utils.findRequiredViewAsType(source, R.id.Pic, "field 'VPic'", ImageView.class);
    target.VColor = Utils.findRequiredViewAsType(source, R.id.Color, "field 'VColor'", TextView.class);
    target.VNum = Utils.findRequiredViewAsType(source, R.id.Num, "field 'VNum'", TextView.class);
    // The three buttons are bound as Button, so the row layout must declare Bt_Detail, Bt_Post and
    // Bt_Del as Button views, or the lookup throws.
    target.VBtDetail = Utils.findRequiredViewAsType(source, R.id.Bt_Detail, "field 'VBtDetail'", Button.class);
    target.VBtPost = Utils.findRequiredViewAsType(source, R.id.Bt_Post, "field 'VBtPost'", Button.class);
    target.VBDel = Utils.findRequiredViewAsType(source, R.id.Bt_Del, "field 'VBDel'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call left the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.VGoodsNum = null;
    target.VGoodsStatus = null;
    target.VName = null;
    target.VPrice = null;
    target.VPic = null;
    target.VColor = null;
    target.VNum = null;
    target.VBtDetail = null;
    target.VBtPost = null;
    target.VBDel = null;

    this.target = null;
  }
}
