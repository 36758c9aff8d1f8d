package org.welvelio.android.sahar.ui.user;

import static org.junit.Assert.assertEquals;
import static org.welvelio.android.sahar.ui.user.SaharTestSupport.click;
import static org.welvelio.android.sahar.ui.user.SaharTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.user.SaharTestSupport.waitFor;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.network.api.PortalApi;
import org.welvelio.android.sahar.ui.user.userinfo.activity.MyBusinessCardActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.PersonalHomepageActivity;

import cc.velledex.android.basicuse.http.RetrofitClient;
import stubs.StubServers;
import stubs.sahar.SaharApiServer;

/** A worker's business card and personal page show the card from the server; the phone row dials. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BusinessCardTest {

    private long uid;

    @Before
    public void setUp() throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
        uid = SaharApiServer.get().accounts.byPhone("13800000000").uid;
        RetrofitClient.create(PortalApi.class).addConstructionSite(uid, "温州建工", "温州市", "鹿城区", "人民路1号").execute();
    }

    @Test
    public void theCardShowsTheWorkerAndDials() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyBusinessCardActivity.class).putExtra("id", uid);
        MyBusinessCardActivity card = Robolectric.buildActivity(MyBusinessCardActivity.class, intent).setup().get();
        TextView company = card.findViewById(R.id.Company);
        waitFor(() -> company.getText().length() > 0);
        assertEquals("温州建工", company.getText().toString());
        assertEquals("张工", ((TextView) card.findViewById(R.id.RealName)).getText().toString());
        click(card, R.id.Phone);
        assertEquals("tel:13800000000", nextStarted().getData().toString());
    }

    @Test
    public void thePersonalPageShowsTheSameCard() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomepageActivity.class).putExtra("id", uid);
        PersonalHomepageActivity page = Robolectric.buildActivity(PersonalHomepageActivity.class, intent).setup().get();
        TextView phone = page.findViewById(R.id.MobilePhone);
        waitFor(() -> phone.getText().length() > 0);
        assertEquals("13800000000", phone.getText().toString());
        assertEquals("工人", ((TextView) page.findViewById(R.id.Position)).getText().toString());
    }
}
