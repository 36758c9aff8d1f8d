package com.tt.miniapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.bdp.IpcCallback;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;
import com.tt.miniapphost.util.AsyncIpcHandlerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OpenSchemaRelayActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** What the mini-program that asked for the schema gets back. */
    static class Reply extends IpcCallback {
        CrossProcessDataEntity data;
        boolean answered;

        @Override public void onIpcCallback(CrossProcessDataEntity data) {
            this.data = data;
            answered = true;
        }
    }

    /** An app on the device that opens links of this scheme. */
    private void installHandler(String scheme) {
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.Viewer");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    private Intent intent(Class<?> relay, String schema) {
        return new Intent(app, relay).putExtra("schema", schema).putExtra("args", "{\"from\":\"mp\"}");
    }

    @Test
    public void opensTheSchemaRepliesSuccessAndFinishes() {
        installHandler("sslocal");
        Reply reply = new Reply();
        String schema = AsyncIpcHandlerUtil.bindSchema("sslocal://microapp?app_id=tt01", reply);

        OpenSchemaRelayActivity activity = Robolectric.buildActivity(OpenSchemaRelayActivity.class,
                intent(OpenSchemaRelayActivity.class, schema)).setup().get();

        assertEquals(schema, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(reply.data.getBoolean("openSchemaResult"));
        assertEquals(0, reply.data.getInt("openSchemaFailType"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void schemaNoAppOpensRepliesFailType1() {
        Reply reply = new Reply();
        String schema = AsyncIpcHandlerUtil.bindSchema("nobody://page", reply);

        OpenSchemaRelayActivity activity = Robolectric.buildActivity(OpenSchemaRelayActivity.class,
                intent(OpenSchemaRelayActivity.class, schema)).setup().get();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(reply.data.getBoolean("openSchemaResult"));
        assertEquals(1, reply.data.getInt("openSchemaFailType"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ignoreMultiJumpKeepsTheRelayForThreeSeconds() {
        installHandler("sslocal");
        Intent intent = intent(OpenSchemaRelayActivity.class, "sslocal://microapp?app_id=tt01").putExtra("ignore_multi_jump", true);
        OpenSchemaRelayActivity activity = Robolectric.buildActivity(OpenSchemaRelayActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hostStackRelayHandsIgnoreMultiJumpToTheRelay() {
        Intent intent = intent(OpenSchemaHostStackRelayActivity.class, "sslocal://microapp?app_id=tt01")
                .putExtra("ignore_multi_jump", true);
        OpenSchemaHostStackRelayActivity activity = Robolectric.buildActivity(OpenSchemaHostStackRelayActivity.class, intent).setup().get();

        Intent relay = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenSchemaRelayActivity.class.getName(), relay.getComponent().getClassName());
        assertEquals("sslocal://microapp?app_id=tt01", relay.getStringExtra("schema"));
        assertEquals("{\"from\":\"mp\"}", relay.getStringExtra("args"));
        assertTrue(relay.getBooleanExtra("ignore_multi_jump", false));
    }

    @Test
    public void hostStackRelayReturnsAtOnceWhenTheSchemaFails() {
        Reply reply = new Reply();
        String schema = AsyncIpcHandlerUtil.bindSchema("nobody://page", reply);
        OpenSchemaHostStackRelayActivity activity = Robolectric.buildActivity(OpenSchemaHostStackRelayActivity.class,
                intent(OpenSchemaHostStackRelayActivity.class, schema).putExtra("from_app_id", "tt01")).setup().get();

        assertFalse(reply.data.getBoolean("openSchemaResult"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adLandingPageOpensAndRepliesSuccess() {
        installHandler("https");
        Reply reply = new Reply();
        String url = AsyncIpcHandlerUtil.bindSchema("https://ad.example/landing", reply);
        Intent intent = new Intent(app, OpenSchemaHostStackRelayActivity.class)
                .putExtra("open_e_c_page", true).putExtra("open_exciting_web_url", url).putExtra("is_game", true);
        OpenSchemaHostStackRelayActivity activity = Robolectric.buildActivity(OpenSchemaHostStackRelayActivity.class, intent).setup().get();

        assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("success", reply.data.getString("miniGameOpenSchemaResult"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void adLandingPageNoAppOpensRepliesNothing() {
        Reply reply = new Reply();
        String url = AsyncIpcHandlerUtil.bindSchema("nobody://ad", reply);
        Intent intent = new Intent(app, OpenSchemaHostStackRelayActivity.class)
                .putExtra("open_e_c_page", true).putExtra("open_exciting_web_url", url);
        Robolectric.buildActivity(OpenSchemaHostStackRelayActivity.class, intent).setup();

        assertTrue(reply.answered);
        assertNull(reply.data);
    }

    @Test
    public void snapshotFileIsShownBehindTheRelay() throws Exception {
        installHandler("sslocal");
        File snapshot = new File(app.getCacheDir(), "snapshot.png");
        try (FileOutputStream out = new FileOutputStream(snapshot)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = intent(OpenSchemaHostStackRelayActivity.class, "sslocal://microapp?app_id=tt01")
                .putExtra("ss_file_path", snapshot.getPath());
        OpenSchemaHostStackRelayActivity activity = Robolectric.buildActivity(OpenSchemaHostStackRelayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.snapshotReady);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup frame = (ViewGroup) content.getChildAt(0);
        assertTrue(frame.getChildAt(0).getBackground() instanceof BitmapDrawable);
        assertEquals(40, frame.getChildAt(0).getLayoutParams().width);
    }
}
