package org.welvelio.android.sahar.ui.message;

import static org.junit.Assert.assertEquals;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.content.Intent;
import android.widget.EditText;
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
import org.welvelio.android.sahar.ui.home.activity.TxAllWebActivity;
import org.welvelio.android.sahar.ui.message.activity.PublishArticActivity;
import org.welvelio.android.sahar.ui.message.fragment.WorkerCircleFragment;
import org.welvelio.android.sahar.ui.user.other.activity.CreatNiChengActivity;

import stubs.sahar.HomeEndpoints;

/** Posting in the worker circle asks a worker without a nickname for one first; the new post heads the list and opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WorkerCircleTest {

    @Test
    public void aNewPosterNamesThemselvesFirst() throws Exception {
        signIn();
        HomeEndpoints.get().nickNames.clear();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WorkerCircleFragment()).commitNow();

        click(host, R.id.circle_iv_publish);
        Intent naming = nextStarted();
        assertEquals(CreatNiChengActivity.class.getName(), target(naming));
        CreatNiChengActivity name = Robolectric.buildActivity(CreatNiChengActivity.class, naming).setup().get();
        ((EditText) name.findViewById(R.id.nicheng_name)).setText("瓦工老张");
        click(name, R.id.nicheng_ok);
        Intent writing = nextStarted();
        assertEquals(PublishArticActivity.class.getName(), target(writing));

        PublishArticActivity post = Robolectric.buildActivity(PublishArticActivity.class, writing).setup().get();
        ((EditText) post.findViewById(R.id.publish_content)).setText("明天早上七点开工");
        click(post, R.id.publish_submit);
        RecyclerView list = host.findViewById(R.id.circle_rv);
        // the header, then the newest post
        waitFor(() -> list.getChildCount() > 1
                && "明天早上七点开工".equals(((TextView) list.getChildAt(1).findViewById(R.id.item_circle_content)).getText().toString()));
        assertEquals("瓦工老张", ((TextView) list.getChildAt(1).findViewById(R.id.item_circle_name)).getText().toString());

        click(list.getChildAt(1));
        Intent page = nextStarted();
        assertEquals(TxAllWebActivity.class.getName(), target(page));
        HomeEndpoints.Post newest = HomeEndpoints.get().posts.get(HomeEndpoints.get().posts.size() - 1);
        assertEquals("https://h5.example/pages/circle/detail?id=" + newest.id, page.getStringExtra("url"));
    }
}
