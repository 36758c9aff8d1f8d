package org.welvelio.android.sahar.ui.project;

import static org.junit.Assert.assertEquals;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.contract.MyContractListActivity;

/** My contracts show the contract tabs of NewContractFragment by status. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MyContractsTest {

    @Test
    public void fourStatusTabs() throws Exception {
        signIn();
        MyContractListActivity page = Robolectric.buildActivity(MyContractListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyContractListActivity.class)).setup().get();
        TabLayout[] tabs = new TabLayout[1];
        waitFor(() -> (tabs[0] = page.findViewById(R.id.TabLayout)) != null && tabs[0].getTabCount() == 4);
        assertEquals("全部", tabs[0].getTabAt(0).getText().toString());
        assertEquals("已失效的", tabs[0].getTabAt(3).getText().toString());
    }
}
