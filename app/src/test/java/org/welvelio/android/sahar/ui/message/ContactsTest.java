package org.welvelio.android.sahar.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.message.activity.GroupActivity;
import org.welvelio.android.sahar.ui.message.fragment.ContactsFragment;
import org.welvelio.android.sahar.ui.salary.activity.GroupDetailActivity;

import cc.velledex.android.module.recyclerview.RecyclerLayout;

/** Contacts: the header's group row lists the worker's groups (one per project); a group opens its members. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ContactsTest {

    @Test
    public void aGroupOpensItsMembers() throws Exception {
        signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactsFragment contacts = new ContactsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, contacts).commitNow();
        waitFor(() -> host.findViewById(R.id.Group) != null);
        click(host.findViewById(R.id.Group));
        Intent open = nextStarted();
        assertEquals(GroupActivity.class.getName(), target(open));

        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class, open).setup().get();
        RecyclerView list = ((RecyclerLayout<?>) groups.findViewById(R.id.RecyclerLayout)).getRecyclerView();
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.Name)).getText().toString().startsWith("滨江大桥项目("));
        click(list.getChildAt(1).findViewById(R.id.top_wrapper));
        Intent members = nextStarted();
        assertEquals(GroupDetailActivity.class.getName(), target(members));
        assertEquals(1002L, members.getLongExtra("id", -1));
    }
}
