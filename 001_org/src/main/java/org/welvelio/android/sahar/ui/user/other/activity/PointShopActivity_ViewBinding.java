/*
 * Binds PointShopActivity's six view fields from a root view and attaches click listeners that
 * call the activity's invitation, sign and point handlers. The constructor looks up each id with
 * Utils, which throws if a view is missing or has the wrong type. The three clickable views are
 * kept so that unbind can detach their listeners; unbind then nulls every field, and a second call
 * throws IllegalStateException.
 */
package org.welvelio.android.sahar.ui.user.other.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ValueTextView;

import com.youth.banner.Banner;

import org.welvelio.android.sahar.R;

public class PointShopActivity_ViewBinding<T extends PointShopActivity> implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind, and that null is the already-unbound check.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener. The same holds for viewSign and
   * viewPoint.
   */
  private View viewInvitation;

  private View viewSign;

  private View viewPoint;

  @UiThread
  public PointShopActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.midBanner = Utils.findRequiredViewAsType(source, R.id.mid_banner, "field 'midBanner'", Banner.class);
    // Looks the view up once and uses it both for the field, after the cast, and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.Iv_invitation, "field 'IvInvitation' and method 'onClickInvitation'");
    target.IvInvitation = Utils.castView(view, R.id.Iv_invitation, "field 'IvInvitation'", LinearLayout.class);
    viewInvitation = view;
    // DebouncingOnClickListener drops further clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickInvitation();
      }
    });
    view = Utils.findRequiredView(source, R.id.Iv_sign, "field 'IvSign' and method 'onClickSign'");
    target.IvSign = Utils.castView(view, R.id.Iv_sign, "field 'IvSign'", LinearLayout.class);
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSign();
      }
    });
    view = Utils.findRequiredView(source, R.id.IdCardInfo, "field 'IdCardInfo' and method 'onClickPoint'");
    target.IdCardInfo = Utils.castView(view, R.id.IdCardInfo, "field 'IdCardInfo'", ValueTextView.class);
    viewPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPoint();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.midBanner = null;
    target.IvInvitation = null;
    target.IvSign = null;
    target.IdCardInfo = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Detaches the listeners so that the views no longer hold anonymous classes that refer to
    // target.
    viewInvitation.setOnClickListener(null);
    viewInvitation = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewPoint.setOnClickListener(null);
    viewPoint = null;

    this.target = null;
  }
}
