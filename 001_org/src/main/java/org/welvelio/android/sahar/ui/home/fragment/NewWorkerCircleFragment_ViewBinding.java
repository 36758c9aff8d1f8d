package org.welvelio.android.sahar.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.welvelio.android.sahar.R;

/**
 * 工友圈页（带信息流广告）的控件和发帖按钮。
 */
public class NewWorkerCircleFragment_ViewBinding implements Unbinder {
  private NewWorkerCircleFragment target;

  private View viewPublish;

  @UiThread
  public NewWorkerCircleFragment_ViewBinding(final NewWorkerCircleFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.meetingProjectList = Utils.findRequiredViewAsType(source, R.id.circle_rv, "field 'meetingProjectList'", RecyclerView.class);
    target.mTvCircleAddress = Utils.findRequiredViewAsType(source, R.id.tv_circle_address, "field 'mTvCircleAddress'", TextView.class);
    target.empty_lin = Utils.findRequiredViewAsType(source, R.id.empty_lin, "field 'empty_lin'", LinearLayout.class);
    viewPublish = Utils.findRequiredView(source, R.id.right_operate_tv, "method 'onClickTongji'");
    viewPublish.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTongji();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewWorkerCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.meetingProjectList = null;
    target.mTvCircleAddress = null;
    target.empty_lin = null;

    viewPublish.setOnClickListener(null);
    viewPublish = null;
  }
}
