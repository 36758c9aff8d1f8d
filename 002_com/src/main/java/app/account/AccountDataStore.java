/*
 * Stores string key/value pairs as AccountManager user data on a single Account, and holds writes
 * in pendingData until an account is set. Before setAccount, putValue and getValue work only on
 * that buffer. After it, both go to AccountManager, and setAccount posts one task that copies the
 * buffer into the account and clears it. Only removeValue also passes the call on to next, when
 * next is non-null.
 */
package app.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountDataStore extends KeyValueStore {
    public final AccountManager accountManager;
    /**
     * Null until setAccount receives a non-null account, and never set back to null here. Whether
     * it is null decides if reads and writes use pendingData or AccountManager.
     */
    public Account account;

    /**
     * A concurrent map, because setAccount's posted task iterates and clears it while callers may
     * still read or write it. It only ever receives non-null keys and values.
     */
    public final ConcurrentHashMap<String, String> pendingData = new ConcurrentHashMap<>();

    public AccountDataStore(Context context) {
        accountManager = AccountManager.get(context);
    }

    @Override
    public void removeValue(String key) {
        // Clears the key from the buffer as well as from the account, so a later flush by
        // setAccount cannot write it back.
        if (pendingData!=null && pendingData.containsKey(key)) {
            pendingData.remove(key);
        }
        // Failures from AccountManager are ignored here, so the removal still reaches next.
        try {
            if (account != null && accountManager != null) {
                accountManager.setUserData(account, key, null);
            }
        } catch (Exception e) {
        }

        if (next != null) {
            next.removeValue(key);
        }
    }

    @Override
    public void putValue(String key, String value) {
        // Null keys or values are dropped silently in both branches. A null value never removes an
        // existing entry; removeValue does that.
        if (account == null) {
            // 如果 account 未设置，将数据暂存
            if (key != null && value != null) {
                pendingData.put(key, value);
            }
            return;
        }
        if (key != null && value != null) {
            // Removing any buffered copy keeps a pending flush from later overwriting this newer
            // value with the old one.
            pendingData.remove(key);
            try {
                accountManager.setUserData(account, key, value);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getValue(String key) {
        // Once an account is set, reads come from AccountManager, so buffered values are not
        // visible here until the posted flush has run.
        if (account == null) {
            return pendingData.get(key);
        }
        try {
            return accountManager.getUserData(account, key);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    // 在 account 被设置时调用此方法，写入暂存数据
    public void setAccount(final Account account) {
        // A null account is ignored and keeps whichever account was set before.
        if (account != null) {
            this.account = account;
            if (pendingData!=null && pendingData.size() > 0) {
                // The flush runs later on the inherited handler, not inside this call. It writes
                // to the account passed here, even if setAccount is called again before it runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(pendingData==null || pendingData.size() <= 0 || accountManager==null){
                                return;
                            }
                            for (Map.Entry<String, String> entry : pendingData.entrySet()) {
                                if (entry == null) {
                                    continue;
                                }
                                accountManager.setUserData(account, entry.getKey(), entry.getValue());
                            }
                            pendingData.clear();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
}
