package org.welvelio.android.sahar.ui.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.shownList;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.signIn;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.start;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.texts;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.Manifest;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.network.api.ApiService;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.api.UserInfoApi;
import org.welvelio.android.sahar.ui.salary.activity.AddTodoListActivity;
import org.welvelio.android.sahar.ui.salary.activity.BodyTestActivity;
import org.welvelio.android.sahar.ui.salary.activity.MeetingEndDetailtActivity;
import org.welvelio.android.sahar.ui.salary.activity.PersonExamDetailListActivity;
import org.welvelio.android.sahar.ui.salary.activity.PayProjectListActivity;
import org.welvelio.android.sahar.ui.salary.activity.ProjectWarningDetailActivity;
import org.welvelio.android.sahar.ui.salary.fragment.MoreListFragment;

import java.time.LocalDate;

import cc.velledex.android.basicuse.http.RetrofitClient;
import cc.velledex.android.basicuse.widget.ValueTextView;
import stubs.sahar.SaharPayroll;

/** To-dos, real-name roster batches, a finished meeting's photos and a project's warnings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MoreTest {

    private long uid;

    @Before
    public void setUp() throws Exception {
        uid = signIn(RoleChecker.ROLE_MANAGER);
    }

    @Test
    public void editingATodo() throws Exception {
        AttendanceApi api = RetrofitClient.create(AttendanceApi.class);
        api.saveTodo(0, "2026-12-20 09:00", "进场安全交底", 3).execute();
        long id = api.getTodoList(2026, 12, 20, 1, 20).execute().body().getData().get(0).getId();

        AddTodoListActivity edit = start(AddTodoListActivity.class, new Intent().putExtra("id", id));
        ValueTextView level = edit.findViewById(R.id.fragment_my_text_company_import);
        waitFor(() -> "紧急".equals(String.valueOf(level.getTextRight())));
        TextView text = edit.findViewById(R.id.fragment_my_text_complaint_des);
        assertEquals("进场安全交底", text.getText().toString());

        text.setText("进场安全交底并签字");
        shadowOf(edit).clickMenuItem(R.id.menu_todosave);
        waitFor(edit::isFinishing);
        assertEquals("进场安全交底并签字", api.getTodoList(2026, 12, 20, 1, 20).execute().body().getData().get(0).getText_tip());
    }

    @Test
    public void aNewTodoNeedsADate() throws Exception {
        AddTodoListActivity add = start(AddTodoListActivity.class, new Intent());
        ((TextView) add.findViewById(R.id.fragment_my_text_complaint_des)).setText("领取安全帽");
        shadowOf(add).clickMenuItem(R.id.menu_todosave);
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void aRosterBatchIsEnabled() throws Exception {
        SaharPayroll.get().list(uid);
        PersonExamDetailListActivity roster = start(PersonExamDetailListActivity.class, new Intent().putExtra("batch_id", "B101-1").putExtra("status", 1));
        RecyclerView list = shownList(roster.getWindow().getDecorView());
        assertTrue(texts(list, R.id.worker_name).size() > 0);

        click(roster, R.id.bottom_right_tv);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        waitFor(roster::isFinishing);
        assertEquals(2, RetrofitClient.create(AttendanceApi.class).getPersonExamList(101, 1, 20).execute().body().getData().get(0).getStatus());
    }

    @Test
    public void aFinishedMeetingShowsItsPhotos() throws Exception {
        long mrId = RetrofitClient.create(UserInfoApi.class).getMeetProjectHome("M1").execute().body().getData().getIndex_data().getId();
        ApiService api = RetrofitClient.create(ApiService.class);
        api.updateMeetingImages(mrId, "project_reg", "张三", "a.jpg,b.jpg").execute();
        api.updateMeetingImages(mrId, "real", "张三", "c.jpg").execute();
        assertEquals(1, api.submitMeeting(mrId).execute().body().getCode());
        api.updateMeetingImages(mrId, "attendance", "张三", "d.jpg").execute();
        assertEquals(0, api.submitMeeting(mrId).execute().body().getCode());

        MeetingEndDetailtActivity done = start(MeetingEndDetailtActivity.class, new Intent().putExtra("from", 1).putExtra("mr_id", mrId));
        RecyclerView project = done.findViewById(R.id.project_pics);
        waitFor(() -> project.getAdapter().getItemCount() == 2);
        assertEquals(2, project.getAdapter().getItemCount());
        assertTrue(((CheckBox) done.findViewById(R.id.check)).isChecked());
    }

    @Test
    public void aProjectsWarningsByMonth() throws Exception {
        SaharPayroll.get().list(uid);
        ProjectWarningDetailActivity warnings = start(ProjectWarningDetailActivity.class, new Intent().putExtra("status", 101L));
        RecyclerView list = shownList(warnings.getWindow().getDecorView());
        LocalDate last = LocalDate.now().withDayOfMonth(1).minusMonths(1);
        assertEquals(last.getYear() + "-" + last.getMonthValue(), texts(list, R.id.time).get(0));
        RecyclerView early = shownList(list.getChildAt(0).findViewById(R.id.bottomrecyclerView));
        assertEquals("滨江花园一期工资单待确认", texts(early, R.id.name).get(0));
    }

    @Test
    public void theGridOpensItsScreens() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MoreListFragment.newInstance()).commitNow();
        RecyclerView grid = shownList(host.getWindow().getDecorView());
        assertEquals("工资单", texts(grid, R.id.name).get(0));

        click(grid.getChildAt(0));
        Intent payroll = nextStarted();
        assertEquals(PayProjectListActivity.class.getName(), target(payroll));
        assertEquals(0, payroll.getIntExtra("status", -1));

        // the health declaration first asks for the location, then the server picks the form
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        click(grid.getChildAt(11));
        assertEquals(BodyTestActivity.class.getName(), target(nextStarted()));
    }
}
