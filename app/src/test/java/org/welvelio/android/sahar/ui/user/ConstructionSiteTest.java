package org.welvelio.android.sahar.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;
import static org.welvelio.android.sahar.ui.user.SaharTestSupport.type;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import cc.velledex.android.basicuse.http.RetrofitClient;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.user.CompanyInfoBean;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.network.api.PortalApi;
import org.welvelio.android.sahar.service.BaiduLocationService;
import org.welvelio.android.sahar.ui.user.project.activity.MyConstructionSiteActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.FirstLoginActivity;

import stubs.StubServers;
import stubs.sahar.SaharApiServer;

/** The construction site screen locates through BaiduLocationService, then registers the site. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ConstructionSiteTest {

    @Before
    public void setUp() {
        StubServers.startAll(RuntimeEnvironment.getApplication());
    }

    private static MyConstructionSiteActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyConstructionSiteActivity.class)
                .putExtra("type", MyConstructionSiteActivity.TYPE_CREATE);
        return Robolectric.buildActivity(MyConstructionSiteActivity.class, intent).setup().get();
    }

    @Test
    public void theFixFillsTheRegionAndTheSiteIsRegistered() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        long uid = SaharApiServer.get().accounts.byPhone("13800000000").uid;
        UserPrefs.setUid(uid);
        MyConstructionSiteActivity site = open();
        // the service is started by the screen; run it as the system would
        Robolectric.buildService(BaiduLocationService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        TextView region = site.findViewById(R.id.activity_register_my_construction_site_text_region);
        waitFor(() -> region.getText().toString().contains("鹿城区"));
        assertEquals("温州市 鹿城区", region.getText().toString());
        assertEquals("鹿城区", BaiduLocationService.getCounty());

        type(site, R.id.activity_register_my_construction_site_text_company, "温州建工");
        click(site, R.id.activity_register_my_construction_site_text_submit);
        assertEquals(FirstLoginActivity.class.getName(), target(nextStarted()));
        CompanyInfoBean company = RetrofitClient.create(PortalApi.class).getCompanyInfo(uid, 0).execute().body().getData();
        assertEquals("温州建工", company.getCompany_name());
        assertEquals("鹿城区", company.getCounty_name());
    }

    @Test
    public void withoutPermissionTheScreenAsksForIt() {
        MyConstructionSiteActivity site = open();
        assertEquals(BaiduLocationService.PERMISSION_REQUEST_CODE, shadowOf(site).getLastRequestedPermission().requestCode);
    }
}
