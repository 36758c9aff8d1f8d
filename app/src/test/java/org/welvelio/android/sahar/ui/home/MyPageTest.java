package org.welvelio.android.sahar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import cc.velledex.android.basicuse.widget.ValueTextView;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.ui.home.fragment.MyFragment;
import org.welvelio.android.sahar.ui.salary.activity.MyComplaintActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.UserInfoActivity;

import stubs.sahar.HomeEndpoints;
import stubs.sahar.WorkEndpoints;

/** The me page shows the portal's numbers (tasks, projects, ID card, unread messages) and opens the user's info. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MyPageTest {

    @Test
    public void thePortalIsShown() throws Exception {
        UserBean user = signIn();
        HomeEndpoints.get().messages.add(new HomeEndpoints.Message("m-me", user.getUid(), 2, 1, "通知", "请确认考勤"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment me = new MyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();

        TextView tasks = me.getView().findViewById(R.id.fragment_my_text_task);
        String count = WorkEndpoints.get().tasks.size() + "\n";
        waitFor(() -> tasks.getText().toString().startsWith(count));
        assertEquals(count + "任务", tasks.getText().toString());
        assertEquals(WorkEndpoints.get().projects.size() + "\n项目", ((TextView) me.getView().findViewById(R.id.fragment_my_text_project)).getText().toString());
        assertEquals("未认证", ((TextView) me.getView().findViewById(R.id.IdCardInfo)).getText().toString());

        click(me.getView().findViewById(R.id.fragment_my_layout_user_info));
        assertEquals(UserInfoActivity.class.getName(), target(shadowOf(host).getNextStartedActivity()));
    }

    @Test
    public void theMeRowsAndTheComplaintFormSayWhatTheyAre() throws Exception {
        signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment me = new MyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        assertLabelled(me.getView());
        assertEquals("待办事项", ((ValueTextView) me.getView().findViewById(R.id.fragment_my_text_items_to_be_treated)).getTextLeft());

        MyComplaintActivity.start(host);
        MyComplaintActivity complaint = Robolectric.buildActivity(MyComplaintActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertLabelled(complaint.findViewById(R.id.company_right).getRootView());
    }

    /** Every row names what it shows, every input what it asks for. */
    private static void assertLabelled(View view) {
        if (view instanceof ValueTextView) {
            assertFalse(view.getResources().getResourceEntryName(view.getId()), TextUtils.isEmpty(((ValueTextView) view).getTextLeft()));
        } else if (view instanceof EditText) {
            assertFalse(view.getResources().getResourceEntryName(view.getId()), TextUtils.isEmpty(((EditText) view).getHint()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertLabelled(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
