package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.ForumEndpoints;

@RunWith(RobolectricTestRunner.class)
public class ForumPostActivityTest {
    private ForumEndpoints forum;

    @Before
    public void server() {
        StubNet.start();
        forum = ChuangyeServer.get().area(ForumEndpoints.class);
    }

    @Test
    public void aPostWithImageAndVideoWaitsForReview() throws IOException {
        Accounts.Account me = StubNet.signedIn(true);
        ForumPostActivity post = Robolectric.buildActivity(ForumPostActivity.class).setup().get();
        post.findViewById(R.id.btn_send).performClick();
        assertEquals("写点内容、加一张图或一段视频", ShadowToast.getTextOfLatestToast());

        ((EditText) post.findViewById(R.id.forum_title)).setText("我的第一个小游戏");
        ((EditText) post.findViewById(R.id.forum_body)).setText("做了一个跳一跳");
        post.findViewById(R.id.forum_ai).performClick();
        assertEquals(1, post.photoUris.size());
        File clip = new File(post.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{1, 2, 3, 4, 5});
        }
        post.videoTab.performClick();
        post.videoUri = FileProvider.getUriForFile(post, post.getPackageName() + ".fileprovider", clip);
        post.updateVideoLabel();
        assertEquals("已选视频，长按这里可以去掉", ((TextView) post.findViewById(R.id.forum_video_label)).getText().toString());
        post.findViewById(R.id.btn_send).performClick();
        StubNet.await(post::isFinishing);
        assertEquals(post.getString(R.string.forum_pending), ShadowToast.getTextOfLatestToast());

        ForumEndpoints.Post sent = forum.posts.get(forum.posts.size() - 1);
        assertEquals(me.id, sent.userId);
        assertEquals("我的第一个小游戏", sent.title);
        assertEquals("pending", sent.status);
        assertEquals(1, sent.images.size());
        assertTrue(sent.video.contains("forum/file?name="));
    }

    @Test
    public void quoteAndLinkAreAttachedAndAnOfficialTabNeedsTheOfficialCode() {
        StubNet.signedIn(true);
        ForumPostActivity post = Robolectric.buildActivity(ForumPostActivity.class).setup().get();
        assertEquals(android.view.View.GONE, post.findViewById(R.id.forum_tab_official).getVisibility());
        assertNull(ForumPostActivity.normalizeUrl("不是链接"));
        assertEquals("https://www.xiaohongshu.com/a1",
                ForumPostActivity.normalizeUrl("看看这个 https://www.xiaohongshu.com/a1 ，复制打开"));
        post.linkUrl = ForumPostActivity.normalizeUrl("example.com/game");
        post.quoteText = "好玩";
        post.refreshAttachments();
        assertEquals("链接：https://example.com/game", post.linkPreview.getText().toString());
        assertEquals("引用：好玩", post.quotePreview.getText().toString());
        ((EditText) post.findViewById(R.id.forum_body)).setText("看看这个");
        post.findViewById(R.id.btn_send).performClick();
        StubNet.await(post::isFinishing);
        ForumEndpoints.Post sent = forum.posts.get(forum.posts.size() - 1);
        assertEquals("https://example.com/game", sent.linkUrl);
        assertEquals("好玩", sent.quote);
        assertEquals("feed", sent.tab);
    }

    @Test
    public void aBannerOpensAsAnArticle() {
        StubNet.signedIn(true);
        Map<String, Object> banner = forum.addBanner("activity", "周末创作赛", "本周六开始", "做一个小游戏就能参加");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumReadActivity.class)
                .putExtra("id", ((Number) banner.get("id")).longValue());
        ForumReadActivity read = Robolectric.buildActivity(ForumReadActivity.class, intent).setup().get();
        TextView body = read.findViewById(R.id.read_body);
        StubNet.await(() -> body.getText().length() > 0);
        assertEquals("活动", ((TextView) read.findViewById(R.id.read_kind)).getText().toString());
        assertEquals("周末创作赛", ((TextView) read.findViewById(R.id.read_title)).getText().toString());
        assertEquals("做一个小游戏就能参加", body.getText().toString());
    }
}
