/*
 * Binds the views of an inflated recruitment-list layout onto fields of a RecruitmentListFragment
 * and routes clicks on four of them to the fragment's handler methods. The constructor looks up
 * each view by id in the given root view and assigns it to the target, and `unbind` undoes all of
 * it. The four clickable views are also kept in private fields, because `unbind` needs them to
 * detach their listeners after the target's own fields are cleared. The expected order is one
 * construction followed by exactly one `unbind`; a second `unbind` throws because `target` is by
 * then null.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.module.recyclerview.RecyclerLayout;

import com.youth.banner.Banner;

import org.welvelio.android.sahar.R;

/**
 * The type parameter lets the same binding serve a subclass of the fragment, with every assignment
 * going to fields the subclass inherits.
 */
public class RecruitmentListFragment_ViewBinding<T extends RecruitmentListFragment> implements Unbinder {
  /**
   * Held from construction until `unbind`; a null value here is what marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Kept only so `unbind` can remove the click listener; the fragment's matching field is nulled
   * separately.
   */
  private View areaView;

  private View timeView;

  private View amtView;

  private View workTypeView;

  /**
   * `source` is the root view of the fragment layout. Every lookup below is required, so a layout
   * missing any of these ids fails here rather than leaving a null field.
   */
  @UiThread
  public RecruitmentListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used by ButterKnife in the exception message when the id is not
    // found, so it names both the field and the click method tied to it.
    view = Utils.findRequiredView(source, R.id.Area, "field 'vArea' and method 'onVAreaClicked'");
    // The cast is checked, and a view of another type fails with the same kind of described error
    // instead of a bare ClassCastException.
    target.vArea = Utils.castView(view, R.id.Area, "field 'vArea'", TextView.class);
    areaView = view;
    // The anonymous listener captures `target`, which is why `unbind` later removes it. Debouncing
    // drops a repeated click that arrives before the previous one has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVAreaClicked();
      }
    });
    // Same pattern as the area view: required lookup, checked cast, listener kept for `unbind`,
    // click forwarded to `onVTimeClicked`.
    view = Utils.findRequiredView(source, R.id.Time, "field 'vTime' and method 'onVTimeClicked'");
    target.vTime = Utils.castView(view, R.id.Time, "field 'vTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVTimeClicked();
      }
    });
    // Same pattern, forwarding clicks to `onVAmtClicked`.
    view = Utils.findRequiredView(source, R.id.Amt, "field 'vAmt' and method 'onVAmtClicked'");
    target.vAmt = Utils.castView(view, R.id.Amt, "field 'vAmt'", TextView.class);
    amtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVAmtClicked();
      }
    });
    // Same pattern, forwarding clicks to `onVWorkTypeClicked`.
    view = Utils.findRequiredView(source, R.id.WorkType, "field 'vWorkType' and method 'onVWorkTypeClicked'");
    target.vWorkType = Utils.castView(view, R.id.WorkType, "field 'vWorkType'", TextView.class);
    workTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVWorkTypeClicked();
      }
    });
    // The remaining views get no listeners; `findRequiredViewAsType` does the required lookup and
    // the checked cast in one call.
    target.topLin = Utils.findRequiredViewAsType(source, R.id.top_lin, "field 'topLin'", LinearLayout.class);
    target.bottomLin = Utils.findRequiredViewAsType(source, R.id.bottom_lin, "field 'bottomLin'", LinearLayout.class);
    target.RecyclerLayout = Utils.findRequiredViewAsType(source, R.id.RecyclerLayout, "field 'RecyclerLayout'", RecyclerLayout.class);
    target.nestedscrollview = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedscrollview'", NestedScrollView.class);
    target.TestLin = Utils.findRequiredViewAsType(source, R.id.Test_lin, "field 'TestLin'", LinearLayout.class);
    // The "hot" group has six numbered slots, first to six. Each slot has five views: title,
    // money, company and area text views plus the LinearLayout that holds them. Changing the slot
    // count means editing this block, the "new" block and `unbind` together.
    target.hotFirstTitle = Utils.findRequiredViewAsType(source, R.id.hot_first_title, "field 'hotFirstTitle'", TextView.class);
    target.hotFirstMoney = Utils.findRequiredViewAsType(source, R.id.hot_first_money, "field 'hotFirstMoney'", TextView.class);
    target.hotFirstCompany = Utils.findRequiredViewAsType(source, R.id.hot_first_company, "field 'hotFirstCompany'", TextView.class);
    target.hotFirstArea = Utils.findRequiredViewAsType(source, R.id.hot_first_area, "field 'hotFirstArea'", TextView.class);
    target.hotFirstLin = Utils.findRequiredViewAsType(source, R.id.hot_first_lin, "field 'hotFirstLin'", LinearLayout.class);
    target.hotSecondTitle = Utils.findRequiredViewAsType(source, R.id.hot_second_title, "field 'hotSecondTitle'", TextView.class);
    target.hotSecondMoney = Utils.findRequiredViewAsType(source, R.id.hot_second_money, "field 'hotSecondMoney'", TextView.class);
    target.hotSecondCompany = Utils.findRequiredViewAsType(source, R.id.hot_second_company, "field 'hotSecondCompany'", TextView.class);
    target.hotSecondArea = Utils.findRequiredViewAsType(source, R.id.hot_second_area, "field 'hotSecondArea'", TextView.class);
    target.hotSecondLin = Utils.findRequiredViewAsType(source, R.id.hot_second_lin, "field 'hotSecondLin'", LinearLayout.class);
    target.hotThreeTitle = Utils.findRequiredViewAsType(source, R.id.hot_three_title, "field 'hotThreeTitle'", TextView.class);
    target.hotThreeMoney = Utils.findRequiredViewAsType(source, R.id.hot_three_money, "field 'hotThreeMoney'", TextView.class);
    target.hotThreeCompany = Utils.findRequiredViewAsType(source, R.id.hot_three_company, "field 'hotThreeCompany'", TextView.class);
    target.hotThreeArea = Utils.findRequiredViewAsType(source, R.id.hot_three_area, "field 'hotThreeArea'", TextView.class);
    target.hotThreeLin = Utils.findRequiredViewAsType(source, R.id.hot_three_lin, "field 'hotThreeLin'", LinearLayout.class);
    target.hotFourTitle = Utils.findRequiredViewAsType(source, R.id.hot_four_title, "field 'hotFourTitle'", TextView.class);
    target.hotFourMoney = Utils.findRequiredViewAsType(source, R.id.hot_four_money, "field 'hotFourMoney'", TextView.class);
    target.hotFourCompany = Utils.findRequiredViewAsType(source, R.id.hot_four_company, "field 'hotFourCompany'", TextView.class);
    target.hotFourArea = Utils.findRequiredViewAsType(source, R.id.hot_four_area, "field 'hotFourArea'", TextView.class);
    target.hotFourLin = Utils.findRequiredViewAsType(source, R.id.hot_four_lin, "field 'hotFourLin'", LinearLayout.class);
    target.hotFiveTitle = Utils.findRequiredViewAsType(source, R.id.hot_five_title, "field 'hotFiveTitle'", TextView.class);
    target.hotFiveMoney = Utils.findRequiredViewAsType(source, R.id.hot_five_money, "field 'hotFiveMoney'", TextView.class);
    target.hotFiveCompany = Utils.findRequiredViewAsType(source, R.id.hot_five_company, "field 'hotFiveCompany'", TextView.class);
    target.hotFiveArea = Utils.findRequiredViewAsType(source, R.id.hot_five_area, "field 'hotFiveArea'", TextView.class);
    target.hotFiveLin = Utils.findRequiredViewAsType(source, R.id.hot_five_lin, "field 'hotFiveLin'", LinearLayout.class);
    target.hotSixTitle = Utils.findRequiredViewAsType(source, R.id.hot_six_title, "field 'hotSixTitle'", TextView.class);
    target.hotSixMoney = Utils.findRequiredViewAsType(source, R.id.hot_six_money, "field 'hotSixMoney'", TextView.class);
    target.hotSixCompany = Utils.findRequiredViewAsType(source, R.id.hot_six_company, "field 'hotSixCompany'", TextView.class);
    target.hotSixArea = Utils.findRequiredViewAsType(source, R.id.hot_six_area, "field 'hotSixArea'", TextView.class);
    target.hotSixLin = Utils.findRequiredViewAsType(source, R.id.hot_six_lin, "field 'hotSixLin'", LinearLayout.class);
    // The "new" group repeats the same six slots with five views each, bound under the `new_` ids.
    target.newFirstTitle = Utils.findRequiredViewAsType(source, R.id.new_first_title, "field 'newFirstTitle'", TextView.class);
    target.newFirstMoney = Utils.findRequiredViewAsType(source, R.id.new_first_money, "field 'newFirstMoney'", TextView.class);
    target.newFirstCompany = Utils.findRequiredViewAsType(source, R.id.new_first_company, "field 'newFirstCompany'", TextView.class);
    target.newFirstArea = Utils.findRequiredViewAsType(source, R.id.new_first_area, "field 'newFirstArea'", TextView.class);
    target.newFirstLin = Utils.findRequiredViewAsType(source, R.id.new_first_lin, "field 'newFirstLin'", LinearLayout.class);
    target.newSecondTitle = Utils.findRequiredViewAsType(source, R.id.new_second_title, "field 'newSecondTitle'", TextView.class);
    target.newSecondMoney = Utils.findRequiredViewAsType(source, R.id.new_second_money, "field 'newSecondMoney'", TextView.class);
    target.newSecondCompany = Utils.findRequiredViewAsType(source, R.id.new_second_company, "field 'newSecondCompany'", TextView.class);
    target.newSecondArea = Utils.findRequiredViewAsType(source, R.id.new_second_area, "field 'newSecondArea'", TextView.class);
    target.newSecondLin = Utils.findRequiredViewAsType(source, R.id.new_second_lin, "field 'newSecondLin'", LinearLayout.class);
    target.newThreeTitle = Utils.findRequiredViewAsType(source, R.id.new_three_title, "field 'newThreeTitle'", TextView.class);
    target.newThreeMoney = Utils.findRequiredViewAsType(source, R.id.new_three_money, "field 'newThreeMoney'", TextView.class);
    target.newThreeCompany = Utils.findRequiredViewAsType(source, R.id.new_three_company, "field 'newThreeCompany'", TextView.class);
    target.newThreeArea = Utils.findRequiredViewAsType(source, R.id.new_three_area, "field 'newThreeArea'", TextView.class);
    target.newThreeLin = Utils.findRequiredViewAsType(source, R.id.new_three_lin, "field 'newThreeLin'", LinearLayout.class);
    target.newFourTitle = Utils.findRequiredViewAsType(source, R.id.new_four_title, "field 'newFourTitle'", TextView.class);
    target.newFourMoney = Utils.findRequiredViewAsType(source, R.id.new_four_money, "field 'newFourMoney'", TextView.class);
    target.newFourCompany = Utils.findRequiredViewAsType(source, R.id.new_four_company, "field 'newFourCompany'", TextView.class);
    target.newFourArea = Utils.findRequiredViewAsType(source, R.id.new_four_area, "field 'newFourArea'", TextView.class);
    target.newFourLin = Utils.findRequiredViewAsType(source, R.id.new_four_lin, "field 'newFourLin'", LinearLayout.class);
    target.newFiveTitle = Utils.findRequiredViewAsType(source, R.id.new_five_title, "field 'newFiveTitle'", TextView.class);
    target.newFiveMoney = Utils.findRequiredViewAsType(source, R.id.new_five_money, "field 'newFiveMoney'", TextView.class);
    target.newFiveCompany = Utils.findRequiredViewAsType(source, R.id.new_five_company, "field 'newFiveCompany'", TextView.class);
    target.newFiveArea = Utils.findRequiredViewAsType(source, R.id.new_five_area, "field 'newFiveArea'", TextView.class);
    target.newFiveLin = Utils.findRequiredViewAsType(source, R.id.new_five_lin, "field 'newFiveLin'", LinearLayout.class);
    target.newSixTitle = Utils.findRequiredViewAsType(source, R.id.new_six_title, "field 'newSixTitle'", TextView.class);
    target.newSixMoney = Utils.findRequiredViewAsType(source, R.id.new_six_money, "field 'newSixMoney'", TextView.class);
    target.newSixCompany = Utils.findRequiredViewAsType(source, R.id.new_six_company, "field 'newSixCompany'", TextView.class);
    target.newSixArea = Utils.findRequiredViewAsType(source, R.id.new_six_area, "field 'newSixArea'", TextView.class);
    target.newSixLin = Utils.findRequiredViewAsType(source, R.id.new_six_lin, "field 'newSixLin'", LinearLayout.class);
    // The last required view. A missing `R.id.banner` would throw only after all the earlier
    // fields and listeners were already set.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or a call after the target was cleared, is rejected rather than silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Every field the constructor set is nulled, so the fragment stops holding views of a layout
    // that is being discarded.
    target.vArea = null;
    target.vTime = null;
    target.vAmt = null;
    target.vWorkType = null;
    target.topLin = null;
    target.bottomLin = null;
    target.RecyclerLayout = null;
    target.nestedscrollview = null;
    target.TestLin = null;
    target.hotFirstTitle = null;
    target.hotFirstMoney = null;
    target.hotFirstCompany = null;
    target.hotFirstArea = null;
    target.hotFirstLin = null;
    target.hotSecondTitle = null;
    target.hotSecondMoney = null;
    target.hotSecondCompany = null;
    target.hotSecondArea = null;
    target.hotSecondLin = null;
    target.hotThreeTitle = null;
    target.hotThreeMoney = null;
    target.hotThreeCompany = null;
    target.hotThreeArea = null;
    target.hotThreeLin = null;
    target.hotFourTitle = null;
    target.hotFourMoney = null;
    target.hotFourCompany = null;
    target.hotFourArea = null;
    target.hotFourLin = null;
    target.hotFiveTitle = null;
    target.hotFiveMoney = null;
    target.hotFiveCompany = null;
    target.hotFiveArea = null;
    target.hotFiveLin = null;
    target.hotSixTitle = null;
    target.hotSixMoney = null;
    target.hotSixCompany = null;
    target.hotSixArea = null;
    target.hotSixLin = null;
    target.newFirstTitle = null;
    target.newFirstMoney = null;
    target.newFirstCompany = null;
    target.newFirstArea = null;
    target.newFirstLin = null;
    target.newSecondTitle = null;
    target.newSecondMoney = null;
    target.newSecondCompany = null;
    target.newSecondArea = null;
    target.newSecondLin = null;
    target.newThreeTitle = null;
    target.newThreeMoney = null;
    target.newThreeCompany = null;
    target.newThreeArea = null;
    target.newThreeLin = null;
    target.newFourTitle = null;
    target.newFourMoney = null;
    target.newFourCompany = null;
    target.newFourArea = null;
    target.newFourLin = null;
    target.newFiveTitle = null;
    target.newFiveMoney = null;
    target.newFiveCompany = null;
    target.newFiveArea = null;
    target.newFiveLin = null;
    target.newSixTitle = null;
    target.newSixMoney = null;
    target.newSixCompany = null;
    target.newSixArea = null;
    target.newSixLin = null;
    target.banner = null;

    // Removing each listener breaks the path from the view back to the fragment through the
    // captured `target`. The field is then nulled so the binding drops the view as well.
    areaView.setOnClickListener(null);
    areaView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    amtView.setOnClickListener(null);
    amtView = null;
    workTypeView.setOnClickListener(null);
    workTypeView = null;

    // Cleared last, so the guard at the top rejects any later `unbind`.
    this.target = null;
  }
}
