package com.zj.adpro.utils.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.zj.adsdk.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PtgFeedbackActivityTest {
    private static final String JSON = "{\"content\":{\"adId\":\"ad-42\",\"items\":["
            + "{\"title\":\"不感兴趣\"},"
            + "{\"title\":\"内容质量差\",\"subtitle\":[\"低俗\",\"\",\"虚假\"]},"
            + "{\"title\":\"广告ID\",\"copyAdId\":true}]}}";

    private final List<String> feedback = new ArrayList<>();

    private PtgFeedbackActivity launch(String json) {
        Application app = RuntimeEnvironment.getApplication();
        PtgFeedbackActivity.launch(app, json, 0, feedback::add);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PtgFeedbackActivity.class, intent).setup().get();
    }

    @Test
    public void reasonRowSubmitsItsTitleAndCloses() {
        PtgFeedbackActivity activity = launch(JSON);
        // three rows and two dividers
        assertEquals(5, activity.itemList.getChildCount());
        activity.itemList.getChildAt(0).findViewById(R.id.ptgFeedbackTitleRow).performClick();
        assertEquals(List.of("不感兴趣"), feedback);
        assertEquals("提交成功，感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void subtitleGridSubmitsTheChosenSubtitle() {
        PtgFeedbackActivity activity = launch(JSON);
        View row = activity.itemList.getChildAt(2);
        assertFalse(row.findViewById(R.id.ptgFeedbackTitleRow).isClickable());
        GridLayout grid = row.findViewById(R.id.ptgFeedbackGrid);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
        assertEquals(List.of("虚假"), feedback);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void copyRowPutsTheAdIdOnTheClipboard() {
        PtgFeedbackActivity activity = launch(JSON);
        View row = activity.itemList.getChildAt(4);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ptgFeedbackCopyContainer).getVisibility());
        row.findViewById(R.id.ptgFeedbackCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ad-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("广告ID已复制", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noItemsClosesAndAnEmptyPayloadStartsNothing() {
        assertTrue(launch("{\"adId\":\"x\",\"items\":[]}").isFinishing());
        PtgFeedbackActivity.launch(RuntimeEnvironment.getApplication(), "", 0, feedback::add);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
