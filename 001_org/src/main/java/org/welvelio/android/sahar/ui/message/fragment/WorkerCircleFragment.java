/*
 * Shows a paged list of worker-circle posts, fetched from CircleApi, in a RecyclerView inside a
 * SmartRefreshLayout with pull-to-refresh and load-more. The refresh and load-more listeners and
 * loadData all set the shared pageIndex before calling loadCircleList. Its reply either replaces
 * or extends circleList, or switches to the empty layout. An RxBus subscription made in initView
 * reloads the first page after a successful post and is removed in onDestroy. Clicks on the
 * header, a list item or the publish button are gated by loginChecker.isBlocked() and open a copy
 * dialog, a web detail page or a nickname-checked publish flow.
 */
package org.welvelio.android.sahar.ui.message.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.util.LoginChecker;
import cc.velledex.android.basicuse.fargment.BaseFragment;
import cc.velledex.android.basicuse.network.MsgCallback;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.WorkerCircleBean;
import org.welvelio.android.sahar.bean.user.HaveNickNameBean;
import org.welvelio.android.sahar.common.UrlConstants;
import org.welvelio.android.sahar.common.config.LocationHelper;
import org.welvelio.android.sahar.common.config.PathConstants;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.network.api.CircleApi;
import org.welvelio.android.sahar.network.api.UserApi;
import org.welvelio.android.sahar.ui.home.activity.TxAllWebActivity;
import org.welvelio.android.sahar.ui.message.activity.PublishArticActivity;
import org.welvelio.android.sahar.ui.salary.adapter.WorkerCircleListAdapter;
import org.welvelio.android.sahar.ui.user.other.activity.CreatNiChengActivity;
import org.welvelio.android.sahar.view.CopyAlertDialog;

public class WorkerCircleFragment extends BaseFragment {
    @BindView(R.id.circle_rv)
    RecyclerView meetingProjectList;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.circle_iv_publish)
    ImageView mCircleIvPublish;
    @BindView(R.id.empty_lin)
    LinearLayout empty_lin;
    @BindView(R.id.tv_circle_address)
    TextView mTvCircleAddress;
    public SparseArray<File> fileCache = new SparseArray<>();
    /**
     * One-based page number, shared by both listeners and loadCircleList; it is reset to 1 for a
     * refresh and raised by one for load-more.
     */
    private int pageIndex = 1;
    private WorkerCircleListAdapter circleAdapter;
    /**
     * loadCircleList clears and fills this list in place and then calls notifyDataSetChanged;
     * openCircleDetail looks up the clicked post in it by position.
     */
    private List<WorkerCircleBean> circleList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_worker_circle;
    }

    @Override
    protected void initView(View view) {
        //发布成功
        RxBus.getDefault().subscribe(this, "PublishArticActivity", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String info) {
                if ("工友圈发帖成功".equals(info)) {
                    loadData(null);
                }
            }
        });
        mTvCircleAddress.setText(LocationHelper.getAddress());
        // Assigned here, before any click handler can run, because the field is declared without a
        // value near the end of the class.
        loginChecker = LoginChecker.getInstance();
        smartRefreshLayout.setEnableRefresh(true);
        // requireNonNull makes initView throw if the fragment has no context at this point.
        copyDialog = (new CopyAlertDialog(Objects.requireNonNull(getContext())).builder());
        // This is a static setter, so it sets the default header for the whole process, not only
        // for this layout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the refresh animation after 2000 ms, however long the request itself
                // takes.
                smartRefreshLayout.finishRefresh(2000);
                pageIndex = 1;
                loadCircleList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageIndex goes up before the request is sent. A later page with null data sets it
                // back; after a failed request or an empty list the next load-more asks for the page
                // after that one.
                smartRefreshLayout.finishLoadMore(2000);
                pageIndex += 1;
                loadCircleList();
            }
        });
        circleAdapter = new WorkerCircleListAdapter(circleList);
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.headview_worker_circle, null, false);
        TextView mTongjiTv = headView.findViewById(R.id.tongji_tv);
        mTongjiTv.setOnClickListener(this::showCopyDialog);
        // The header holds the text that opens the copy dialog; it is part of the adapter rather
        // than a separate view.
        circleAdapter.addHeaderView(headView);
        meetingProjectList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        meetingProjectList.setAdapter(circleAdapter);
        //点击item 进入WebView显示详情
        circleAdapter.setOnItemClickListener(this::openCircleDetail);
    }

    private void showCopyDialog(View view) {
        // A blocked user gets no dialog at all.
        if (loginChecker.isBlocked()) return;
        copyDialog.setPositiveButton("确定", R.color.my_blue, this::copyAndOpenWeChat).show();
    }

    private void copyAndOpenWeChat(View view) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies a fixed text to the clipboard before the launch, so the text stays copied
            // even if launching the other app fails.
            ClipData clip = ClipData.newPlainText("Label", "example_support");
            clipboardManager.setPrimaryClip(clip);
            PackageManager packageManager = getActivityContext().getPackageManager();
            // getLaunchIntentForPackage returns null when the package is not installed; the
            // exception that startActivity then throws is caught below and only printed.
            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //打开工友圈详情，展示一个Web页面
    private void openCircleDetail(BaseQuickAdapter adapter, View view, int position) {
        if (loginChecker.isBlocked()) return;
        // The detail URL is the base web URL, then the circle-detail path, then the id of the post
        // at the clicked position in circleList.
        TxAllWebActivity.start(getActivityContext(), UrlConstants.WEB_URL + PathConstants.CIRCLE_DETAIL + circleList.get(position).getId(), 1);
    }

    @Override
    protected void loadData(View view) {
        // Used both as the fragment's load hook and by the publish event; it always starts again
        // from the first page.
        pageIndex = 1;
        loadCircleList();
    }

    private void loadCircleList() {
        // In this class the loading dialog is dismissed only in onSuccess.
        showLoadingDialog();
        // Requests pages of 20 for the current pageIndex. Page 1 replaces the list and any higher
        // page appends to it, so the refresh and load-more listeners must set pageIndex before they
        // call this; the reply is handled for the page that was asked for.
        final int page = pageIndex;
        // The page number is passed together with a fixed page size of 20.
        getService(CircleApi.class).getCircleList(page, 20).enqueue(new MsgCallback<AppListBean<WorkerCircleBean>>(getActivityContext()) {
            @Override
            public void onSuccess(AppListBean<WorkerCircleBean> bean) {
                dismissLoadingDialog();
                // Null data and an empty list are handled differently. An empty non-null list on
                // page 1 clears circleList and leaves an empty RecyclerView visible instead of
                // showing empty_lin.
                if (bean.getData() != null) {
                    empty_lin.setVisibility(View.GONE);
                    meetingProjectList.setVisibility(View.VISIBLE);
                    mCircleIvPublish.setVisibility(View.VISIBLE);
                    dismissLoadingDialog();
                    // Only page 1 clears the old items. For example, page 2 with 20 posts after
                    // page 1 with 20 posts gives a list of 40.
                    if (page == 1) {
                        circleList.clear();
                    }
                    circleList.addAll(bean.getData());
                    circleAdapter.notifyDataSetChanged();
                } else if (page == 1) {
                    empty_lin.setVisibility(View.VISIBLE);
                    meetingProjectList.setVisibility(View.GONE);
                    mCircleIvPublish.setVisibility(View.GONE);
                } else {
                    // Undoes the increment made in onLoadMore. For example, if page 3 comes back
                    // with null data, pageIndex goes from 3 back to 2, and the next load-more asks
                    // for page 3 again.
                    pageIndex -= 1;
                }

            }
        });
    }

    @OnClick(R.id.circle_iv_publish)
    @SuppressLint("NonConstantResourceId")
    void onClickTongji() {
        if (loginChecker.isBlocked()) {
            return;
        }
        getService(UserApi.class).haveNickName().enqueue(new MsgCallback<AppBean<HaveNickNameBean>>(getActivityContext()) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(AppBean<HaveNickNameBean> response) {
                HaveNickNameBean bean = response.getData();
                // If the response has no data, neither screen opens.
                if (bean != null) {
                    // A null or empty nickname leads to nickname creation.
                    if (bean.getNickName() == null || bean.getNickName().equals("")) {
                        CreatNiChengActivity.start(getActivityContext());
                    } else {
                        PublishArticActivity.start(getActivityContext());
                    }
                }
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Both fields are set in initView; the click handlers that use them are registered there,
     * after the fields are set.
     */
    private LoginChecker loginChecker;
    private CopyAlertDialog copyDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册
        RxBus.getDefault().unregister(this);
    }
}
