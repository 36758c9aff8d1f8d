package com.icbc.bas.face.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.icbc.bas.face.R;
import com.icbc.bas.face.base.Result;
import com.icbc.bas.face.defines.ILiveCheckCallback;
import com.icbc.bas.face.main.BASFaceConfig;
import com.icbc.bas.face.utils.BASFaceHelper;
import com.icbc.bas.face.view.CustomViewPager;
import com.pridelia.ui.AliveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The liveness screen, started the way a caller starts it, on the engine and camera stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AliveBaseActivityTest {

    private Activity caller;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
        // the device plays each prompt clip for half a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("cloudwalk.fail");
    }

    private AliveActivity start(String config, ILiveCheckCallback callback) {
        BASFaceHelper.getInstance().startLiveCheckService(caller, new Intent(caller, AliveActivity.class),
                new BASFaceConfig(config), 7, callback);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AliveActivity.class, intent).setup().get();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Intent resultOf(Activity activity) {
        idle(30);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void twoMotionCheckSucceedsAndReturnsItsResult() {
        AliveActivity activity = start("{\"motionCount\":2}", null);
        assertEquals(3, activity.totalStep);
        idle(4);
        CustomViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        StringBuilder prompts = new StringBuilder();
        for (int i = 0; i < pager.getChildCount(); i++) {
            prompts.append(((TextView) pager.getChildAt(i).findViewById(R.id.cloudwalk_face_step_tv)).getText());
        }
        assertTrue(prompts.toString(), prompts.toString().startsWith("请"));

        Intent result = resultOf(activity);
        assertTrue(result.getBooleanExtra(Result.BAS_RESULT_SUCCESS, false));
        assertTrue(result.getStringExtra(Result.BAS_RESULT_IMAGE_PATH).contains("/bas-face/result/align_"));
    }

    @Test
    public void retryAfterCameraSwitchStillReachesTheLastStep() throws InterruptedException {
        AliveActivity activity = start("{\"motionCount\":2,\"soundEnable\":0}", null);
        idle(3);
        activity.changeCameraFacing();
        // the screen takes at most one face report per second of wall-clock time
        Thread.sleep(1100);
        assertEquals(3, activity.totalStep);
        assertTrue(resultOf(activity).getBooleanExtra(Result.BAS_RESULT_SUCCESS, false));
    }

    @Test
    public void registeredCallbackGetsTheCaptureAndReturnsUserData() {
        final Result[] captured = new Result[1];
        AliveActivity activity = start("{\"motionCount\":1}", (act, result) -> {
            captured[0] = result;
            return true;
        });
        idle(30);
        assertFalse("the screen waits for the caller", activity.isFinishing());
        assertEquals(4, captured[0].getmImages().size());

        Bundle data = new Bundle();
        data.putString("order", "A-1");
        captured[0].success(data);
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(activity.isFinishing());
        assertTrue(result.getBooleanExtra(Result.BAS_RESULT_SUCCESS, false));
        assertEquals("A-1", result.getBundleExtra(Result.USER_RESULT_DATA).getString("order"));
    }

    @Test
    public void userGiveUpReturnsFailure() {
        AliveActivity activity = start("{\"motionCount\":1}", (act, result) -> {
            result.failUserGiveUp();
            return true;
        });
        Intent result = resultOf(activity);
        assertFalse(result.getBooleanExtra(Result.BAS_RESULT_SUCCESS, true));
        assertTrue(Result.isUserGiveUp);

        AliveActivity cancelled = start("{}", null);
        cancelled.findViewById(R.id.actionbar_left_btn).performClick();
        result = resultOf(cancelled);
        assertFalse(result.getBooleanExtra(Result.BAS_RESULT_SUCCESS, true));
        assertEquals(1001, result.getIntExtra(Result.BAS_RESULT_ERROR_CODE, 0));
        assertEquals("用户操作过程中取消或退出", result.getStringExtra(Result.BAS_RESULT_ERROR_MESSAGE));
    }

    @Test
    public void motionNotDoneTimesOutWithItsError() {
        System.setProperty("cloudwalk.fail", "true");
        AliveActivity activity = start("{\"motionCount\":1,\"motionTimeout\":3}", null);
        Intent result = resultOf(activity);
        assertFalse(result.getBooleanExtra(Result.BAS_RESULT_SUCCESS, true));
        assertEquals(1012, result.getIntExtra(Result.BAS_RESULT_ERROR_CODE, 0));
        assertEquals("检测超时", result.getStringExtra(Result.BAS_RESULT_ERROR_MESSAGE));
    }
}
