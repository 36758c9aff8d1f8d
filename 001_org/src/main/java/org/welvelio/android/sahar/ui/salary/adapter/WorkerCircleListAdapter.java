package org.welvelio.android.sahar.ui.salary.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.WorkerCircleBean;

/**
 * 工友圈的帖子：昵称、内容和时间；广告行显示信息流广告的视图
 */
public class WorkerCircleListAdapter extends BaseQuickAdapter<WorkerCircleBean, BaseViewHolder> {

    public WorkerCircleListAdapter(List<WorkerCircleBean> data) {
        super(R.layout.item_worker_circle, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkerCircleBean item) {
        FrameLayout adContainer = helper.getView(R.id.item_circle_ad);
        adContainer.removeAllViews();
        boolean isAd = item.getTtNativeExpressAds() != null;
        if (isAd) {
            View adView = item.getTtNativeExpressAds().getExpressAdView();
            if (adView != null && adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            if (adView != null) {
                adContainer.addView(adView);
            }
        }
        adContainer.setVisibility(isAd ? View.VISIBLE : View.GONE);
        helper.setText(R.id.item_circle_name, isAd ? "" : item.getNick_name());
        helper.setText(R.id.item_circle_content, isAd ? "" : item.getContent());
        helper.setText(R.id.item_circle_time, isAd ? "" : item.getCreate_time());
    }
}
