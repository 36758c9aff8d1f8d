package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.ForumEndpoints;

@RunWith(RobolectricTestRunner.class)
public class AcademyActivityTest {
    private ForumEndpoints forum;

    @Before
    public void server() {
        StubNet.start();
        forum = ChuangyeServer.get().area(ForumEndpoints.class);
    }

    private static int indexOf(AcademyActivity a, String title) {
        for (int i = 0; i < a.shownLessons.size(); i++) {
            if (title.equals(a.shownLessons.get(i).getTitle())) return i;
        }
        return -1;
    }

    private static Intent clickRow(AcademyActivity a, int position) {
        RecyclerView list = a.lessonList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void officialVideosComeFirstAndEachTabOpensItsLessons() {
        Accounts.Account me = StubNet.signedIn(true);
        ForumEndpoints.Post video = forum.publish(me.id, "official", "官方演示课", "三分钟做出第一个小游戏");
        video.video = "http://127.0.0.1/v.mp4";
        forum.review(video.id, true);
        forum.addTutorial("video", "录屏教程", "", "http://127.0.0.1/lesson.mp4");
        forum.addTutorial("article", "写好一个需求", "先把目标说清楚", "");

        AcademyActivity academy = Robolectric.buildActivity(AcademyActivity.class).setup().get();
        StubNet.await(() -> indexOf(academy, "录屏教程") >= 0 && indexOf(academy, "官方演示课") >= 0);
        assertTrue(indexOf(academy, "官方演示课") < indexOf(academy, "录屏教程"));
        Intent play = clickRow(academy, indexOf(academy, "官方演示课"));
        assertEquals(TutorialPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1/v.mp4", play.getStringExtra("url"));

        academy.findViewById(R.id.academy_tab_article).performClick();
        StubNet.await(() -> indexOf(academy, "写好一个需求") >= 0);
        assertEquals(-1, indexOf(academy, "官方演示课"));
        Intent read = clickRow(academy, indexOf(academy, "写好一个需求"));
        assertEquals(LessonReadActivity.class.getName(), read.getComponent().getClassName());
        LessonReadActivity lesson = Robolectric.buildActivity(LessonReadActivity.class, read).setup().get();
        assertEquals("先把目标说清楚", ((TextView) lesson.findViewById(R.id.lesson_body)).getText().toString());
    }

    @Test
    public void theStateLineReloadsTheTab() {
        StubNet.signedIn(true);
        AcademyActivity academy = Robolectric.buildActivity(AcademyActivity.class).setup().get();
        academy.findViewById(R.id.academy_tab_path).performClick();
        StubNet.await(() -> academy.shownLessons.isEmpty() && academy.stateView.getVisibility() == View.VISIBLE);
        forum.addTutorial("path", "从零到上架", "路线正文", "");
        academy.stateView.performClick();
        StubNet.await(() -> indexOf(academy, "从零到上架") >= 0);
        assertEquals(View.GONE, academy.stateView.getVisibility());
    }

    @Test
    public void aLessonWithoutVideoStillShowsItsText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialPlayActivity.class)
                .putExtra("title", "文字课").putExtra("url", "").putExtra("body", "这节课只有文字");
        TutorialPlayActivity play = Robolectric.buildActivity(TutorialPlayActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, play.findViewById(R.id.pending).getVisibility());
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) play.findViewById(android.R.id.content)).getChildAt(0);
        View last = root.getChildAt(root.getChildCount() - 1);
        assertTrue(last instanceof ScrollView);
        assertEquals("这节课只有文字", ((TextView) ((ScrollView) last).getChildAt(0)).getText().toString());
    }
}
