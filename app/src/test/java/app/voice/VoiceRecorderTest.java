package app.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.StubServers;
import stubs.chuangye.ChuangyeServer;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecorderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();

    @Before
    public void microphone() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the microphone: a tone at about real time (16 kHz, 16 bit)
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buf, int off, int size, boolean blocking) {
                try {
                    Thread.sleep(size / 32);
                } catch (InterruptedException ignored) {
                }
                for (int i = 0; i < size; i++) buf[off + i] = (byte) (i % 2 == 0 ? 0 : (i % 8 < 4 ? 0x40 : -0x40));
                return size;
            }
        });
    }

    @After
    public void clearSource() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void heldRecordingIsUploadedAndTheTextComesBack() throws Exception {
        signIn();
        VoiceRecorder recorder = new VoiceRecorder(app, results::add);
        assertTrue(recorder.startRecording());
        Thread.sleep(1200);
        recorder.stopRecording();
        awaitResult();
        assertTrue(results.get(0), results.get(0).matches("语音 [1-9]\\d*\\.\\d 秒"));
    }

    @Test
    public void releaseAfterTheSixtySecondAutoSendShowsNoError() throws Exception {
        signIn();
        VoiceRecorder recorder = new VoiceRecorder(app, results::add);
        assertTrue(recorder.startRecording());
        Thread.sleep(700);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("识别中…", ShadowToast.getTextOfLatestToast());
        recorder.stopRecording(); // the finger comes up afterwards
        assertEquals("识别中…", ShadowToast.getTextOfLatestToast());
        awaitResult();
    }

    @Test
    public void aRefusedUploadShowsTheServersMessage() throws Exception {
        StubServers.startAll(app); // signed out: the server refuses
        VoiceRecorder recorder = new VoiceRecorder(app, results::add);
        assertTrue(recorder.startRecording());
        Thread.sleep(700);
        recorder.stopRecording();
        for (int i = 0; i < 250 && "识别中…".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
    }

    @Test
    public void slideUpCancelsAndSlidingBackClearsTheRedIndicator() throws Exception {
        VoiceRecorder recorder = new VoiceRecorder(app, results::add);
        assertTrue(recorder.startRecording());
        View indicator = (View) recorder.indicatorView.getParent();
        recorder.updateCancelState(800, 600);
        assertEquals("松开手指，取消", recorder.hintView.getText().toString());
        idle();
        assertEquals(0xB3FF5252, ((GradientDrawable) indicator.getBackground()).getColor().getDefaultColor());
        recorder.updateCancelState(800, 790);
        assertEquals("上滑取消 · 松开发送", recorder.hintView.getText().toString());
        idle();
        assertNull(((GradientDrawable) indicator.getBackground()).getColor());

        recorder.updateCancelState(800, 600);
        Thread.sleep(700);
        recorder.stopRecording();
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
        byte[] header = new byte[4];
        try (FileInputStream in = new FileInputStream(recorder.wavFile)) {
            in.read(header);
        }
        assertEquals("RIFF", new String(header, "US-ASCII"));
        assertTrue(recorder.wavFile.length() > 44 + 1600);
    }

    @Test
    public void shortPressIsDiscardedAndNoMicrophonePermissionRefuses() {
        VoiceRecorder recorder = new VoiceRecorder(app, results::add);
        assertTrue(recorder.startRecording());
        recorder.startTime = System.currentTimeMillis(); // released at once
        recorder.stopRecording();
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());
        assertFalse(recorder.recording);

        Shadows.shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        assertFalse(new VoiceRecorder(app, results::add).startRecording());
        assertEquals("需要麦克风权限才能语音输入", ShadowToast.getTextOfLatestToast());
    }

    private void signIn() {
        StubServers.startAll(app);
        ChuangyeServer server = ChuangyeServer.get();
        app.getSharedPreferences("FishPondData", Context.MODE_PRIVATE).edit()
                .putString("token", server.accounts.signIn(server.accounts.create())).commit();
    }

    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, results.size());
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
