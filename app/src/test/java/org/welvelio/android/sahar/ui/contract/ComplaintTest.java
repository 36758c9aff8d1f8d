package org.welvelio.android.sahar.ui.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.clickRow;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import cc.velledex.android.basicuse.http.RetrofitClient;
import cc.velledex.android.module.recyclerview.RecyclerLayout;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.TouSuListBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.api.CollectService;
import stubs.sahar.SaharWages;

/** Complaints: a handled complaint shows its project in the project row, and the worker's answer closes it as solved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ComplaintTest {

    @Test
    public void aHandledComplaintIsAcceptedAsSolved() throws Exception {
        long uid = signIn(1);
        RetrofitClient.create(AttendanceApi.class).addComplaint("温州建工集团", "施工总包", "三月工资未发", "滨江商务区一期", "滨江路1号",
                9001, 1, "浙江省", "温州市", "鹿城区", 1, null, 2024, 3).execute();
        long id = SaharWages.get().complaintsOf(uid).get(0);
        SaharWages.get().handle(id, "已督促企业发放");

        TouSuListActivity complaints = Robolectric.buildActivity(TouSuListActivity.class).setup().get();
        waitFor(() -> complaints.findViewById(R.id.RecyclerLayout) != null
                && ((RecyclerLayout<?>) complaints.findViewById(R.id.RecyclerLayout)).getListData().size() == 1);
        RecyclerLayout<?> list = complaints.findViewById(R.id.RecyclerLayout);
        clickRow(list.getRecyclerView(), 0);
        TouSuDetailActivity detail = Robolectric.buildActivity(TouSuDetailActivity.class, nextStarted()).setup().get();
        RecyclerView rows = detail.findViewById(R.id.baseRecyclerView);
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        assertEquals("项目名称", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.coco_left)).getText().toString());
        assertEquals("滨江商务区一期", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.coco_right)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_lin).getVisibility());

        // satisfied: the complaint moves to the solved tab
        click(detail, R.id.right_tv);
        CollectService api = RetrofitClient.create(CollectService.class);
        waitFor(() -> solved(api).size() == 1);
        assertTrue(solved(api).get(0).getStepStateF().equals("已解决"));
    }

    private static List<TouSuListBean> solved(CollectService api) {
        try {
            return api.getTouSuList(4, 1, 20).execute().body().getData();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
