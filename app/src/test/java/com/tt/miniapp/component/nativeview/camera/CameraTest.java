package com.tt.miniapp.component.nativeview.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;

import com.bytedance.bdp.NativeViewCallbackImpl;
import com.tt.miniapp.view.webcore.AbsoluteLayout;
import com.tt.miniapphost.AppHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /** The answer the JS side gets. */
    static class Answer extends NativeViewCallbackImpl {
        JSONObject result;

        @Override public void onResult(String result) {
            try {
                this.result = new JSONObject(result);
            } catch (org.json.JSONException e) {
                throw new AssertionError(result, e);
            }
        }
    }

    private static void installCamera(Context context, String id) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(320, 240)).addOutputSize(new Size(640, 480)).addOutputSize(new Size(1280, 720)).build());
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        shadowOf(context.getSystemService(CameraManager.class)).addCamera(id, characteristics);
    }

    @Test
    public void insertPlacesTheCameraAndAnswersZoomFramesAndStop() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        installCamera(activity, "0");
        AbsoluteLayout page = new AbsoluteLayout(activity);
        page.setWebScroll(0, 5);
        Camera camera = new Camera(7, page, 3);
        Answer answer = new Answer();

        camera.insert("{\"data\":\"cam1\",\"left\":10,\"top\":20,\"width\":200,\"height\":150,\"resolution\":\"high\"}", answer);

        assertEquals("insertCamera:ok", answer.result.getString("errMsg"));
        assertEquals(7, answer.result.getInt("cameraViewId"));
        assertEquals(4.0, answer.result.getDouble("maxZoom"), 0);
        assertSame(page, camera.getParent());
        float density = activity.getResources().getDisplayMetrics().density;
        AbsoluteLayout.AbsoluteLayoutParams params = (AbsoluteLayout.AbsoluteLayoutParams) camera.getLayoutParams();
        assertEquals((int) (10 * density), params.x);
        assertEquals((int) (20 * density - 5), params.y);
        assertEquals((int) (200 * density), params.width);

        camera.setZoom(2f, answer);
        assertEquals("setCameraZoom:ok", answer.result.getString("errMsg"));
        assertEquals(2.0, answer.result.getDouble("zoom"), 0);
        camera.startFrame(answer);
        assertEquals("startCameraFrame:ok", answer.result.getString("errMsg"));

        camera.stop();
        assertTrue(AppHost.getInstance().getJsBridge().getSentMessages().contains("onCameraStop {\"data\":\"cam1\"}"));
        camera.destroy();
    }

    @Test
    public void frontCameraMissingAnswersFail() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        installCamera(activity, "0");
        Camera camera = new Camera(8, new AbsoluteLayout(activity), 3);
        Answer answer = new Answer();

        camera.insert("{\"devicePosition\":\"front\"}", answer);

        assertTrue(answer.result.getString("errMsg").startsWith("insertCamera:fail"));
        assertEquals(2101, answer.result.getInt("errCode"));
        camera.destroy();
    }
}
