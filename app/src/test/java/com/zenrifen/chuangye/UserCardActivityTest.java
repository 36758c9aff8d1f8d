package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.ForumEndpoints;
import stubs.chuangye.GameEndpoints;

@RunWith(RobolectricTestRunner.class)
public class UserCardActivityTest {

    @Before
    public void server() {
        StubNet.start();
    }

    private static UserCardActivity open(long userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCardActivity.class).putExtra("userId", userId);
        return Robolectric.buildActivity(UserCardActivity.class, intent).setup().get();
    }

    @Test
    public void aCardShowsApprovedPostsAndFollowingCountsAFan() {
        ForumEndpoints forum = ChuangyeServer.get().area(ForumEndpoints.class);
        Accounts.Account author = StubNet.signedIn(true);
        author.nickname = "做游戏的猫";
        forum.review(forum.publish(author.id, "feed", "第一关做好了", "欢迎试玩").id, true);
        forum.publish(author.id, "feed", "还在审核", "");
        Accounts.Account me = StubNet.signedIn(true);

        UserCardActivity card = open(author.id);
        StubNet.await(() -> "做游戏的猫".contentEquals(card.nicknameView.getText()));
        assertEquals(1, card.postsLayout.getChildCount());
        assertEquals(View.VISIBLE, card.followButton.getVisibility());
        card.followButton.performClick();
        StubNet.await(() -> card.followState);
        assertTrue(ChuangyeServer.get().area(GameEndpoints.class).follows.get(me.id).contains(author.id));
        card.followButton.performClick();
        StubNet.await(() -> !card.followState && !card.followLoading);
        assertTrue(ChuangyeServer.get().area(GameEndpoints.class).follows.get(me.id).isEmpty());
    }

    @Test
    public void myOwnCardHasNoFollowButton() {
        Accounts.Account me = StubNet.signedIn(true);
        UserCardActivity card = open(me.id);
        StubNet.await(() -> card.isSelf);
        assertEquals(View.GONE, card.followButton.getVisibility());
    }
}
