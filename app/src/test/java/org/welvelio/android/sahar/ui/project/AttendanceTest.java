package org.welvelio.android.sahar.ui.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.ui.project.activity.CheckWorkAttendanceActivity;

import java.time.LocalDateTime;

import stubs.sahar.WorkEndpoints;

/** A past month with clock-ins shows its attendance and is confirmed through the dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AttendanceTest {

    @Test
    public void aPastMonthIsConfirmed() throws Exception {
        UserBean user = signIn();
        LocalDateTime day = LocalDateTime.of(2024, 3, 5, 8, 0);
        WorkEndpoints.get().clockIns.add(new WorkEndpoints.ClockIn(user.getUid(), 1001, day, "p1", "南汇路"));
        WorkEndpoints.get().clockIns.add(new WorkEndpoints.ClockIn(user.getUid(), 1001, day.plusHours(9), "p2", "南汇路"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckWorkAttendanceActivity.class)
                .putExtra("pid", 1001L).putExtra("year", 2024).putExtra("month", 3).putExtra("name", "城南安置房项目");
        CheckWorkAttendanceActivity page = Robolectric.buildActivity(CheckWorkAttendanceActivity.class, intent).setup().get();
        Button confirm = page.findViewById(R.id.button1);
        waitFor(() -> confirm.getVisibility() == View.VISIBLE);
        // the page's month summaries have come back, so none lands after the confirmation
        RecruitTestSupport.settle();
        assertTrue(confirm.isEnabled());

        click(confirm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_pos));
        waitFor(() -> !confirm.isEnabled());
        assertFalse(confirm.isEnabled());
        assertEquals("本月考勤已确认", confirm.getText().toString());
        assertTrue(WorkEndpoints.get().confirmedMonths.contains(user.getUid() + "/2024/3"));
    }
}
