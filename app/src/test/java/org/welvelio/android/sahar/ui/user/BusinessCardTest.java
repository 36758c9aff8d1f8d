package org.welvelio.android.sahar.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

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
import org.welvelio.android.sahar.bean.bulletin.DepartmentBean;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.network.api.LoginApi;
import org.welvelio.android.sahar.network.api.PortalApi;
import org.welvelio.android.sahar.ui.message.activity.CompanyGroupActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.MyCompanyInfoActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.SwitchCompanyActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.MyBusinessCardActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.PersonalHomepageActivity;

import java.util.List;

import cc.velledex.android.basicuse.http.RetrofitClient;
import cc.velledex.android.module.recyclerview.RecyclerLayout;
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

    /** A card the server does not know: both pages show its error and take the loading dialog down. */
    @Test
    public void anUnknownCardTakesTheLoadingDown() throws Exception {
        Intent card = new Intent(RuntimeEnvironment.getApplication(), MyBusinessCardActivity.class).putExtra("id", 987654321L);
        Robolectric.buildActivity(MyBusinessCardActivity.class, card).setup();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        Intent page = new Intent(RuntimeEnvironment.getApplication(), PersonalHomepageActivity.class).putExtra("id", 987654321L);
        Robolectric.buildActivity(PersonalHomepageActivity.class, page).setup();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** My company shows the site's company; its structure lists the company's people, and change company reopens the site in update mode. */
    @Test
    public void theCompanyPageShowsTheCompanyAndItsPeople() throws Exception {
        UserBean user = RetrofitClient.create(LoginApi.class).login("13800000000", "123456").execute().body().getData();
        UserPrefs.setUser(user);
        UserPrefs.setToken(user.getToken());
        UserPrefs.onLoggedIn();
        MyCompanyInfoActivity page = Robolectric.buildActivity(MyCompanyInfoActivity.class).setup().get();
        TextView name = page.findViewById(R.id.activity_my_company_text_company_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("温州建工", name.getText().toString());
        assertEquals(" 温州市 鹿城区", ((TextView) page.findViewById(R.id.activity_my_company_text_company_region)).getText().toString());

        click(page, R.id.fragment_my_text_change_company);
        Intent change = nextStarted();
        assertEquals(SwitchCompanyActivity.class.getName(), target(change));
        assertEquals(2, change.getIntExtra("type", 0));
        click(page, R.id.activity_my_company_text_company_structure);
        Intent structure = nextStarted();
        assertEquals(CompanyGroupActivity.class.getName(), target(structure));

        CompanyGroupActivity group = Robolectric.buildActivity(CompanyGroupActivity.class, structure).setup().get();
        List<DepartmentBean> people = ((RecyclerLayout<DepartmentBean>) group.findViewById(R.id.RecyclerLayout)).getListData();
        waitFor(() -> people.stream().anyMatch(p -> p.getUid() == uid));
        assertEquals("张工", people.stream().filter(p -> p.getUid() == uid).findFirst().get().getReal_name());
    }
}
