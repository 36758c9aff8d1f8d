package com.icbc.bas.face.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import cn.cloudwalk.CloudwalkSDK;

import com.icbc.bas.face.R;
import com.icbc.bas.face.base.Result;
import com.icbc.bas.face.defines.ILiveCheckCallback;
import com.icbc.bas.face.main.BASFaceConfig;
import com.icbc.bas.face.utils.BASFaceHelper;
import com.icbc.bas.face.view.CustomViewPager;
import com.libface.bh.library.FaceInfo;
import com.pridelia.ui.AliveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * The liveness screen, started the way a caller starts it. The engine's licence is refused here, so
 * with the camera granted the check ends at once; the motion tests begin behind that check: the camera
 * is not yet granted, so the check has not run, and the test lays out the motion pages and plays the
 * engine's callbacks itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AliveBaseActivityTest {

    private Activity caller;

    @Before
    public void setUp() {
        // the device plays each prompt clip for half a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AliveActivity start(String config, ILiveCheckCallback callback) {
        BASFaceHelper.getInstance().startLiveCheckService(caller, new Intent(caller, AliveActivity.class),
                new BASFaceConfig(config), 7, callback);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AliveActivity.class, intent).setup().get();
    }

    /** The step after the licence check: the engine is at hand and the motion pages are laid out. */
    private AliveActivity behindTheCheck(String config, ILiveCheckCallback callback) {
        AliveActivity activity = start(config, callback);
        AliveBaseActivity screen = activity;
        screen.cloudwalkSDK = CloudwalkSDK.getInstance();
        screen.initializeView();
        return activity;
    }

    /** The engine's part before the motions: it sees a face and the align stage is ready. */
    private static void faceReady(AliveBaseActivity screen) {
        screen.detectFaceInfo(new FaceInfo[]{new FaceInfo(1f)}, 1);
        screen.detectReady();
    }

    /** The engine's part for one motion: done a few seconds after it is asked. */
    private static void motionDone(AliveBaseActivity screen) {
        idle(3);
        screen.detectLivess(600, new byte[]{1});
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
    public void refusedLicenceEndsTheCheckWithItsError() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
        final Result[] captured = new Result[1];
        AliveActivity activity = start("{\"motionCount\":1}", (act, result) -> {
            captured[0] = result;
            return true;
        });
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertFalse(result.getBooleanExtra(Result.BAS_RESULT_SUCCESS, true));
        assertEquals(1003, result.getIntExtra(Result.BAS_RESULT_ERROR_CODE, 0));
        assertEquals("无SDK授权", result.getStringExtra(Result.BAS_RESULT_ERROR_MESSAGE));
        // the callback gets no capture and is let go with the screen
        assertNull(captured[0]);
        assertNull(BASFaceHelper.getInstance().getCallback(activity.getIntent().getStringExtra(BASFaceHelper.BAS_LIVE_TRAN_CODE)));
    }

    @Test
    public void twoMotionCheckSucceedsAndReturnsItsResult() {
        AliveActivity activity = behindTheCheck("{\"motionCount\":2}", null);
        assertEquals(3, activity.totalStep);
        faceReady(activity);
        idle(1);
        CustomViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        StringBuilder prompts = new StringBuilder();
        for (int i = 0; i < pager.getChildCount(); i++) {
            prompts.append(((TextView) pager.getChildAt(i).findViewById(R.id.cloudwalk_face_step_tv)).getText());
        }
        assertTrue(prompts.toString(), prompts.toString().startsWith("请"));

        motionDone(activity);
        motionDone(activity);
        Intent result = resultOf(activity);
        assertTrue(result.getBooleanExtra(Result.BAS_RESULT_SUCCESS, false));
        assertTrue(result.getStringExtra(Result.BAS_RESULT_IMAGE_PATH).contains("/bas-face/result/align_"));
    }

    @Test
    public void cameraSwitchLaysOutThePagesAnewAndStopsAtTheLicenceAgain() {
        AliveActivity activity = behindTheCheck("{\"motionCount\":2,\"soundEnable\":0}", null);
        faceReady(activity);
        idle(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
        activity.changeCameraFacing();
        assertEquals(3, activity.totalStep);
        assertTrue(activity.isFinishing());
        assertEquals(1003, shadowOf(activity).getResultIntent().getIntExtra(Result.BAS_RESULT_ERROR_CODE, 0));
    }

    @Test
    public void registeredCallbackGetsTheCaptureAndReturnsUserData() {
        final Result[] captured = new Result[1];
        AliveActivity activity = behindTheCheck("{\"motionCount\":1}", (act, result) -> {
            captured[0] = result;
            return true;
        });
        faceReady(activity);
        motionDone(activity);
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
        AliveActivity activity = behindTheCheck("{\"motionCount\":1}", (act, result) -> {
            result.failUserGiveUp();
            return true;
        });
        faceReady(activity);
        motionDone(activity);
        Intent result = resultOf(activity);
        assertFalse(result.getBooleanExtra(Result.BAS_RESULT_SUCCESS, true));
        assertTrue(Result.isUserGiveUp);

        AliveActivity cancelled = behindTheCheck("{}", null);
        cancelled.findViewById(R.id.actionbar_left_btn).performClick();
        result = resultOf(cancelled);
        assertFalse(result.getBooleanExtra(Result.BAS_RESULT_SUCCESS, true));
        assertEquals(1001, result.getIntExtra(Result.BAS_RESULT_ERROR_CODE, 0));
        assertEquals("用户操作过程中取消或退出", result.getStringExtra(Result.BAS_RESULT_ERROR_MESSAGE));
    }

    @Test
    public void motionTheEngineFailsEndsTheCheckWithItsError() {
        AliveActivity activity = behindTheCheck("{\"motionCount\":1}", null);
        faceReady(activity);
        idle(3);
        activity.detectLivess(606, null);
        Intent result = resultOf(activity);
        assertFalse(result.getBooleanExtra(Result.BAS_RESULT_SUCCESS, true));
        assertEquals(1022, result.getIntExtra(Result.BAS_RESULT_ERROR_CODE, 0));
    }

    @Test
    public void motionNotDoneTimesOutWithItsError() {
        AliveActivity activity = behindTheCheck("{\"motionCount\":1,\"motionTimeout\":3}", null);
        faceReady(activity);
        Intent result = resultOf(activity);
        assertFalse(result.getBooleanExtra(Result.BAS_RESULT_SUCCESS, true));
        assertEquals(1012, result.getIntExtra(Result.BAS_RESULT_ERROR_CODE, 0));
        assertEquals("检测超时", result.getStringExtra(Result.BAS_RESULT_ERROR_MESSAGE));
    }
}
