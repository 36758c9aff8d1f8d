package com.tt.miniapp.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tt.miniapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MicroAppSubjectInfoActivityTest {

    private static MicroAppSubjectInfoActivity start(Intent intent) {
        return Robolectric.buildActivity(MicroAppSubjectInfoActivity.class, intent).setup().get();
    }

    private static String text(MicroAppSubjectInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMiniProgramsSubjectInformation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroAppSubjectInfoActivity.class)
                .putExtra("name", "记账本").putExtra("corp_name", "某某科技有限公司")
                .putExtra("service_category", "工具 > 记账").putExtra("version", "1.2.0")
                .putExtra("update_time", 1600000000L)
                .putStringArrayListExtra("domains", new ArrayList<>(Arrays.asList("a.example", "b.example")));
        MicroAppSubjectInfoActivity activity = start(intent);

        assertEquals("记账本", text(activity, R.id.tv_microapp_name));
        assertEquals("某某科技有限公司", text(activity, R.id.tv_microapp_corp_name));
        assertEquals("工具 > 记账", text(activity, R.id.tv_microapp_service_category));
        assertEquals("1.2.0", text(activity, R.id.tv_version));
        assertEquals("2020-09-13", text(activity, R.id.tv_update_time));
        assertEquals("a.example\nb.example", text(activity, R.id.tv_microapp_domains));
        assertEquals("主体信息", text(activity, R.id.microapp_m_page_title));

        activity.findViewById(R.id.microapp_m_page_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingValuesHideTheirRowsOrShowUnknown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroAppSubjectInfoActivity.class)
                .putExtra("version", "null");
        MicroAppSubjectInfoActivity activity = start(intent);

        assertEquals(View.GONE, activity.findViewById(R.id.ly_microapp_service_category).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ly_microapp_domains).getVisibility());
        assertEquals("未知", text(activity, R.id.tv_version));
        assertEquals("未知", text(activity, R.id.tv_update_time));
    }
}
