/*
 * Shows a paged list of job seekers that can be narrowed by age range, gender and work type. Each
 * filter tap opens a picker or list dialog, stores the choice in a field and calls
 * listHelper.onRefresh. getListCall then reads those fields to build the seekers request for each
 * page. Tapping a row opens RecruitmentApplyInfoActivity for that row's lid and uid, unless the
 * tap follows the previous one too quickly. An OK result for request code 12200 reloads the list.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.callback.EventCallback;
import cc.velledex.android.basicuse.utils.DensityUtils;
import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.OffsetDecoration;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.common.Tuple;
import org.welvelio.android.sahar.bean.recruitment.SeekersListBean;
import org.welvelio.android.sahar.common.WheelHelper;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.network.api.PlayRecordApi;
import org.welvelio.android.sahar.ui.recruitment.adapter.ApplySeekersListAdapter;
import org.welvelio.android.sahar.util.AppHelper;

import retrofit2.Call;

public class ApplySeekersListFragment extends BaseListFragment<SeekersListBean> {

    @BindView(R.id.Age)
    TextView vAge;
    @BindView(R.id.Gender)
    TextView vGender;
    @BindView(R.id.WorkType)
    TextView vWorkType;
    @BindView(R.id.WorkTypeName)
    EditText vWorkTypeName;

    /**
     * Obtained in initList, so onItemClick needs initList to have run before it can filter out
     * rapid repeat taps.
     */
    private AppHelper clickGuard;

    /**
     * Filter values sent with every list request. All start null, and null is passed to
     * getSeekersList unchanged. The gender and work-type dialogs set their field back to null when
     * the third option is picked.
     */
    private Integer ageMin, ageMax;
    private String gender;
    private Integer workType;


    public static ApplySeekersListFragment newInstance() {
        Bundle args = new Bundle();
        ApplySeekersListFragment fragment = new ApplySeekersListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_recruitment__seekers_list;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public void initList(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<SeekersListBean> adapter) {
        super.initList(refreshLayout, recyclerView, adapter);
        clickGuard = AppHelper.getInstance();

        // Both sizes are converted from dp, so the spacing keeps its size on any screen density.
        // The list gets 16dp on the left and right, 10dp at the bottom and no top padding, plus a
        // 10dp offset decoration between rows.
        int vertical = DensityUtils.dp2px(10.0F);
        int horizontal = DensityUtils.dp2px(16.0F);
        recyclerView.setPadding(horizontal, 0, horizontal, vertical);
        recyclerView.addItemDecoration(new OffsetDecoration(vertical));
    }

    @Override
    public LoadMoreAdapter<SeekersListBean> createAdapter(Context context, List<SeekersListBean> data) {
        return new ApplySeekersListAdapter(context, data);
    }

    @Override
    public Call<? extends BaseListBean<SeekersListBean>> getListCall() {
        // The helper's pager index is sent plus one, so index 0 is requested as page 1. The page
        // size comes from the same helper, and the filter fields are read at call time, so a
        // refresh after a filter change uses the new values.
        return getService(PlayRecordApi.class).getSeekersList(workType, null, null, gender,
                ageMin, ageMax, listHelper.getPagerIndex() + 1, listHelper.getPagerNumber());
    }

    @Override
    public void onItemClick(View v, int position, SeekersListBean data, int type) {
        // super runs before the fast-click check, so a repeated tap skips only the activity
        // launch. The lid and uid are turned into strings by joining them to an empty string.
        super.onItemClick(v, position, data, type);
        if (clickGuard.isFastClick()) {
            return;
        }
        RecruitmentApplyInfoActivity.start(getHostActivity(), null,
                "" + data.getLid(), "" + data.getUid(), 1, -1);
    }

    @OnClick(R.id.Age)
    public void onVAgeClicked() {
        WheelHelper.showAgeRangePicker(getHostActivity(), new EventCallback() {
            @Override
            public void onEvent(Object result) {
                // Unchecked cast: the picker's result is taken as a pair whose first item becomes
                // the lower bound and second the upper bound. Both replace the previous range
                // before the list reloads.
                Tuple<Integer, Integer> tuple = (Tuple<Integer, Integer>) result;

                ageMin = tuple.Item1;
                ageMax = tuple.Item2;

                listHelper.onRefresh();
            }
        });
    }

    @OnClick(R.id.Gender)
    public void onVGenderClicked() {
        final String[] genders = new String[]{"男", "女", "全部"};
        CommonUtils.showListDialog(getHostActivity(), "请选择性别", genders, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 2 is the last entry and clears the filter. Indexes 0 and 1 send the chosen
                // label text itself as the gender value.
                if (which == 2) {
                    gender = null;
                } else {
                    gender = genders[which];
                }

                listHelper.onRefresh();
            }
        });
    }

    @OnClick(R.id.WorkType)
    public void onVWorkTypeClicked() {
        final String[] types = new String[]{"普工", "特种工", "全部"};
        CommonUtils.showListDialog(getHostActivity(), "请选择用人类型", types, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 2) {
                    workType = null;
                } else {
                    // The index maps to a numeric code: choice 0 sends 1, choice 1 sends 2, and
                    // choice 2 clears the filter to null.
                    workType = which + 1;
                }

                listHelper.onRefresh();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than OK are ignored, and among OK results only request code 12200 reloads
        // the list.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case 12200:
                listHelper.onRefresh();
                break;
        }
    }

}
