/*
 * Binds ShopDetailActivity's five display fields and its exchange button from a root view, and
 * routes button clicks to onClickChange through a listener that ignores repeated clicks. Each
 * lookup throws if its view is missing or has the wrong type. unbind nulls the fields, detaches
 * the listener and clears target, so a second call throws IllegalStateException.
 */
package org.welvelio.android.sahar.ui.user.other.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import org.welvelio.android.sahar.R;

public class ShopDetailActivity_ViewBinding<T extends ShopDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the button's click listener.
   */
  private View viewExchange;

  @UiThread
  public ShopDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.midBanner = Utils.findRequiredViewAsType(source, R.id.mid_banner, "field 'midBanner'", Banner.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_recyclerView, "field 'imgRecyclerView'", RecyclerView.class);
    // Looks the button up once and uses it both for the Bt_exchange field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.Bt_exchange, "field 'Bt_exchange' and method 'onClickChange'");
    target.Bt_exchange = Utils.castView(view, R.id.Bt_exchange, "field 'Bt_exchange'", Button.class);
    viewExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickChange();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target left by an earlier unbind makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.midBanner = null;
    target.name = null;
    target.point = null;
    target.number = null;
    target.imgRecyclerView = null;
    target.Bt_exchange = null;

    // Detaches the listener so that the button no longer refers to the activity through it.
    viewExchange.setOnClickListener(null);
    viewExchange = null;

    this.target = null;
  }
}
