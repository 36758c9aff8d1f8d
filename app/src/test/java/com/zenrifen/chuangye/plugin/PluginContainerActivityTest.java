package com.zenrifen.chuangye.plugin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrifen.chuangye.StubNet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The container's error page (DemoPlugin running in it: 003_plugin's DemoPluginTest). */
@RunWith(RobolectricTestRunner.class)
public class PluginContainerActivityTest {

    @Test
    public void projectWithoutBuildShowsTheErrorPage() throws Exception {
        PluginManager.INSTANCE = null;
        StubNet.signedIn(false);
        String project = "p" + System.nanoTime();
        Activity activity = Robolectric.buildActivity(PluginContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PluginContainerActivity.class)
                        .putExtra("project_id", project)).setup().get();
        StubNet.await(() -> find(activity.getWindow().getDecorView(), "预览失败（与导出 APK 相同环境）") != null);
        assertNotNull(find(activity.getWindow().getDecorView(), "项目还没有可运行的版本"));
        // the watchdog counts the failed start
        JSONObject state = new JSONObject(new String(Files.readAllBytes(
                new File(activity.getFilesDir(), "watchdog_" + project + ".json").toPath()), "UTF-8"));
        assertTrue(state.getBoolean("failed"));
        find(activity.getWindow().getDecorView(), "‹ 返回编程").performClick();
        assertTrue(activity.isFinishing());
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
