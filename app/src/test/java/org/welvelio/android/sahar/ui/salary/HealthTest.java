package org.welvelio.android.sahar.ui.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.shownList;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.texts;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import org.robolectric.shadows.ShadowToast;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.ui.salary.activity.BodySecondTestActivity;
import org.welvelio.android.sahar.ui.salary.activity.BodySuccesTestActivity;
import org.welvelio.android.sahar.ui.salary.activity.BodyTestActivity;
import org.welvelio.android.sahar.ui.salary.activity.HealthMessageListActivity;
import org.welvelio.android.sahar.ui.salary.activity.WarningMessageListActivity;

import java.util.List;
import java.util.Map;

import stubs.sahar.SaharHealth;

/** Health declarations (the full form, the daily form) and the health and wage-warning messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HealthTest {

    private long uid;

    @Before
    public void setUp() throws Exception {
        uid = signIn(RoleChecker.ROLE_WORKER);
    }

    private static void check(Activity activity, int... ids) {
        for (int id : ids) {
            ((RadioButton) activity.findViewById(id)).setChecked(true);
        }
    }

    @Test
    public void theFullDeclarationIsSentAndShowsAsAHealthMessage() throws Exception {
        BodyTestActivity form = Robolectric.buildActivity(BodyTestActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.Phone)).setText("13700001111");
        check(form, R.id.body_safe_left, R.id.body_hot_left, R.id.body_out_left, R.id.body_hubei_left, R.id.body_clan_left,
                R.id.body_hubeipersonleft, R.id.body_true_left, R.id.body_back_one);
        click(form, R.id.send);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        assertEquals(BodySuccesTestActivity.class.getName(), target(nextStarted()));
        List<Map<String, Object>> sent = SaharHealth.get().declarations.get(uid);
        assertEquals("13700001111", sent.get(0).get("phone"));

        HealthMessageListActivity messages = Robolectric.buildActivity(HealthMessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HealthMessageListActivity.class).putExtra("status", 88)).setup().get();
        RecyclerView list = shownList(messages.getWindow().getDecorView());
        assertEquals("健康申报", texts(list, R.id.Title).get(0));
    }

    @Test
    public void theFullDeclarationAsksEachQuestionItChecks() throws Exception {
        BodyTestActivity form = Robolectric.buildActivity(BodyTestActivity.class).setup().get();
        assertEquals("健康申报", ((TextView) form.findViewById(R.id.Title)).getText().toString());
        assertEquals("手机号", ((TextView) form.findViewById(R.id.Phone)).getHint().toString());
        ((TextView) form.findViewById(R.id.Phone)).setText("13700001111");
        // the form checks its groups in this order; each unanswered one is named by the question above it
        int[] groups = {R.id.realname_group, R.id.body_hot_group, R.id.body_out_group, R.id.body_hubei_group,
                R.id.body_clan_group, R.id.body_hubeiperson_group, R.id.body_true_group, R.id.body_back_group};
        for (int id : groups) {
            RadioGroup group = form.findViewById(id);
            ViewGroup parent = (ViewGroup) group.getParent();
            TextView question = (TextView) parent.getChildAt(parent.indexOfChild(group) - 1);
            click(form, R.id.send);
            assertEquals("请选择" + question.getText(), ShadowToast.getTextOfLatestToast());
            for (int i = 0; i < group.getChildCount(); i++) {
                assertTrue(((RadioButton) group.getChildAt(i)).length() > 0);
            }
            ((RadioButton) group.getChildAt(0)).setChecked(true);
        }
        assertEquals("已返温", ((RadioButton) form.findViewById(R.id.body_back_two)).getText().toString());
    }

    @Test
    public void aReturnedWorkerWithAnUnansweredQuestionIsNotAskedToSend() throws Exception {
        BodyTestActivity form = Robolectric.buildActivity(BodyTestActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.Phone)).setText("13700001111");
        // every question but the fever one is answered, and the return details are filled in
        check(form, R.id.body_safe_left, R.id.body_out_left, R.id.body_hubei_left, R.id.body_clan_left,
                R.id.body_hubeipersonleft, R.id.body_true_left, R.id.body_back_two);
        ((TextView) form.findViewById(R.id.back_time_et)).setText("2024-02-01");
        ((TextView) form.findViewById(R.id.back_way_et)).setText("汽车");
        ((TextView) form.findViewById(R.id.back_address_et)).setText("鹿城区");
        ((TextView) form.findViewById(R.id.back_alladdress_et)).setText("滨江路1号");
        click(form, R.id.send);
        assertEquals("请选择是否发烧", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aReturnedWorkerTapsTheReturnDateRowForADatePicker() throws Exception {
        BodyTestActivity form = Robolectric.buildActivity(BodyTestActivity.class).setup().get();
        View row = form.findViewById(R.id.back_time_rel);
        click(form, R.id.body_back_two);
        assertTrue(row.isShown() && row.getHeight() > 0);
        click(row);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        click(form, R.id.body_back_one);
        assertFalse(row.isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFullDeclarationScrollsToItsSendButtonOnASmallPhone() throws Exception {
        BodyTestActivity form = Robolectric.buildActivity(BodyTestActivity.class).setup().get();
        View send = form.findViewById(R.id.send);
        send.requestRectangleOnScreen(new Rect(0, 0, send.getWidth(), send.getHeight()), true);
        Rect shown = new Rect();
        assertTrue(send.getGlobalVisibleRect(shown));
        assertTrue(shown.height() > 0 && shown.height() == send.getHeight());
    }

    @Test
    public void theDailyFormNeedsAPhoneAndSendsTheCoworkersProject() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        org.robolectric.android.controller.ActivityController<BodySecondTestActivity> screen = Robolectric.buildActivity(BodySecondTestActivity.class).setup();
        BodySecondTestActivity form = screen.get();
        TextView phone = form.findViewById(R.id.Phone);
        waitFor(() -> phone.length() > 0);
        check(form, R.id.body_safe_left, R.id.relative_safe_left, R.id.work_friend_safe_left);

        phone.setText("");
        click(form, R.id.send);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(SaharHealth.get().declarations.getOrDefault(uid, java.util.Collections.emptyList()).isEmpty());

        phone.setText("13700002222");
        RecyclerView projects = shownList(form.findViewById(R.id.work_friend_project_rv));
        ((CheckBox) projects.getChildAt(0).findViewById(R.id.checkbox)).setChecked(true);
        click(form, R.id.send);
        click(form, R.id.send);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        assertEquals(BodySuccesTestActivity.class.getName(), target(nextStarted()));
        Map<String, Object> sent = SaharHealth.get().declarations.get(uid).get(0);
        assertEquals("13700002222", sent.get("phone"));
        assertEquals(101.0, ((List<?>) sent.get("pids")).get(0));
        // leaving the screen stops its location updates
        screen.pause().stop().destroy();
    }

    @Test
    public void payslipsWaitingForConfirmationAreWageWarnings() throws Exception {
        WarningMessageListActivity warnings = Robolectric.buildActivity(WarningMessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WarningMessageListActivity.class).putExtra("status", 77)).setup().get();
        RecyclerView list = shownList(warnings.getWindow().getDecorView());
        // the last two months' payslips of both projects wait for confirmation
        assertEquals(4, texts(list, R.id.Title).size());
        assertEquals("工资单待确认", texts(list, R.id.Title).get(0));
    }
}
