package org.welvelio.android.sahar.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.user.SaharTestSupport.type;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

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
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.bean.user.UserInfoBean;
import org.welvelio.android.sahar.network.api.LoginApi;
import org.welvelio.android.sahar.network.api.UserApi;
import org.welvelio.android.sahar.ui.user.userinfo.activity.AddProjectExActivity;

import java.util.List;

import cc.velledex.android.basicuse.http.RetrofitClient;
import stubs.StubServers;

/** Project experience of the résumé: added, then opened for editing and saved in place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ProjectExperienceTest {

    @Before
    public void setUp() throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
        String phone = "137" + (10000000 + System.nanoTime() % 90000000);
        LoginApi api = RetrofitClient.create(LoginApi.class);
        String token = api.sendVerificationCode(phone, 11).execute().body().getData();
        UserPrefs.setToken(api.codeLogin(token, stubs.sahar.SaharApiServer.get().accounts.smsCode(phone), 1).execute().body().getData().getToken());
    }

    private static AddProjectExActivity open(boolean edit, long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddProjectExActivity.class)
                .putExtra("isEdit", edit).putExtra("pexId", id);
        return Robolectric.buildActivity(AddProjectExActivity.class, intent).setup().get();
    }

    /** Taps a date row and picks the date in its dialog. */
    private static void pick(AddProjectExActivity activity, int id, int year, int month, int day) {
        org.welvelio.android.sahar.ui.home.HomeTestSupport.click(activity, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        String picked = ((TextView) activity.findViewById(id)).getText().toString().trim();
        assertEquals(String.format("%04d/%02d/%02d", year, month + 1, day), picked);
    }

    private static List<UserInfoBean.ProjectExp> saved() throws Exception {
        return RetrofitClient.create(UserApi.class).getUserInfo(1, 10).execute().body().getData().getProject_exp();
    }

    @Test
    public void addThenEditAProject() throws Exception {
        AddProjectExActivity add = open(false, 0);
        type(add, R.id.vet_project_name, "滨江花园");
        type(add, R.id.vet_company, "温州建工");
        type(add, R.id.et_context, "主体结构");
        assertEquals("4/100", ((TextView) add.findViewById(R.id.tv_length)).getText().toString());
        shadowOf(add).clickMenuItem(R.id.menu_save);
        waitFor(() -> "请选择项目时间".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请选择项目时间", ShadowToast.getTextOfLatestToast());
        // 开始时间可以选到十年前的一月一日
        pick(add, R.id.vtv_time_start, java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 10, 0, 1);
        pick(add, R.id.vtv_time_end, 2024, 5, 30);
        assertEquals("2024/06/30", ((TextView) add.findViewById(R.id.vtv_time_end)).getText().toString().trim());
        shadowOf(add).clickMenuItem(R.id.menu_save);
        waitFor(add::isFinishing);
        assertTrue(add.isFinishing());
        assertEquals(1, saved().size());
        long id = saved().get(0).getPex_id();

        AddProjectExActivity edit = open(true, id);
        TextView company = edit.findViewById(R.id.vet_company);
        waitFor(() -> company.getText().length() > 0);
        assertEquals("温州建工", company.getText().toString());
        type(edit, R.id.vet_project_name, "滨江花园二期");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        waitFor(edit::isFinishing);
        assertEquals(1, saved().size());
    }
}
