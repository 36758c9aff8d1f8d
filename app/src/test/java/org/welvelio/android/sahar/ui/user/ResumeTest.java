package org.welvelio.android.sahar.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;
import static org.welvelio.android.sahar.ui.user.SaharTestSupport.type;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.bean.user.SelfResumeInfo;
import org.welvelio.android.sahar.bean.user.UserInfoBean;
import org.welvelio.android.sahar.network.api.LoginApi;
import org.welvelio.android.sahar.network.api.UserApi;
import org.welvelio.android.sahar.ui.user.other.activity.AddressListActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.UserInfoActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.UserInfoEditActivity;

import java.util.List;

import cc.velledex.android.basicuse.http.RetrofitClient;
import stubs.StubServers;

/** My résumé: the page with its project list, and the edit page with its pickers and skill drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ResumeTest {

    @Before
    public void setUp() throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
        String phone = "136" + (10000000 + System.nanoTime() % 90000000);
        LoginApi api = RetrofitClient.create(LoginApi.class);
        String token = api.sendVerificationCode(phone, 11).execute().body().getData();
        UserPrefs.setToken(api.codeLogin(token, stubs.sahar.SaharApiServer.get().accounts.smsCode(phone), 1).execute().body().getData().getToken());
    }

    private static List<UserInfoBean.ProjectExp> projects() throws Exception {
        return RetrofitClient.create(UserApi.class).getUserInfo(1, 10).execute().body().getData().getProject_exp();
    }

    /** A long press on a row asks, then deletes that row's project (not the first one). */
    @Test
    public void resumeDeletesTheProjectPressedAndSavesTheIntroduction() throws Exception {
        UserApi api = RetrofitClient.create(UserApi.class);
        for (String name : new String[]{"一期", "二期"}) {
            api.saveProjectExp(name, null, null, null, null, null, null, "2020/01/01", "2021/01/01", "温州建工", "", 0).execute();
        }
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_project_ex);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("二期", ((TextView) list.getChildAt(0).findViewById(R.id.Name)).getText().toString());

        list.getChildAt(1).performLongClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.layout(0, 0, 1000, 2000);
        assertEquals("二期", ((TextView) list.getChildAt(0).findViewById(R.id.Name)).getText().toString());
        assertEquals(1, projects().size());
        assertEquals("二期", projects().get(0).getProject_name());

        type(page, R.id.et_context, "十年木工");
        assertEquals("4/400", ((TextView) page.findViewById(R.id.tv_length)).getText().toString());
        shadowOf(page).clickMenuItem(R.id.menu_save);
        waitFor(() -> "十年木工".equals(selfIntroduction()));
        assertEquals("十年木工", selfIntroduction());

        click(page, R.id.info_card);
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(UserInfoEditActivity.class.getName(), target(edit.intent));
        assertEquals(12800, edit.requestCode);
    }

    private static String selfIntroduction() {
        try {
            return RetrofitClient.create(UserApi.class).getUserInfo(1, 10).execute().body().getData().getSelf_introduction();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void editPicksSkillsAndLevelsAndSaves() throws Exception {
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        TextView phone = edit.findViewById(R.id.vtv_telephone);
        waitFor(() -> phone.getText().length() > 0);

        click(edit, R.id.vtv_my_skills);
        RecyclerView skills = edit.findViewById(R.id.rv_skills);
        waitFor(() -> skills.getAdapter() != null);
        skills.measure(0, 0);
        skills.layout(0, 0, 800, 2000);
        android.view.ViewGroup first = skills.getChildAt(0).findViewById(R.id.Skills);
        ((CheckBox) first.getChildAt(0)).setChecked(true);
        ((CheckBox) first.getChildAt(2)).setChecked(true);
        click(edit, R.id.btn_skills_submit);
        assertEquals("木工,架子工", ((TextView) edit.findViewById(R.id.vtv_my_skills)).getText().toString().trim());

        click(edit, R.id.vtv_educational_level);
        AlertDialog levels = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(levels).clickOnItem(5);
        assertEquals("本科", ((TextView) edit.findViewById(R.id.vtv_educational_level)).getText().toString().trim());

        shadowOf(edit).clickMenuItem(R.id.menu_save);
        waitFor(edit::isFinishing);
        SelfResumeInfo saved = RetrofitClient.create(UserApi.class).getSelfResume().execute().body().getData();
        assertEquals("木工,架子工", saved.getMy_skills());
        assertEquals("本科", saved.getEducational_level());
        assertEquals("0", saved.getWorking_years());

        click(edit, R.id.vtv_address);
        assertEquals(AddressListActivity.class.getName(), target(nextStarted()));
    }
}
