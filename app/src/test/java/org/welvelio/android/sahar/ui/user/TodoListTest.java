package org.welvelio.android.sahar.ui.user;

import static org.junit.Assert.assertEquals;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.api.LoginApi;
import org.welvelio.android.sahar.ui.user.project.activity.TodoListActivity;

import cc.velledex.android.basicuse.http.RetrofitClient;
import stubs.StubServers;

/** The project to-do list shows the signed-in worker's unfinished to-dos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class TodoListTest {

    @Before
    public void setUp() throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
        String phone = "136" + (10000000 + System.nanoTime() % 90000000);
        LoginApi api = RetrofitClient.create(LoginApi.class);
        String token = api.sendVerificationCode(phone, 11).execute().body().getData();
        UserBean user = api.codeLogin(token, stubs.sahar.SaharApiServer.get().accounts.smsCode(phone), 1).execute().body().getData();
        UserPrefs.setToken(user.getToken());
        UserPrefs.setUser(user);
    }

    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) view).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void unfinishedTodosAreListed() throws Exception {
        AttendanceApi api = RetrofitClient.create(AttendanceApi.class);
        api.saveTodo(0, "2026-12-20 09:00", "进场安全交底", 2).execute();
        api.saveTodo(0, "2026-12-21 09:00", "领取安全帽", 0).execute();
        long first = api.getTodoList(2026, 12, 20, 1, 20).execute().body().getData().get(0).getId();
        api.finishTodo(first).execute();

        TodoListActivity todos = Robolectric.buildActivity(TodoListActivity.class).setup().get();
        RecyclerView list = recycler(todos.getWindow().getDecorView());
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.Content);
            if (content != null) shown.add(content.getText().toString());
        }
        assertEquals(java.util.Collections.singletonList("领取安全帽"), shown);
    }

    /** The calendar to-do page lists this month's to-dos; pinning one from its pop-up moves it first. */
    @Test
    public void theCalendarPagePinsATodo() throws Exception {
        String today = java.time.LocalDate.now() + " 09:00";
        AttendanceApi api = RetrofitClient.create(AttendanceApi.class);
        api.saveTodo(0, today, "进场安全交底", 2).execute();
        api.saveTodo(0, today, "领取安全帽", 0).execute();

        org.welvelio.android.sahar.ui.user.other.activity.TodoListActivity todos =
                Robolectric.buildActivity(org.welvelio.android.sahar.ui.user.other.activity.TodoListActivity.class).setup().get();
        RecyclerView list = todos.findViewById(R.id.end_recycle);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(1).findViewById(R.id.todo_iv).performClick();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_top).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2 && isFirst(list, "领取安全帽"));
        assertEquals(true, isFirst(list, "领取安全帽"));
    }

    private static boolean isFirst(RecyclerView list, String content) {
        list.layout(0, 0, 480, 800);
        return list.getChildCount() > 0 && content.equals(((TextView) list.getChildAt(0).findViewById(R.id.todo_des_tv)).getText().toString());
    }

    /** Opening the calendar to-do page asks for this year's to-dos only, also when it first resumes. */
    @Test
    public void theCalendarPageAsksForTheCurrentYear() throws Exception {
        stubs.sahar.SaharApiServer server = stubs.sahar.SaharApiServer.get();
        stubs.sahar.SaharApiServer.Endpoint todoList = server.endpoint("attendance/getTodoList");
        java.util.List<Integer> years = new java.util.concurrent.CopyOnWriteArrayList<>();
        server.on("attendance/getTodoList", r -> {
            years.add(r.getInt("year", 0));
            return todoList.handle(r);
        });
        try {
            Robolectric.buildActivity(org.welvelio.android.sahar.ui.user.other.activity.TodoListActivity.class).setup();
            waitFor(() -> years.size() >= 2);
            assertEquals(java.util.Collections.nCopies(years.size(), java.time.LocalDate.now().getYear()), years);
        } finally {
            server.on("attendance/getTodoList", todoList);
        }
    }
}
