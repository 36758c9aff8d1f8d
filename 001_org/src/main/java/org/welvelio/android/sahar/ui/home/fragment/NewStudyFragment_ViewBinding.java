/*
 * Binds the fragment's view fields to views found by id in a given root view, and wires the search
 * row's click to the fragment's onClickThreeEdu handler. The constructor does every lookup and
 * cast at once, so each listed id must be present in the layout with the stated type. unbind then
 * clears each field and the click listener so the fragment no longer holds the views. The two
 * calls must come in that order, and unbind works only once per binding.
 */
package org.welvelio.android.sahar.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.module.recyclerview.NewRecyclerLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.welvelio.android.sahar.R;

public class NewStudyFragment_ViewBinding<T extends NewStudyFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the fragment field so unbind can detach its click listener.
   */
  private View viewSearch;

  @UiThread
  public NewStudyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class; the quoted
    // string names the field in that error message.
    target.banner = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'banner'", Banner.class);
    target.mRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.RecyclerLayout, "field 'mRecyclerLayout'", NewRecyclerLayout.class);
    // The search view is fetched untyped first because it serves both as a field and as a click
    // source; the cast to LinearLayout follows.
    viewSearch = Utils.findRequiredView(source, R.id.Search, "field 'Search_Edu' and method 'onClickThreeEdu'");
    target.Search_Edu = Utils.castView(viewSearch, R.id.Search, "field 'Search_Edu'", LinearLayout.class);
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap does not run the handler twice.
    viewSearch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickThreeEdu();
      }
    });
    target.nestedscrollview = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedscrollview'", NestedScrollView.class);
    target.endRecycle = Utils.findRequiredViewAsType(source, R.id.end_recycle, "field 'endRecycle'", RecyclerView.class);
    target.endLin = Utils.findRequiredViewAsType(source, R.id.end_lin, "field 'endLin'", LinearLayout.class);
    target.endRel = Utils.findRequiredViewAsType(source, R.id.end_rel, "field 'endRel'", RelativeLayout.class);
    target.historyRel = Utils.findRequiredViewAsType(source, R.id.look_history_rel, "field 'historyRel'", RelativeLayout.class);
    target.historyLin = Utils.findRequiredViewAsType(source, R.id.look_history_lin, "field 'historyLin'", LinearLayout.class);
    target.historyRecycle = Utils.findRequiredViewAsType(source, R.id.look_history_recycle, "field 'historyRecycle'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.back_image = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'back_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call fails fast instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.mRecyclerLayout = null;
    target.Search_Edu = null;
    target.nestedscrollview = null;
    target.endRecycle = null;
    target.endLin = null;
    target.endRel = null;
    target.historyRel = null;
    target.historyLin = null;
    target.historyRecycle = null;
    target.swipeRefreshLayout = null;
    target.smartRefreshLayout = null;
    target.back_image = null;

    // Removing the listener breaks the reference from the view back to the fragment held by the
    // anonymous class.
    viewSearch.setOnClickListener(null);
    viewSearch = null;

    // Cleared last so the guard above catches any later call.
    this.target = null;
  }
}
