/*
 * Builds a message-centre screen from three independent requests: a list of message categories
 * shown in a RecyclerView, the newest health notice, and the newest contract warning, each notice
 * in its own summary row. loadData sends all three requests at once. It runs at first load, on
 * every resume, on pull-to-refresh, after a successful mark-all-read, and whenever a MessageEvent
 * is posted on the default EventBus. Every tap, whether on a list row or on either summary row,
 * ends in openListByType, which picks the screen to open from an info type number. The fragment
 * registers with the EventBus in initView and unregisters in onDestroy.
 */
package org.welvelio.android.sahar.ui.message.fragment;

import android.os.Build;
import android.support.annotation.RequiresApi;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.fargment.BaseFragment;
import cc.velledex.android.basicuse.network.MsgCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.AllMessageListBean;
import org.welvelio.android.sahar.bean.salary.HealthyBean;
import org.welvelio.android.sahar.bean.salary.WarningBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.contract.MessageEvent;
import org.welvelio.android.sahar.ui.home.adapter.MessageListAdapter;
import org.welvelio.android.sahar.ui.salary.activity.HealthMessageListActivity;
import org.welvelio.android.sahar.ui.salary.activity.MessageListActivity;
import org.welvelio.android.sahar.ui.salary.activity.ProjectWarningDetailActivity;
import org.welvelio.android.sahar.ui.salary.activity.WarningMessageListActivity;
import org.welvelio.android.sahar.ui.salary.activity.ItemClickListener;
import org.welvelio.android.sahar.util.AppHelper;

public class SecondMessageDetailFragment extends BaseFragment {
    @BindView(R.id.RecycleView)
    RecyclerView recyclerView;
    private AppHelper sessionManager;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout SwipeRefreshLayout;
    private MessageListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_messagelist__my;
    }

    @BindView(R.id.healthy_view)
    View healthy_view;

    @BindView(R.id.wear_view)
    View wear_view;

    @BindView(R.id.healthy_title)
    TextView healthyTitle;

    @BindView(R.id.healthy_time)
    TextView healthyTime;

    @BindView(R.id.healthy_number)
    TextView healthyNumber;

    @BindView(R.id.money_healthy_lin)
    LinearLayout moneyHealthyLin;

    @BindView(R.id.warning_title)
    TextView warningTitle;

    @BindView(R.id.warning_time)
    TextView warningTime;

    @BindView(R.id.warning_number)
    TextView warningNumber;

    @BindView(R.id.contract_warning_lin)
    LinearLayout contractWarningLin;

    @BindView(R.id.right_all)
    TextView right_all;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView(View v) {
        sessionManager = AppHelper.getInstance();
        // The isRegistered check stops a repeated initView on the same instance from registering
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getAppContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is handed the same messages list that loadData clears and refills, so
        // notifyDataSetChanged is enough to show new rows without replacing the adapter. The list
        // already exists here because its field initializer runs when the fragment is constructed.
        adapter = new MessageListAdapter(getHostContext(), messages);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnitemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes messages directly, so this relies on the adapter showing that
                // list in the same order.
                AllMessageListBean.InfoPlateOutputDto infoPlateOutputDto = messages.get(position);
                openListByType(infoPlateOutputDto.getInfoType());
            }
        });


        SwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        right_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createApi(AttendanceApi.class).readAllMessages().enqueue(new MsgCallback<AppBean<Boolean>>(getHostContext()) {
                    @Override
                    public void onSuccess(AppBean<Boolean> result) {
                        // The list is reloaded only when the server returns true. A null or false
                        // result leaves the screen unchanged.
                        if (result.getData() != null && result.getData()) {
                            loadData();
                        }
                    }
                });
            }
        });


    }

    @Override
    protected void initData(View v) {
        // initData loads once and onResume loads again, so opening the screen can send the three
        // requests twice.
        loadData();
    }

    /**
     * Backing list shared with the adapter. It is only ever cleared and refilled in place and
     * never reassigned, which keeps the adapter's reference valid.
     */
    private List<AllMessageListBean.InfoPlateOutputDto> messages = new ArrayList<>();

    private void loadData() {

        createApi(AttendanceApi.class).getAllMessageList().enqueue(new MsgCallback<AppBean<AllMessageListBean>>(getHostContext()) {
            @Override
            public void onSuccess(AppBean<AllMessageListBean> result) {
                // All three callbacks stop the refresh spinner, so it stops as soon as the first
                // response arrives rather than after all three.
                SwipeRefreshLayout.setRefreshing(false);
                if (result.getData() != null) {
                    // When the list is empty, the RecyclerView is hidden but messages keeps its
                    // previous rows. A null data object changes nothing at all.
                    if (result.getData() != null && result.getData().getList().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        messages.clear();
                        messages.addAll(result.getData().getList());
                        adapter.notifyDataSetChanged();
                    } else {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }
        });

        createApi(AttendanceApi.class).getHealthyList().enqueue(new MsgCallback<AppListBean<HealthyBean>>(getHostContext()) {
            @Override
            public void onSuccess(AppListBean<HealthyBean> result) {
                SwipeRefreshLayout.setRefreshing(false);
                if (result.getData() != null) {

                    // An empty list hides both the row and its view, and a null list leaves them
                    // as they were. Otherwise only element 0 is shown; for example, with three
                    // notices only the first title and time appear.
                    if (result.getData().size() == 0) {
                        moneyHealthyLin.setVisibility(View.GONE);
                        healthy_view.setVisibility(View.GONE);
                    } else {
                        moneyHealthyLin.setVisibility(View.VISIBLE);
                        healthy_view.setVisibility(View.VISIBLE);
                        healthyTitle.setText(result.getData().get(0).getTitle());
                        healthyTime.setText(result.getData().get(0).getNewstime());
                    }
                }

            }
        });

        createApi(AttendanceApi.class).getWarningList().enqueue(new MsgCallback<AppListBean<WarningBean>>(getHostContext()) {
            @Override
            public void onSuccess(AppListBean<WarningBean> result) {
                // Follows the same rules as the health callback, applied to the warning row and
                // wear_view.
                SwipeRefreshLayout.setRefreshing(false);
                if (result.getData() != null) {

                    if (result.getData().size() == 0) {
                        contractWarningLin.setVisibility(View.GONE);
                        wear_view.setVisibility(View.GONE);
                    } else {
                        contractWarningLin.setVisibility(View.VISIBLE);
                        wear_view.setVisibility(View.VISIBLE);
                        warningTitle.setText(result.getData().get(0).getTitle());
                        warningTime.setText(result.getData().get(0).getNewstime());
                    }
                }
            }
        });
    }

    @OnClick(R.id.money_healthy_lin)
    public void healthy() {
        // 88 is the value openListByType sends to the health list screen.
        openListByType(88);
    }

    @OnClick(R.id.contract_warning_lin)
    public void warning() {
        // 77 is the value openListByType sends to the warning list screen.
        openListByType(77);
    }

    /* *
     * 跳转到消息列表
     */
    private void openListByType(int infoType) {
        //健康通知
        final int INFO_0202 = 88;
        //合同预警
        final int INFO_0201 = 77;

        // Worked cases: 88 opens the health list and 77 the warning list, both passed the type. 8
        // opens the project warning detail with id 0. Any other value, such as 3, opens the
        // generic message list with that type.
        if (infoType == INFO_0202) {
            HealthMessageListActivity.start(getHostContext(), infoType);

        } else if (infoType == INFO_0201) {
            WarningMessageListActivity.start(getHostContext(), infoType);

        } else if (infoType == 8) {
            ProjectWarningDetailActivity.start(getHostContext(), 0L);
        } else {
            MessageListActivity.start(getHostContext(), infoType);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initView. Because unregistering happens only in
        // onDestroy, events still trigger reloads while the fragment is stopped but not yet
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /* *
 * 接收到消息,更新UI
 */
    @Subscribe
    public void onShowMessageEvent(MessageEvent event) {
        // Every event triggers the full three-request reload. The event's contents are only logged
        // and never read.
        loadData();
        Log.d("消息中心", "过来的数据: " + event);
    }
}
