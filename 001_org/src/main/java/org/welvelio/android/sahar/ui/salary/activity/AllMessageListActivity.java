/*
 * Shows a message centre made of a scrolling list of message groups plus two summary cards, one
 * for health notices and one for warnings. loadData sends three independent requests, and each one
 * fills its own part. It runs from initData, onResume, a swipe-to-refresh and every MessageEvent
 * posted on the default EventBus; the activity joins the bus in onCreate and leaves it in
 * onDestroy. Taps on a list row or on either card go through openMessageDetail, which picks the
 * next screen from an info type code.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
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

public class AllMessageListActivity extends TitleActivity{

    /**
     * Starts the screen from a fragment, using the fragment's host activity as the intent context.
     */
    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), AllMessageListActivity.class);
        fragment.startActivity(intent);
    }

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
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout SwipeRefreshLayout;
    @BindView(R.id.RecycleView)
    RecyclerView recyclerView;


    /**
     * Shared with the adapter. loadData replaces its contents in place and then notifies, so the
     * adapter keeps seeing the same list object.
     */
    private List<AllMessageListBean.InfoPlateOutputDto> items = new ArrayList<>();

    private MessageListAdapter adapter;

    @Override
    protected void initView() {
        //列表设置相关
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getAppContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MessageListAdapter(getActivityContext(), items);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // position indexes items, so the tapped row's info type decides which screen opens.
        adapter.setOnitemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openMessageDetail(items.get(position).getInfoType());
            }
        });
        SwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Each of the three callbacks stops the refresh spinner, so it stops as soon as the first
     * successful reply arrives. A null data field leaves that part as it was, and an empty list
     * hides it. For example, a message list of three entries replaces items with those three and
     * shows the list, while an empty health list hides the health card.
     */
    protected void loadData() {
        createApi(AttendanceApi.class).getMessageList().enqueue(new MsgCallback<AppBean<AllMessageListBean>>(getActivityContext()) {
            @Override
            public void onSuccess(AppBean<AllMessageListBean> response) {
                SwipeRefreshLayout.setRefreshing(false);
                if (response.getData() != null) {
                    if (response.getData() != null && response.getData().getList().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        items.clear();
                        items.addAll(response.getData().getList());
                        adapter.notifyDataSetChanged();
                    } else {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }
        });

        createApi(AttendanceApi.class).getHealthyList().enqueue(new MsgCallback<AppListBean<HealthyBean>>(getActivityContext()) {
            @Override
            public void onSuccess(AppListBean<HealthyBean> response) {
                SwipeRefreshLayout.setRefreshing(false);
                if (response.getData() != null) {
                    if (response.getData().size() == 0) {
                        moneyHealthyLin.setVisibility(View.GONE);
                    } else {

                        moneyHealthyLin.setVisibility(View.VISIBLE);
                        // Only the first entry of the list is shown on the card; healthyNumber is
                        // not written here.
                        healthyTitle.setText(response.getData().get(0).getTitle());
                        healthyTime.setText(response.getData().get(0).getNewstime());
                    }
                }
            }
        });

        createApi(AttendanceApi.class).getWarningList().enqueue(new MsgCallback<AppListBean<WarningBean>>(getActivityContext()) {
            @Override
            public void onSuccess(AppListBean<WarningBean> response) {
                SwipeRefreshLayout.setRefreshing(false);
                if (response.getData() != null) {
                    if (response.getData().size() == 0) {
                        contractWarningLin.setVisibility(View.GONE);
                    } else {

                        contractWarningLin.setVisibility(View.VISIBLE);
                        // As with health, only entry 0 fills the card and warningNumber is left as
                        // it is.
                        warningTitle.setText(response.getData().get(0).getTitle());
                        warningTime.setText(response.getData().get(0).getNewstime());
                    }
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes before registering, because an event can trigger loadData, which uses the
        // bound views.
        ButterKnife.bind(this);
        //注册事件订阅
        EventBus.getDefault().register(this);
    }

    /**
     * Code 88 opens the health list and 77 the warning list. Code 8 opens the project warning
     * detail with id 0, and any other code opens the general message list with that code.
     */
    private void openMessageDetail(int inforType) {
        if (inforType == 88) {
            HealthMessageListActivity.start(this, inforType);
        } else if (inforType == 77) {
            WarningMessageListActivity.start(this, inforType);
        } else if (inforType == 8) {
            ProjectWarningDetailActivity.start(this, 0L);
        } else {
            MessageListActivity.start(this, inforType);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_messagelist__my;
    }

    /**
     * The card reuses code 88, so it opens the same screen as a list row of that type.
     */
    @OnClick(R.id.money_healthy_lin)
    public void healthy() {
        openMessageDetail(88);
    }

    @OnClick(R.id.contract_warning_lin)
    public void warning() {
        openMessageDetail(77);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the register call in onCreate; without it the bus would keep a reference and
        // deliver events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, so lists and cards are fetched
        // again after coming back from another screen.
        loadData();
    }

    /**
     * 显示消息事件
     *
     * @param messageEvent
     */
    @Subscribe
    public void onShowMessageEvent(MessageEvent messageEvent) {
        loadData();
        Log.d("消息中心", "过来的数据: " + messageEvent);
    }
}
