/*
 * Shows a paged feed of worker-circle posts in a pull-to-refresh list and mixes feed ads into it
 * as extra rows. loadWorkerCircles requests posts six per page and either replaces the shared
 * workerCircleList (page 1) or appends to it. loadAd fetches one ad at a time, and addAdsToList
 * appends it to that same list, with each change followed by notifyDataSetChanged on the adapter
 * built over it. pageIndex and refreshAdPending carry state between the lazy-load, refresh and
 * load-more entry points and the asynchronous replies. Taps on a post open its detail page in a
 * web activity, and the header and toolbar actions check login first.
 */
package org.welvelio.android.sahar.ui.home.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.util.ClickGuard;
import cc.velledex.android.basicuse.util.EmptyUtils;
import cc.velledex.android.basicuse.fargment.BaseLazyLoadFragment;
import cc.velledex.android.basicuse.network.MsgCallback;

import com.blankj.rxbus.RxBus;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.razerdp.widget.animatedpieview.utils.UIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.WorkerCircleBean;
import org.welvelio.android.sahar.bean.user.HaveNickNameBean;
import org.welvelio.android.sahar.common.UrlConstants;
import org.welvelio.android.sahar.common.helper.LocationHelper;
import org.welvelio.android.sahar.common.config.PathConstants;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.network.api.CircleApi;
import org.welvelio.android.sahar.network.api.UserApi;
import org.welvelio.android.sahar.ui.home.activity.TxAllWebActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.FirstLoginActivity;
import org.welvelio.android.sahar.ui.message.activity.PublishArticActivity;
import org.welvelio.android.sahar.ui.salary.adapter.WorkerCircleListAdapter;
import org.welvelio.android.sahar.ui.user.other.activity.CreatNiChengActivity;
import org.welvelio.android.sahar.view.CopyAlertDialog;

/**
 * 说明:  工人圈
 */

public class NewWorkerCircleFragment extends BaseLazyLoadFragment {

    /**
     * Page to request next, where 1 means the list is rebuilt from scratch. onLazyLoad and
     * onRefresh reset it, and onLoadMore raises it by one before loading.
     */
    private int pageIndex = 1;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.circle_rv)
    RecyclerView meetingProjectList;

    private WorkerCircleListAdapter workerCircleListAdapter;
    /**
     * Holds posts and ad rows in display order. The same object is given to the adapter in
     * initView, so each change here is followed by a notify call on that adapter.
     */
    private List<WorkerCircleBean> workerCircleList = new ArrayList<>();
    /**
     * Shared click guard: each click handler returns early when it reports a fast click, so a
     * quick double tap starts only one action.
     */
    private ClickGuard loginChecker;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_circle_address)
    TextView mTvCircleAddress;

    /**
     * Built once in initView, and its positive button is set again on every header tap.
     */
    private CopyAlertDialog copyAlertDialog;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.empty_lin)
    LinearLayout empty_lin;

    /**
     * Created in initView and used by every loadAd call.
     */
    TTAdNative adNative;
    /**
     * Bound to the main looper in the constructor, so the delayed ad request from onLazyLoad runs
     * on the UI thread. onDestroy drops anything still pending.
     */
    private Handler handler;
    /**
     * Set by onRefresh and cleared by the next successful page-1 reply, which then requests one
     * ad. onLazyLoad leaves it alone because it schedules its own ad request.
     */
    private boolean refreshAdPending;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_worker_circle;
    }

    public NewWorkerCircleFragment() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 将广告转为WorkCircleBean，并更新到集合中.
     */
    private void addAdsToList(List<TTNativeExpressAd> listAds) {
        // Each ad is wrapped in a WorkerCircleBean built with the argument 1 and appended at the
        // end, so it follows whatever rows exist when it arrives. An empty list adds nothing, and
        // an exception stops the loop but leaves ads already added in place.
        try {
            for (int i = 0; i < listAds.size(); i++) {
                WorkerCircleBean adStraight = new WorkerCircleBean(1);

                adStraight.setTtNativeExpressAds(listAds.get(i));

                // Inserting at index size() is an append, and the adapter is refreshed after every
                // single ad rather than once at the end.
                workerCircleList.add(workerCircleList.size(), adStraight);

                workerCircleListAdapter.notifyDataSetChanged();

                // The listener only logs clicks, shows and render results, and a failed render
                // leaves the row in the list.
                listAds.get(i).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int i) {
                        Log.e("信息流广告", "广告被点击");
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        Log.e("信息流广告", "广告展示");
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        Log.e("信息流广告", "广告失败：" + s + " code：" + i);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.e("信息流广告", "渲染成功");
                    }
                });

                // Rendering starts only after the listener is attached, so the render callbacks
                // reach it.
                listAds.get(i).render();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadWorkerCircles() {
        // Pages are 1-based and hold 6 posts each; the requested page is kept so the reply is
        // handled for the page that was asked for.
        final int page = pageIndex;
        // Example: after two load-mores pageIndex is 3, so this call asks for posts 13 to 18.
        getService(CircleApi.class).getCircleList(page, 6).enqueue(new MsgCallback<AppListBean<WorkerCircleBean>>(getActivityContext()) {
            @Override
            public void onSuccess(AppListBean<WorkerCircleBean> t) {
                // The ad request is asynchronous, so its row is appended whenever its own callback
                // fires, not at this point in the list.
                if (page == 1 && refreshAdPending) {
                    refreshAdPending = false;
                    loadAd();
                }
                if (EmptyUtils.isNotEmptyList(t.getData())) {
                    empty_lin.setVisibility(View.GONE);
                    meetingProjectList.setVisibility(View.VISIBLE);
                    if (page == 1) {
                        // Clearing also removes earlier ad rows, so after a refresh only newly
                        // requested ads are mixed in.
                        workerCircleList.clear();
                    }
                    workerCircleList.addAll(t.getData());
                    workerCircleListAdapter.notifyDataSetChanged();
                } else {
                    // An empty first page shows the placeholder and hides the list. An empty later
                    // page only marks the refresh layout as having no more data, and the list stays as it is.
                    if (page == 1) {
                        empty_lin.setVisibility(View.VISIBLE);
                        meetingProjectList.setVisibility(View.GONE);
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    private void reloadAdDelayed() {
        loadAd();
    }

    @Override
    protected void onLazyLoad(View view) {
        // The ad request waits 500 ms while the first page is requested at once. The
        // publish-success event also calls this method with a null view, which works because the
        // view argument is not read.
        handler.postDelayed(this::reloadAdDelayed, 500);
        pageIndex = 1;
        loadWorkerCircles();
    }

    @Override
    protected void initView(View view) {
        adNative = TTAdSdk.getAdManager().createAdNative(getActivityContext());
        TTAdSdk.getAdManager().requestPermissionIfNecessary(getActivityContext());

        // Reloads page 1 and schedules an ad only for that exact success text and ignores other
        // strings on this tag. onDestroy unregisters the subscription.
        RxBus.getDefault().subscribe(this, "PublishArticActivity", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                if ("工友圈发帖成功".equals(s)) {
                    onLazyLoad(null);
                }
            }
        });

        mTvCircleAddress.setText(LocationHelper.getAddress());
        loginChecker = ClickGuard.getInstance();

        smartRefreshLayout.setEnableRefresh(true);

        // requireNonNull throws if the fragment has no context at this point.
        copyAlertDialog = new CopyAlertDialog(Objects.requireNonNull(getContext())).builder();

        smartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        smartRefreshLayout.setOnRefreshListener(this::onRefresh);//刷新
        smartRefreshLayout.setOnLoadMoreListener(this::onLoadMore);// 上拉加载更多

        workerCircleListAdapter = new WorkerCircleListAdapter(workerCircleList);

        // Inflated with no parent and handed to the adapter as a header, so its tap handler is
        // wired here by hand.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.headview_worker_circle, null, false);
        TextView tjTextView = headView.findViewById(R.id.tongji_tv);
        tjTextView.setOnClickListener(this::onTongjiTextClick);
        workerCircleListAdapter.addHeaderView(headView);

        // The casts assume the RecyclerView's item animator is a SimpleItemAnimator. Change
        // animations are then switched off and given zero duration.
        meetingProjectList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) meetingProjectList.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) meetingProjectList.getItemAnimator()).setChangeDuration(0);
        meetingProjectList.setAdapter(workerCircleListAdapter);
        workerCircleListAdapter.setOnItemClickListener(this::onWorkerCircleItemClick);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // The header closes after two seconds whatever the request does, so the spinner never
        // waits on the reply.
        smartRefreshLayout.finishRefresh(2000);
        pageIndex = 1;
        loadWorkerCircles();
        // Every refresh (once its first page arrives) and every load-more asks for one more ad, so
        // ad rows pile up across pages until a first-page reload clears them.
        refreshAdPending = true;
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The footer also closes after two seconds. The ad is requested at once instead of after
        // the page, so each load-more adds an ad even when that page comes back empty.
        smartRefreshLayout.finishLoadMore(2000);
        pageIndex++;
        loadWorkerCircles();
        loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // Passing null removes every pending callback, including the delayed ad request from
        // onLazyLoad, so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    //客服微信号复制到剪贴板并跳转微信
    private void copyIdAndOpenWeChat(View view) {
        // Any failure here, such as no launch intent for the package, is caught and only printed.
        try {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", "example_service");
            clipboard.setPrimaryClip(clip);
            Intent intent = getActivityContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onTongjiTextClick(View view) {
        // Logged-in users get the copy dialog, whose positive button runs copyIdAndOpenWeChat, and
        // everyone else is sent to login.
        if (loginChecker.isFastClick()) {
            return;
        }
        if (LocationHelper.isLogin()) {
            copyAlertDialog.setPositiveButton("确定", R.color.my_blue, this::copyIdAndOpenWeChat).show();
        } else {
            startActivity(FirstLoginActivity.class);
        }
    }

    private void onWorkerCircleItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (loginChecker.isFastClick()) {
            return;
        }
        // The detail address is the base URL, then the detail path, then the tapped row's id. For
        // id 42 it ends in the path followed by 42.
        TxAllWebActivity.start(getActivityContext(), UrlConstants.H5_BASE_URL + PathConstants.WORKER_CIRCLE_DETAIL + workerCircleList.get(position).getId(), 1);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.right_operate_tv)
    void onClickTongji() {
        // Bound by ButterKnife to right_operate_tv. For a logged-in user the server is asked about
        // the nickname on every tap: a non-empty nickname opens publishing, and an empty one opens
        // nickname creation.
        if (loginChecker.isFastClick()) {
            return;
        }
        if (LocationHelper.isLogin()) {
            getService(UserApi.class).haveNickName().enqueue(new MsgCallback<AppBean<HaveNickNameBean>>(getActivityContext()) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(AppBean<HaveNickNameBean> t) {
                    if (EmptyUtils.isNotEmptyText(t.getData().getNickName())) {
                        PublishArticActivity.start(NewWorkerCircleFragment.this.getActivityContext());
                    } else {
                        CreatNiChengActivity.start(NewWorkerCircleFragment.this.getActivityContext());
                    }
                }
            });
        } else {
            startActivity(FirstLoginActivity.class);
        }
    }

    private void loadAd() {
        try {
            // Every request uses the same code id, asks for one ad, and passes the screen width
            // with a height of 0 as the accepted size.
            String adPlslaceId = "YOUR_AD_CODE_ID";

            float screenWidth = UIHelper.getScreenWidth(getActivityContext());

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adPlslaceId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(screenWidth, 0)
                    .build();

            // Errors are only logged, and a successful load passes its ads to addAdsToList.
            adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e("信息流广告请求失败", message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    Log.e("信息流广告请求成功", "" + list.size());

                    addAdsToList(list);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
