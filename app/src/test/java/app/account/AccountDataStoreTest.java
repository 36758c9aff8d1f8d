package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AccountDataStoreTest {

    @Test
    public void valuesWrittenBeforeTheAccountAreFlushedToIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Account account = new Account("user", "com.zenrifen.chuangye");
        AccountManager manager = AccountManager.get(app);
        manager.addAccountExplicitly(account, null, null);

        AccountDataStore store = new AccountDataStore(app);
        store.putValue("token", "t1");
        assertEquals("t1", store.getValue("token"));
        store.setAccount(account);
        Shadows.shadowOf(store.handler.getLooper()).idle();
        assertEquals("t1", manager.getUserData(account, "token"));
        assertEquals("t1", store.getValue("token"));

        store.putValue("token", "t2");
        assertEquals("t2", manager.getUserData(account, "token"));
    }

    @Test
    public void aValueWrittenBeforeTheFlushRunsIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        Account account = new Account("user", "com.zenrifen.chuangye");
        AccountManager manager = AccountManager.get(app);
        manager.addAccountExplicitly(account, null, null);

        AccountDataStore store = new AccountDataStore(app);
        store.putValue("token", "t1");
        store.setAccount(account);
        store.putValue("token", "t2");
        Shadows.shadowOf(store.handler.getLooper()).idle();
        assertEquals("t2", manager.getUserData(account, "token"));
    }

    @Test
    public void removeClearsTheAccountAndTheNextStore() {
        Application app = RuntimeEnvironment.getApplication();
        Account account = new Account("user", "com.zenrifen.chuangye");
        AccountManager.get(app).addAccountExplicitly(account, null, null);
        AccountDataStore next = new AccountDataStore(app);
        next.putValue("k", "pending");
        AccountDataStore store = new AccountDataStore(app);
        store.next = next;
        store.setAccount(account);
        store.putValue("k", "v");
        store.removeValue("k");
        assertNull(store.getValue("k"));
        assertNull(next.getValue("k"));
    }
}
