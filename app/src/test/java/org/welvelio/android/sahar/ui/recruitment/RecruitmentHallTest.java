package org.welvelio.android.sahar.ui.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.clickRow;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.signIn;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.text;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cc.velledex.android.basicuse.http.RetrofitClient;
import cc.velledex.android.module.recyclerview.RecyclerLayout;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.network.api.PlayRecordApi;
import org.welvelio.android.sahar.network.bean.AppBean;

/** Job seekers' hall: the tabs load the posts, a post opens its detail, and applying is recorded once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RecruitmentHallTest {

    @Test
    public void aSeekerOpensAPostFromTheHallAndApplies() throws Exception {
        signIn(1);
        RecruitmentHallActivity2 hall = Robolectric.buildActivity(RecruitmentHallActivity2.class).setup().get();
        waitFor(() -> hall.findViewById(R.id.RecyclerLayout) != null
                && ((RecyclerLayout<?>) hall.findViewById(R.id.RecyclerLayout)).getListData().size() > 0);
        RecyclerLayout<?> list = hall.findViewById(R.id.RecyclerLayout);
        clickRow(list.getRecyclerView(), 0);
        Intent open = nextStarted();
        assertEquals(RecruitmentDetailActivity.class.getName(), open.getComponent().getClassName());

        RecruitmentDetailActivity detail = Robolectric.buildActivity(RecruitmentDetailActivity.class, open).setup().get();
        waitFor(() -> !text(detail, R.id.tv_post_name).isEmpty());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_submit).getVisibility());
        click(detail, R.id.bt_submit);
        waitFor(() -> detail.findViewById(R.id.bt_submitted).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.bt_submit).getVisibility());

        // the server keeps the application: the post shows as applied and a second one is refused
        RecruitmentDetailActivity again = Robolectric.buildActivity(RecruitmentDetailActivity.class, open).setup().get();
        waitFor(() -> again.findViewById(R.id.bt_submitted).getVisibility() == View.VISIBLE);
        long postId = Long.parseLong(open.getStringExtra("POST_ID"));
        AppBean<String> twice = RetrofitClient.create(PlayRecordApi.class).submitApply(postId, null, null, null).execute().body();
        assertFalse(twice.getCode() == 0);
        assertEquals("您已申请过该岗位", twice.getMsg());
    }

    @Test
    public void searchFindsPostsByKeyword() throws Exception {
        signIn(1);
        RecruitmentListSearchActivity search = Robolectric.buildActivity(RecruitmentListSearchActivity.class).setup().get();
        ((android.widget.EditText) search.findViewById(R.id.edit_query)).setText("电工");
        click(search, R.id.iv_search);
        androidx.recyclerview.widget.RecyclerView results = search.findViewById(R.id.fl_search_recycle);
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(search.findViewById(R.id.fl_search_recycle).getVisibility() == View.VISIBLE);
    }
}
