/*
 * Shows the current user's new-message list, fetched by MessageApi.getNewMessageList with the
 * session user's uid and id card number and drawn by NewContactsListAdapter. During view setup it
 * also starts BaiduLocationService. When a location arrives, the city and district go into the
 * right_all label, and the notice row is shown only when the city equals one fixed name. Tapping
 * the notice row opens a fixed web page in UserWanNengActivity. The service is stopped after a
 * fix, after a failure and again in onStop.
 */
package org.welvelio.android.sahar.ui.message.fragment;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.util.DensityUtils;
import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.message.NewMessageListBean;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.MessageApi;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.service.BaiduLocationService;
import org.welvelio.android.sahar.ui.adapter.NewContactsListAdapter;
import org.welvelio.android.sahar.ui.home.activity.UserWanNengActivity;
import org.welvelio.android.sahar.util.AppHelper;

import retrofit2.Call;

public class NewContactsListFragment extends BaseListFragment<NewMessageListBean> {

    @BindView(R.id.right_all)
    TextView right_location;
    @BindView(R.id.notice_rel)
    RelativeLayout notice_rel;
    /**
     * Provides the fast-click check used in onItemChildClick.
     */
    private AppHelper helper;

    @Override
    protected void initView(View view) {
        super.initView(view);
        helper = AppHelper.getInstance();
        // The notice row's click listener is set here rather than through the binding class.
        notice_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserWanNengActivity.start(getFragmentContext(), "西咸法律援助", "https://app.company.example/Download/xxflyz.html");
            }
        });
        // Location lookup starts during view setup. Until a callback arrives, the notice row keeps
        // the visibility set by the layout.
        refreshLocation();
        ArrayList<NewMessageListBean> list = new ArrayList<>();
        new ArrayList<>();
        listHelper.getListData().addAll(list);
        listHelper.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_newmessagelist__contacts;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public void initRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<NewMessageListBean> adapter) {
        super.initRecyclerView(refreshLayout, recyclerView, adapter);
        int topBottom = DensityUtils.dp2px(10);
        int margin = DensityUtils.dp2px(12);
        // Padding is 12dp on the sides and 10dp on top, with none at the bottom.
        recyclerView.setPadding(margin, topBottom, margin, 0);
    }

    @Override
    public LoadMoreAdapter<NewMessageListBean> createAdapter(Context context, List<NewMessageListBean> listData) {
        return new NewContactsListAdapter(context, listData);
    }

    @Override
    public void onItemChildClick(View itemView, int position, NewMessageListBean data, int viewType, View childView, long childId) {
        super.onItemChildClick(itemView, position, data, viewType, childView, childId);
        // Repeated taps within the helper's fast-click window end here, after the base handler has
        // already run.
        if (helper.isFastClick()) return;
    }

    @Override
    public Call<AppListBean<NewMessageListBean>> createCall() {
        MessageApi api = createApi(MessageApi.class);
        // Both values come from UserSession.getCurrentUser(), so a signed-in user must exist
        // whenever the call is built.
        return api.getNewMessageList(UserSession.getCurrentUser().getUid(), UserSession.getCurrentUser().getId_card_no());
    }

    private void refreshLocation() {
        BaiduLocationService.start(getFragmentContext(), new BaiduLocationService.LocationCallback() {
            @Override
            public void onLocated() {
                String city = BaiduLocationService.getCity();
                String dis = BaiduLocationService.getDistrict();
                // City and district are joined with no separator. If either getter returns null,
                // Java string concatenation writes the word null into the label.
                right_location.setText(city + dis);
                // An exact match with the fixed city name shows the notice row, and any other city
                // hides it. A null city would throw here.
                if (city.equals("西安市")) {
                    notice_rel.setVisibility(View.VISIBLE);
                } else {
                    notice_rel.setVisibility(View.GONE);
                }
                // The service stops after the first fix, so later movement does not update the
                // label or the row.
                BaiduLocationService.stop(getFragmentContext());
            }

            @Override
            public void onFailed() {
                // On failure the label and notice row are left as they were.
                BaiduLocationService.stop(getFragmentContext());
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Also stops the service when the fragment leaves the screen, which covers the case where
        // neither callback has run yet.
        BaiduLocationService.stop(getFragmentContext());
    }
}
