package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.GameEndpoints;

/** The Games tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GamesFragmentTest {
    private GameEndpoints server;
    private Accounts.Account me;

    @Before
    public void start() {
        StubNet.start();
        server = ChuangyeServer.get().area(GameEndpoints.class);
        server.games.clear();
        HomeDataCache.gameList = null;
        ConsentManager.currentDialog = null;
        me = StubNet.signedIn(true);
        // the tab skips a load within 12 s of the last one: let the device have been up longer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
    }

    private GameEndpoints.Game game(long owner, String name, String category) {
        GameEndpoints.Game g = new GameEndpoints.Game("p" + name.hashCode(), "a1", owner, name, "android");
        g.category = category;
        server.games.add(g);
        return g;
    }

    private static GamesFragment openTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.openGamesTab();
        GamesFragment tab = (GamesFragment) main.getSupportFragmentManager().findFragmentByTag("tab_" + R.id.nav_games);
        StubNet.await(() -> tab.loaded);
        return tab;
    }

    /** The list row of the named game, laid out by the page list. */
    private static View row(GamesFragment tab, String name) {
        RecyclerView page = tab.getView().findViewById(R.id.game_page);
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 8000);
        for (int i = 0; i < page.getChildCount(); i++) {
            TextView title = page.getChildAt(i).findViewById(R.id.game_row_name);
            if (title != null && name.contentEquals(title.getText())) return page.getChildAt(i);
        }
        return null;
    }

    @Test
    public void listsFiltersAndOpensGames() {
        long other = ChuangyeServer.get().accounts.create().id;
        game(other, "跳一跳", "casual");
        game(other, "数独", "puzzle");
        game(me.id, "我的迷宫", "puzzle");
        GamesFragment tab = openTab();
        assertEquals(3, tab.rowItems.size());

        tab.searchInput.setText("数独");
        StubNet.await(() -> tab.rowItems.size() == 1);
        assertTrue(row(tab, "数独") != null);
        tab.searchInput.setText("");
        StubNet.await(() -> tab.rowItems.size() == 3);

        tab.chipViews.get(2).performClick(); // 益智
        assertEquals(2, tab.rowItems.size());
        tab.header.findViewById(R.id.game_tab_mine).performClick();
        assertEquals(1, tab.rowItems.size());
        assertEquals("我的迷宫", tab.rowItems.get(0).getName());

        tab.header.findViewById(R.id.game_tab_rec).performClick();
        row(tab, "数独").performClick();
        Intent detail = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("数独", detail.getStringExtra("name"));
    }

    @Test
    public void playingAsksForTheRealNameFirstAndEmptyListsSaySo() {
        GamesFragment tab = openTab();
        TextView empty = tab.emptyView;
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(tab.getString(R.string.games_empty), empty.getText().toString());

        // the tab asks an unverified user once; a play button asks again and starts nothing
        StubNet.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.realname_later).performClick();
        GameEndpoints.Game g = game(ChuangyeServer.get().accounts.create().id, "跳一跳", "casual");
        tab.onRefresh();
        StubNet.await(() -> row(tab, "跳一跳") != null);
        ConsentManager.currentDialog = null;
        row(tab, "跳一跳").findViewById(R.id.game_row_launch).performClick();
        StubNet.await(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, g.playCount);
    }
}
