package org.welvelio.android.sahar.ui.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.welvelio.android.sahar.R;

/**
 * 工友圈页的控件和发帖按钮。
 */
public class WorkerCircleFragment_ViewBinding implements Unbinder {
  private WorkerCircleFragment target;

  private View viewPublish;

  @UiThread
  public WorkerCircleFragment_ViewBinding(final WorkerCircleFragment target, View source) {
    this.target = target;

    View view;
    target.meetingProjectList = Utils.findRequiredViewAsType(source, R.id.circle_rv, "field 'meetingProjectList'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.circle_iv_publish, "field 'mCircleIvPublish' and method 'onClickTongji'");
    target.mCircleIvPublish = Utils.castView(view, R.id.circle_iv_publish, "field 'mCircleIvPublish'", ImageView.class);
    viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTongji();
      }
    });
    target.empty_lin = Utils.findRequiredViewAsType(source, R.id.empty_lin, "field 'empty_lin'", LinearLayout.class);
    target.mTvCircleAddress = Utils.findRequiredViewAsType(source, R.id.tv_circle_address, "field 'mTvCircleAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meetingProjectList = null;
    target.smartRefreshLayout = null;
    target.mCircleIvPublish = null;
    target.empty_lin = null;
    target.mTvCircleAddress = null;

    viewPublish.setOnClickListener(null);
    viewPublish = null;
  }
}
