package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InboxLetterActivityTest {

    private ActivityController<InboxLetterActivity> start(String title, String body) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InboxLetterActivity.class);
        if (title != null) intent.putExtra("title", title);
        if (body != null) intent.putExtra("body", body);
        return Robolectric.buildActivity(InboxLetterActivity.class, intent).setup();
    }

    @Test
    public void showsTitleAndBodyAndClosesOnBack() {
        InboxLetterActivity activity = start("系统通知", "欢迎加入").get();
        assertEquals("系统通知", ((TextView) activity.findViewById(R.id.letter_title)).getText().toString());
        assertEquals("欢迎加入", ((TextView) activity.findViewById(R.id.letter_body)).getText().toString());
        activity.findViewById(R.id.letter_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingTitleShowsDefaultHeading() {
        InboxLetterActivity activity = start(null, null).get();
        assertEquals("站内信", ((TextView) activity.findViewById(R.id.letter_title)).getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.letter_body)).getText().toString());
    }
}
