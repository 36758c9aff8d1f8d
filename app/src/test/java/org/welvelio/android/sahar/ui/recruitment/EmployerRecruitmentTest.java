package org.welvelio.android.sahar.ui.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.clickRow;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.signIn;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.text;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cc.velledex.android.basicuse.http.RetrofitClient;
import cc.velledex.android.module.recyclerview.RecyclerLayout;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.ContractBean;
import org.welvelio.android.sahar.bean.recruitment.NewRecruitmentListBean;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentApplyListBean;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentListBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.api.PlayRecordApi;
import stubs.sahar.SaharRecruitment;

/** Employers' hall: filtered list, publishing a post, and managing its applicants up to the employ notice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class EmployerRecruitmentTest {

    @Test
    public void theChosenWorkTypesGoToTheListRequest() throws Exception {
        signIn(2);
        RecruitmentHallActivity hall = Robolectric.buildActivity(RecruitmentHallActivity.class).setup().get();
        waitFor(() -> hall.findViewById(R.id.WorkType) != null);
        click(hall, R.id.WorkType);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // keep only 木工 and 泥工 (the first two), which the screen asks for as 木工
        for (int i = 2; i < 6; i++) {
            dialog.getListView().performItemClick(null, i, i);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerLayout<NewRecruitmentListBean> list = hall.findViewById(R.id.RecyclerLayout);
        waitFor(() -> list.getListData().size() > 0);
        assertEquals(View.VISIBLE, list.getVisibility());
        List<String> titles = new ArrayList<>();
        for (NewRecruitmentListBean post : list.getListData()) titles.add(post.getTitle());
        // the server's 木工 posts only
        assertTrue(titles.toString(), titles.containsAll(java.util.Arrays.asList("招木工10名", "模板木工")));
        assertTrue(titles.toString(), java.util.Collections.disjoint(titles, java.util.Arrays.asList("招普工20名", "搬运普工", "砌筑泥工", "持证电工")));
    }

    @Test
    public void aPublishedPostIsManagedUpToTheEmployNotice() throws Exception {
        long employer = signIn(2);
        // publish: title and pay, then it waits for review in the released list
        ActivityController<ReleaseRecruitmentActivity> release = Robolectric.buildActivity(ReleaseRecruitmentActivity.class).setup();
        ((EditText) release.get().findViewById(R.id.Title)).setText("招钢筋工");
        click(release.get(), R.id.Amt);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);   // 月薪
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);   // 5000-8000
        assertEquals("5000-8000元", text(release.get(), R.id.Amt));
        // 人数: the first entry keeps the 1 it shows; 3 typed into the second, without Done, is sent too
        click(release.get(), R.id.Add);
        RecyclerView subs = release.get().findViewById(R.id.List);
        subs.measure(0, 0);
        subs.layout(0, 0, 480, 4000);
        EditText number = subs.getChildAt(1).findViewById(R.id.Number);
        number.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        number.setText("3");
        click(release.get(), R.id.Ok);
        waitFor(() -> release.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(release.get()).getResultCode());
        List<RecruitmentListBean> pending = RetrofitClient.create(PlayRecordApi.class).getReleasedList("" + employer, 0, null, null, 1, 20).execute().body().getData();
        assertEquals("招钢筋工", pending.get(0).getTitle());
        assertEquals(4, pending.get(0).getNumber());
        long postId = pending.get(0).getId();

        // the history screen's released tab lists it (its request was null)
        RecruitmentHistoryActivity history = Robolectric.buildActivity(RecruitmentHistoryActivity.class).setup().get();
        ((ViewPager) history.findViewById(R.id.ViewPager)).setCurrentItem(1);
        waitFor(() -> released(history) != null && released(history).getListData().size() == 1);

        // approved, a worker applies
        SaharRecruitment.get().approve(postId);
        long worker = signIn(1);
        RetrofitClient.create(PlayRecordApi.class).submitApply(postId, null, null, null).execute();
        RecruitTestSupport.signInAs(RecruitTestSupport.phoneOf(employer), 2);

        // the post's management screen starts and shows the post
        RecruitmentDetailsActivity.start(history, postId);
        Intent detailsIntent = nextStarted();
        RecruitmentDetailsActivity details = Robolectric.buildActivity(RecruitmentDetailsActivity.class, detailsIntent).setup().get();
        waitFor(() -> "招钢筋工".equals(text(details, R.id.Title)));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ViewStaff).getVisibility());
        click(details, R.id.ViewStaff);
        RecruitmentApplyListActivity applicants = Robolectric.buildActivity(RecruitmentApplyListActivity.class, nextStarted()).setup().get();
        RecyclerLayout<RecruitmentApplyListBean> applied = applicants.findViewById(R.id.RecyclerLayout);
        waitFor(() -> applied.getListData().size() == 1);
        assertEquals(worker, applied.getListData().get(0).getUid());
        clickRow(applied.getRecyclerView(), 0);
        RecruitmentApplyInfoActivity info = Robolectric.buildActivity(RecruitmentApplyInfoActivity.class, nextStarted()).setup().get();
        waitFor(() -> !text(info, R.id.Phone).isEmpty());
        click(info, R.id.Employ);

        // the employ notice with a contract template
        InvitationOrEmployActivity notice = Robolectric.buildActivity(InvitationOrEmployActivity.class, nextStarted()).setup().get();
        ((EditText) notice.findViewById(R.id.Title)).setText("录用通知");
        ((EditText) notice.findViewById(R.id.Content)).setText("请于下周一报到");
        ((TextView) notice.findViewById(R.id.Area)).setText("浙江省温州市鹿城区");
        ((EditText) notice.findViewById(R.id.Address)).setText("滨江路1号");
        ContractBean template = RetrofitClient.create(CollectService.class).getContractTemplates(null, null, 1, 20).execute().body().getData().get(0);
        click(notice, R.id.Contract);
        shadowOf(notice).receiveResult(nextStarted(), Activity.RESULT_OK,
                new Intent().putExtra("id", "" + template.getId()).putExtra("name", template.getName()));
        click(notice, R.id.Ok);
        waitFor(notice::isFinishing);
        List<RecruitmentApplyListBean> employed = RetrofitClient.create(PlayRecordApi.class).getApplyList(null, "" + postId, RecruitmentApplyListActivity.STATUS_EMPLOY, 1, 20).execute().body().getData();
        assertEquals(1, employed.size());
        List<ContractBean> contracts = RetrofitClient.create(CollectService.class).getRecruitmentContracts("" + postId).execute().body().getData();
        assertEquals(template.getName(), contracts.get(0).getName());
        assertTrue(contracts.get(0).getState() == 0);
    }

    private static RecyclerLayout<RecruitmentListBean> released(RecruitmentHistoryActivity history) {
        for (androidx.fragment.app.Fragment f : history.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReleasedListFragment && f.getView() != null) return f.getView().findViewById(R.id.RecyclerLayout);
        }
        return null;
    }
}
