package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.chuangye.Accounts;
import stubs.chuangye.DramaEndpoints;

@RunWith(RobolectricTestRunner.class)
public class DramaActivityTest {
    private Accounts.Account me;

    @Before
    public void signIn() {
        me = StubNet.signedIn(true);
    }

    /** The first TextView under root whose text is text (null if none). */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static EditText findInput(View root) {
        if (root instanceof EditText) return (EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = findInput(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theListSearchesFiltersByCategoryAndOpensTheChosenDrama() {
        DramaActivity drama = Robolectric.buildActivity(DramaActivity.class).setup().get();
        StubNet.await(() -> find(drama.container, "逆袭人生") != null && find(drama.container, "古装") != null);
        assertTrue(drama.listTab.isSelected());

        findInput(drama.container).setText("神医");
        find(drama.container, "搜索").performClick();
        StubNet.await(() -> find(drama.container, "神医归来") != null && find(drama.container, "逆袭人生") == null);

        find(drama.container, "古装").performClick();
        StubNet.await(() -> find(drama.container, "长安月下") != null);
        assertNotNull(find(drama.container, "穿越之农家小福妻"));
        assertNull(find(drama.container, "神医归来"));

        ((View) find(drama.container, "长安月下").getParent()).performClick();
        Intent play = Shadows.shadowOf(drama).getNextStartedActivity();
        assertEquals(DramaPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1008L, play.getLongExtra("id", 0));
        assertEquals(1, play.getIntExtra("index", 0));
    }

    @Test
    public void theEquityTabShowsTheServersSharesAndSendsBackToWatching() {
        DramaEndpoints.Equity equity = StubNet.start().area(DramaEndpoints.class).equity(me.id);
        equity.shares = 1.5;
        equity.clockToday = 3;
        DramaActivity drama = Robolectric.buildActivity(DramaActivity.class).setup().get();
        drama.equityTab.performClick();
        assertTrue(drama.equityTab.isSelected());
        StubNet.await(() -> find(drama.container, "1.5") != null);
        assertNotNull(find(drama.container, "今天已领 3 / 20 次"));

        ((View) find(drama.container, "去看剧").getParent()).performClick();
        assertTrue(drama.listTab.isSelected());
        StubNet.await(() -> find(drama.container, "逆袭人生") != null);
    }
}
