package org.welvelio.android.sahar.ui.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.clickRow;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import cc.velledex.android.basicuse.http.RetrofitClient;
import cc.velledex.android.module.recyclerview.RecyclerLayout;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.recruitment.FirstCommentBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.ui.home.fragment.CommentFragment;

/** Study: category, lesson list, the video feed (like, comment, reply in the comment sheet) and an image-text lesson. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class StudyTest {

    private static RecyclerLayout<?> list(androidx.fragment.app.FragmentActivity activity) {
        return activity.findViewById(R.id.RecyclerLayout);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aLessonVideoIsLikedAndCommentedAndAReplyCarriesItsText() throws Exception {
        signIn(1);
        NewStudyActivity study = Robolectric.buildActivity(NewStudyActivity.class).setup().get();
        waitFor(() -> list(study) != null && list(study).getListData().size() == 2);
        clickRow(list(study).getRecyclerView(), 0);
        Intent category = nextStarted();
        assertEquals(ThreeEduListActivity.class.getName(), category.getComponent().getClassName());

        ThreeEduListActivity lessons = Robolectric.buildActivity(ThreeEduListActivity.class, category).setup().get();
        waitFor(() -> list(lessons) != null && list(lessons).getListData().size() > 0);
        clickRow(list(lessons).getRecyclerView(), 0);
        Intent video = nextStarted();
        assertEquals(ThreeEduDetailActivity.class.getName(), video.getComponent().getClassName());

        ThreeEduDetailActivity feed = Robolectric.buildActivity(ThreeEduDetailActivity.class, video).setup().get();
        RecyclerView rows = feed.findViewById(R.id.rv_tiktok);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        android.view.View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("入场安全教育", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // the title and every icon the page taps lie on the page with a size, over the player
        for (int id : new int[]{R.id.tv_title, R.id.iv_give_up, R.id.iv_collection, R.id.iv_comment, R.id.iv_share, R.id.iv_back, R.id.iv_comment_right}) {
            android.view.View v = row.findViewById(id);
            String name = feed.getResources().getResourceEntryName(id);
            assertTrue(name, v.getWidth() > 0 && v.getHeight() > 0);
            assertTrue(name, v.getTop() >= 0 && v.getBottom() <= row.getHeight() && v.getRight() <= row.getWidth());
        }
        for (int id : new int[]{R.id.iv_comment, R.id.iv_share, R.id.iv_back, R.id.iv_comment_right}) {
            assertTrue(feed.getResources().getResourceEntryName(id), ((android.widget.ImageView) row.findViewById(id)).getDrawable() != null);
        }
        click(row.findViewById(R.id.iv_give_up));
        waitFor(() -> "1".equals(((TextView) row.findViewById(R.id.tv_give_up)).getText().toString()));

        // write a comment: the typed text is what is sent
        click(row.findViewById(R.id.iv_comment));
        Dialog write = ShadowAlertDialog.getLatestDialog();
        ((EditText) write.findViewById(R.id.space_edit)).setText("讲得很清楚");
        ((android.app.AlertDialog) write).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        long contentId = video.getLongExtra("id", 0);
        CollectService api = RetrofitClient.create(CollectService.class);
        waitFor(() -> count(api, contentId) == 1);
        assertEquals("讲得很清楚", api.getCommentList(contentId, 1, 20).execute().body().getData().get(0).getContent());

        // the comment sheet: a reply to that comment carries the text typed for it
        click(row.findViewById(R.id.iv_comment_right));
        CommentFragment sheet = null;
        for (Fragment f : feed.getSupportFragmentManager().getFragments()) if (f instanceof CommentFragment) sheet = (CommentFragment) f;
        RecyclerView comments = sheet.getView().findViewById(R.id.rv_comment);
        waitFor(() -> comments.getAdapter().getItemCount() == 1);
        waitFor(() -> comments.findViewHolderForAdapterPosition(0) != null);
        click(comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.first_comment_reply));
        Dialog reply = ShadowAlertDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.space_edit)).setText("同意");
        ((android.app.AlertDialog) reply).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> count(api, contentId) == 2);
        List<FirstCommentBean> all = api.getCommentList(contentId, 1, 20).execute().body().getData();
        assertTrue(all.get(1).getContent(), all.get(1).getContent().endsWith("：同意"));
        click(row.findViewById(R.id.iv_back));
        assertTrue(feed.isFinishing());
    }

    @Test
    public void backOnAWatchedLessonBeforeItsVideoIsShownClosesThePage() throws Exception {
        signIn(1);
        EduHistroyDetailActivity history = Robolectric.buildActivity(EduHistroyDetailActivity.class,
                new Intent().putExtra("id", 5001L)).create().start().resume().get();
        history.onBackPressed();
        assertTrue(history.isFinishing());
    }

    private static int count(CollectService api, long contentId) {
        try {
            return api.getCommentCount(contentId).execute().body().getData().getDiscuss_num();
        } catch (Exception e) {
            return -1;
        }
    }

    @Test
    public void anImageTextLessonShowsItsContentPage() throws Exception {
        signIn(1);
        ThreeEduListActivity lessons = Robolectric.buildActivity(ThreeEduListActivity.class,
                new Intent().putExtra("id", 1L).putExtra("name", "安全教育")).setup().get();
        waitFor(() -> list(lessons) != null && list(lessons).getListData().size() > 1);
        clickRow(list(lessons).getRecyclerView(), 1);
        Intent page = nextStarted();
        assertEquals(WebPicActivity.class.getName(), page.getComponent().getClassName());
        WebPicActivity pic = Robolectric.buildActivity(WebPicActivity.class, page).setup().get();
        WebView web = pic.findViewById(R.id.webview);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("file:///android_asset/demo.html?content="));
        assertTrue(Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("content").contains("帽带要系紧"));
    }
}
