package org.welvelio.android.sahar.ui.salary;

import static org.junit.Assert.assertEquals;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.list;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.shownList;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.texts;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.ui.contract.MessageEvent;
import org.welvelio.android.sahar.ui.salary.activity.AllMessageListActivity;
import org.welvelio.android.sahar.ui.salary.activity.MessageListActivity;
import org.welvelio.android.sahar.ui.salary.activity.PayrollStatisticsActivity;

import java.time.LocalDate;

/** The message centre: categories with their latest message, a category's messages, a payroll message's payslip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MessageCentreTest {

    @Before
    public void setUp() throws Exception {
        signIn(RoleChecker.ROLE_WORKER);
    }

    @Test
    public void aPayrollMessageOpensItsPayslip() throws Exception {
        ActivityController<AllMessageListActivity> screen = Robolectric.buildActivity(AllMessageListActivity.class).setup();
        AllMessageListActivity centre = screen.get();
        RecyclerView plates = shownList(centre.findViewById(R.id.RecycleView));
        // until the categories come the adapter shows one empty row
        waitFor(() -> !texts(list(plates), R.id.admin_message).get(0).isEmpty());
        assertEquals("工资消息", texts(plates, R.id.admin_message).get(0));

        click(plates.getChildAt(0).findViewById(R.id.admin_message_lin));
        Intent open = nextStarted();
        assertEquals(MessageListActivity.class.getName(), target(open));
        assertEquals(4, open.getIntExtra("type", 0));

        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
        RecyclerView messages = shownList(list.getWindow().getDecorView());
        LocalDate last = LocalDate.now().withDayOfMonth(1).minusMonths(1);
        assertEquals("城西综合体" + last.getYear() + "年" + last.getMonthValue() + "月工资单", texts(messages, R.id.Title).get(0));
        click(messages.getChildAt(0).findViewById(R.id.top_wrapper));
        Intent payslip = nextStarted();
        assertEquals(PayrollStatisticsActivity.class.getName(), target(payslip));
        assertEquals(last.getMonthValue(), payslip.getIntExtra("month", 0));

        // left for another screen and back: a message event still reaches the centre
        screen.pause().stop();
        EventBus.getDefault().post(new MessageEvent("1"));
        screen.restart().resume();
        assertEquals(true, EventBus.getDefault().isRegistered(centre));
        screen.pause().stop().destroy();
    }
}
