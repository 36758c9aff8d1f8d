package com.zenrifen.chuangye;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.StubServers;
import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;

/** Test support: the chuangye stub server, signed-in sessions, and waiting for replies. */
public final class StubNet {
    private StubNet() {}

    /** The client of an earlier test: its calls still queued would run without a session and sign this test out. */
    private static app.network.RetrofitClient previous;

    public static ChuangyeServer start() {
        if (previous != null && previous != app.network.RetrofitClient.instance) {
            previous.pinnedClient.dispatcher().cancelAll();
            previous.redirectClient.dispatcher().cancelAll();
            // a reply that came in after the earlier test had ended (and its looper was reset) but before this cancel
            // already waits on the main looper: drop what that client posted, found by a mark posted the same way
            Runnable mark = () -> {};
            previous.retrofit.callbackExecutor().execute(mark);
            for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
                    m = ReflectionHelpers.getField(m, "next")) {
                if (m.getCallback() == mark) {
                    m.getTarget().removeCallbacksAndMessages(null);
                    break;
                }
            }
            previous = null;
        }
        StubServers.startAll(RuntimeEnvironment.getApplication());
        return ChuangyeServer.get();
    }

    public static SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("FishPondData", Context.MODE_PRIVATE);
    }

    /** A new account on the server, signed in on this device (as a finished sign-in leaves it). */
    public static Accounts.Account signedIn(boolean betaBound) {
        Accounts.Account a = start().accounts.create();
        a.betaBound = betaBound;
        session().edit().putString("token", ChuangyeServer.get().accounts.signIn(a))
                .putLong("userId", a.id).putBoolean("isLogin", true).commit();
        return a;
    }

    /** Runs the main looper (and its clock) until done holds, for at most about 30 s. */
    public static void await(BooleanSupplier done) {
        if (app.network.RetrofitClient.instance != null) previous = app.network.RetrofitClient.instance;
        // up to 30 s: replies come slower when the machine is busy
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }
}
