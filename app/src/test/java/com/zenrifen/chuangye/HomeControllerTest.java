package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.WalletEndpoints;

@RunWith(RobolectricTestRunner.class)
public class HomeControllerTest {
    private Accounts.Account me;
    private MainActivity main;

    @Before
    public void openMain() {
        me = StubNet.signedIn(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    private void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private Intent click(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void dockOpensTheWelfareMenuWithTodaysFiguresAndItsPages() {
        WalletEndpoints wallet = ChuangyeServer.get().area(WalletEndpoints.class);
        wallet.addPackets(me.id, 42);
        wallet.addCaibei(me.id, new BigDecimal("2"), "game");
        View fab = main.findViewById(R.id.welfare_fab);
        touch(fab, MotionEvent.ACTION_DOWN, 10, 10);
        touch(fab, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(View.VISIBLE, main.findViewById(R.id.welfare_menu).getVisibility());
        TextView packets = main.findViewById(R.id.welfare_redpack_value);
        TextView hidden = main.findViewById(R.id.welfare_points_value);
        TextView sign = main.findViewById(R.id.welfare_sign_hint);
        StubNet.await(() -> "42".equals(packets.getText().toString()) && "2".equals(hidden.getText().toString())
                && "领 220 积分".equals(sign.getText().toString()));

        assertEquals(SignActivity.class.getName(), click(R.id.welfare_sign).getComponent().getClassName());
        assertEquals(View.GONE, main.findViewById(R.id.welfare_menu).getVisibility());
        Intent mall = click(R.id.welfare_hidden);
        assertEquals(HiddenBoardActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals(null, mall.getStringExtra("mode"));
        assertEquals("share", click(R.id.welfare_share).getStringExtra("mode"));
        assertEquals(RedpackExchangeActivity.class.getName(), click(R.id.welfare_cash).getComponent().getClassName());
        assertEquals(GachaActivity.class.getName(), click(R.id.welfare_gacha).getComponent().getClassName());
        assertEquals(PromoActivity.class.getName(), click(R.id.welfare_promo).getComponent().getClassName());
    }

    @Test
    public void draggedDockKeepsItsPlace() {
        View fab = main.findViewById(R.id.welfare_fab);
        View dock = main.findViewById(R.id.welfare_dock);
        touch(fab, MotionEvent.ACTION_DOWN, 10, 10);
        touch(fab, MotionEvent.ACTION_MOVE, -90, -190);
        touch(fab, MotionEvent.ACTION_UP, -90, -190);
        assertEquals(View.GONE, main.findViewById(R.id.welfare_menu).getVisibility());
        assertTrue(dock.getTranslationY() < 0);
        float y = main.getSharedPreferences("welfare_dock", Context.MODE_PRIVATE).getFloat("y", 0);
        assertEquals(dock.getTranslationY(), y, 0.01);
    }
}
