/*
 * Captures mono 16 kHz 16-bit microphone audio behind a full-screen overlay, wraps it as a WAV
 * file and posts it to a speech-recognition endpoint, handing any recognized text to the callback
 * on the main thread. startRecording opens the AudioRecord and starts a background thread that
 * streams raw PCM to a cache file and publishes a peak amplitude. It then shows the overlay and
 * schedules the pulse animation and a 60 s timeout on mainHandler. Touch code calls
 * updateCancelState while the finger moves and stopRecording on release. The recorder field
 * doubles as the "session active" flag, so stop and timeout do nothing once it is null.
 */
package app.voice;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zenrifen.chuangye.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.network.RetrofitClient;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * App 侧语音输入：全屏录音遮罩 + 上传识别 → 文本回填。
 *
 * 交互：按住开始录制；指示器随音量轻微脉动；上滑超过阈值进入取消态，松手即取消。
 * 录音达 60 秒自动发送；短于 0.5 秒提示并丢弃。
 */
public class VoiceRecorder {

    /** 回填识别文本（主线程）。 */
    public interface RecognitionCallback {
        /**
         * Invoked through mainHandler, so implementations may touch views directly; it is only
         * called with a non-null, non-empty string.
         */
        void onResult(String text);
    }

    /**
     * SAMPLE_RATE and BITS feed both the AudioRecord setup and the WAV header, so changing one
     * without the other would mislabel the audio.
     */
    private static final int SAMPLE_RATE = 16000;
    private static final int BITS = 16;
    /**
     * Press-to-release time below this is rejected even if audio was captured.
     */
    private static final long MIN_MS = 500;
    /**
     * Measured in raw pixels, not dp, so the required swipe is physically shorter on dense
     * screens.
     */
    private static final float CANCEL_DISTANCE_PX = 120f;

    public final Context context;
    public final RecognitionCallback callback;
    /**
     * Used both for UI work posted from the recording and network threads and for the pulse and
     * timeout runnables that stopRecording clears in one call.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // ---------- 录音采集状态 ----------
    public AudioRecord recorder;
    /**
     * Written on the main thread and polled by recordLoop on the capture thread, hence volatile;
     * clearing it is what ends the loop.
     */
    public volatile boolean recording;
    /**
     * Written by the capture thread and read by pulseRunnable on the main thread.
     */
    public volatile float amplitude;      // 归一化 0..1
    public Thread recordThread;
    public File pcmFile, wavFile;
    public FileOutputStream pcmStream;
    public long startTime;
    public boolean cancelArmed; // 正在上滑取消态
    // ---------- UI ----------
    public Dialog dialog;
    public TextView hintView;      // "上滑取消 · 松开发送" / 取消态提示
    public View indicatorView;     // 中央麦克风图标（其父容器颜色承载取消态）
    public final Runnable pulseRunnable = new Runnable() {
        @Override
        public void run() {
            // 按音量轻微脉动，在 1.0 基准上叠加缩放
            if (indicatorView != null) {
                // Maps amplitude to scale with a cap, e.g. amplitude 0.5 gives 1 + 0.6 = 1.6,
                // while anything from about 0.67 upward gives the maximum 1.8.
                float s = 1f + Math.min(amplitude * 1.2f, 0.8f); // 1.0 ~ 1.8
                indicatorView.animate().scaleX(s).scaleY(s)
                        .setDuration(90).start();
            }
            // Reschedules itself every 110 ms until stopRecording removes all mainHandler
            // callbacks.
            mainHandler.postDelayed(this, 110);
        }
    };

    public VoiceRecorder(Context ctx, RecognitionCallback cb) {
        this.context = ctx;
        this.callback = cb;
    }

    // ============ 公开入口（按住开始） ============

    /**
     * 按住指示器时调用：检查权限 → 启动录音 → 显示遮罩，60 秒后自动发送。
     */
    public boolean startRecording() {
        // Without the runtime permission nothing is opened and no overlay appears; the false
        // return lets the caller skip the gesture.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "需要麦克风权限才能语音输入", Toast.LENGTH_SHORT).show();
            return false;
        }
        try {
            int minBuf = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // A non-positive size signals a query error, so a fixed 4096 is used; the recorder
            // then gets twice that, 8192 bytes.
            int bufSize = (minBuf > 0) ? minBuf : 4096;
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufSize * 2);
            // A constructed but uninitialized recorder is released immediately so the null
            // recorder keeps later stop calls inert.
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                releaseRecorder();
                Toast.makeText(context, "录音启动失败，请允许麦克风权限后重试", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Fixed names mean each session overwrites the previous files in the cache directory.
            pcmFile = new File(context.getCacheDir(), "voice_prompt.pcm");
            wavFile = new File(context.getCacheDir(), "voice_prompt.wav");
            pcmStream = new FileOutputStream(pcmFile);
            amplitude = 0f;
            recorder.startRecording();
            // Set before the thread starts so recordLoop does not see false and exit on its first
            // check.
            recording = true;
            recordThread = new Thread(this::recordLoop, "voice-record");
            recordThread.start();
        } catch (Exception e) {
            releaseRecorder();
            Toast.makeText(context, "录音启动失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }

        // Timing starts only after capture is running; failures above return before any overlay or
        // timer exists.
        startTime = System.currentTimeMillis();
        cancelArmed = false;
        showOverlay();
        mainHandler.post(pulseRunnable);
        // The timeout is cancelled by stopRecording's removeCallbacksAndMessages on a normal
        // release, so it only fires for sessions still open after 60 s.
        mainHandler.postDelayed(this::onTimeLimitReached, 60000);
        return true;
    }

    /** 录音达 60 秒上限时自动停止并发送。 */
    public final void onTimeLimitReached() {
        // Guards against firing after the session already ended and the recorder was released.
        if (recorder != null) {
            Toast.makeText(context, "已达 60 秒上限，自动发送", Toast.LENGTH_SHORT).show();
            stopRecording();
        }
    }

    /**
     * 松手/取消时调用：关闭遮罩 → 停止采集 → 上传识别。
     */
    public void stopRecording() {
        // The release after the 60 s auto-send finds the recorder already released: nothing left
        // to stop or send.
        if (recorder == null) return;
        // Removes the pulse loop and the pending 60 s timeout together.
        mainHandler.removeCallbacksAndMessages(null);
        long duration = System.currentTimeMillis() - startTime;
        // Captured before teardown so the decision reflects the finger position at release.
        boolean canceled = cancelArmed;

        dismissDialog();

        // Runs even for canceled or too-short recordings because it is what stops the capture
        // thread and releases the microphone.
        boolean saved = saveWavFile();

        if (canceled) {
            Toast.makeText(context, "已取消", Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: a 300 ms tap shows the too-short toast and nothing is uploaded.
        if (duration < MIN_MS) {
            Toast.makeText(context, "说话时间太短", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!saved) {
            Toast.makeText(context, "录音数据异常，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        uploadAndRecognize();
    }

    // ============ 遮罩：轻量沉浸式 ============

    public final void showOverlay() {
        // 全屏透明背景的不可取消对话框
        dialog = new Dialog(context);
        dialog.setContentView(createOverlayView());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
        // Back presses cannot close the overlay; only dismissDialog removes it, keeping it tied to
        // the recording session.
        dialog.setCancelable(false);
        dialog.show();
    }

    public final View createOverlayView() {
        FrameLayout root = new FrameLayout(context);
        // 全屏轻半透明底
        root.setBackgroundColor(0x99000000);

        // ---- 居中指示器 ----
        FrameLayout indicator = new FrameLayout(context);
        indicator.setBackgroundColor(0xF20B1F18); // 深色半透明底，取消态时换色
        // Sizes are given in dp and converted with display density, e.g. 170 dp becomes 510 px at
        // density 3.
        int glowSize = (int) (170 * context.getResources().getDisplayMetrics().density);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius((int) (24 * context.getResources().getDisplayMetrics().density));
        bg.setStroke(2, Color.parseColor("#330BB789"));
        indicator.setBackground(bg);
        FrameLayout.LayoutParams iparams = new FrameLayout.LayoutParams(glowSize, glowSize, Gravity.CENTER);
        root.addView(indicator, iparams);

        // 麦克风图标（指示器中央）
        indicatorView = new ImageView(context);
        ((ImageView) indicatorView).setImageResource(R.drawable.ic_mic);
        ((ImageView) indicatorView).setColorFilter(Color.parseColor("#B2DFDB"));
        FrameLayout.LayoutParams spec = new FrameLayout.LayoutParams(
                (int) (64 * context.getResources().getDisplayMetrics().density),
                (int) (64 * context.getResources().getDisplayMetrics().density),
                Gravity.CENTER);
        indicator.addView(indicatorView, spec);

        // ---- 底部微字提示 ----
        hintView = new TextView(context);
        hintView.setText("上滑取消 · 松开发送");
        hintView.setTextColor(Color.parseColor("#B2DFDB"));
        hintView.setTextSize(14);
        hintView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams hparams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        hparams.bottomMargin = (int) (60 * context.getResources().getDisplayMetrics().density);
        root.addView(hintView, hparams);

        return root;
    }

    /**
     * Nulling the view fields stops pulseRunnable and updateHint from touching views of a
     * dismissed dialog.
     */
    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            indicatorView = null;
            hintView = null;
        }
    }

    // ============ 触摸状态更新 ============

    /**
     * 按压拖动时调用：根据上滑距离决定是否进入"取消"态。
     *
     * @param startY 按下时的 Y
     * @param y      当前手指 Y
     */
    public void updateCancelState(float startY, float y) {
        // Screen Y grows downward, so an upward swipe makes startY - y positive, e.g. 800 - 650 =
        // 150 exceeds 120 and arms cancel.
        boolean nowCancel = (startY - y) > CANCEL_DISTANCE_PX;
        // Only a change of state redraws the hint, avoiding new drawables on every move event.
        if (nowCancel != cancelArmed) {
            cancelArmed = nowCancel;
            updateHint();
        }
    }

    public final void updateHint() {
        if (hintView == null) return;
        if (cancelArmed) {
            hintView.setText("松开手指，取消");
            hintView.setTextColor(Color.parseColor("#FF8A80"));
            if (indicatorView != null) {
                // 取消态：指示器变为红色
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius((int) (24 * context.getResources().getDisplayMetrics().density));
                bg.setColor(0xB3FF5252);
                // Posted to the view's queue, so the background is applied after the current touch
                // handling.
                indicatorView.post(() -> applyIndicatorBackground(bg));
            }
        } else {
            hintView.setText("上滑取消 · 松开发送");
            hintView.setTextColor(Color.parseColor("#B2DFDB"));
            if (indicatorView != null) {
                // 回到常态：去掉红色底，恢复描边
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius((int) (24 * context.getResources().getDisplayMetrics().density));
                bg.setStroke(2, Color.parseColor("#330BB789"));
                indicatorView.post(() -> applyIndicatorBackground(bg));
            }
        }
    }

    public final void applyIndicatorBackground(GradientDrawable bg) {
        // Rechecked at run time because the dialog may have been dismissed between posting and
        // running; the parent is the indicator box, not the icon.
        if (indicatorView != null && indicatorView.getParent() instanceof FrameLayout) {
            ((FrameLayout) indicatorView.getParent()).setBackground(bg);
        }
    }

    // ============ 录音采集 ============

    public final void recordLoop() {
        byte[] buf = new byte[2048];
        while (recording) {
            // Blocks until audio arrives; a non-positive result (error code) is simply skipped and
            // the loop polls again.
            int n = recorder.read(buf, 0, buf.length);
            if (n > 0) {
                try {
                    pcmStream.write(buf, 0, n);
                } catch (Exception ignored) {
                    // 写入失败不影响遮罩
                }
                // 快速 16-bit 峰值估算 -> amplitude（动画用）
                int peak = 1;
                // Reads little-endian 16-bit samples pairwise; the high byte keeps its sign, so
                // the short carries the correct signed value.
                for (int i = 0; i + 1 < n; i += 2) {
                    short v = (short) ((buf[i] & 0xFF) | (buf[i + 1] << 8));
                    int av = Math.abs(v);
                    if (av > peak) peak = av;
                }
                // Peak starts at 1 so silence yields a tiny non-zero amplitude rather than zero.
                amplitude = peak / 32767f;
            }
        }
    }

    /**
     * Nulling the field marks the session ended for stopRecording, saveWavFile and
     * onTimeLimitReached.
     */
    public final void releaseRecorder() {
        if (recorder != null) {
            // stop can throw if recording never started, which must not prevent release.
            try { recorder.stop(); } catch (Exception ignored) {}
            recorder.release();
            recorder = null;
        }
    }

    /** 把采集到的 PCM 封装成带 WAV 头的文件。 */
    public final boolean saveWavFile() {
        // With no recorder there is nothing to save.
        if (recorder == null) return false;
        // Stopping the loop and waiting up to 800 ms for the thread lets its last write finish
        // before the stream is closed below.
        recording = false;
        try {
            recordThread.join(800);
        } catch (Exception ignored) {}
        // Released only after the join so the thread is not reading from a released recorder.
        releaseRecorder();
        FileOutputStream out = null;
        FileInputStream in = null;
        try {
            // Closing flushes all PCM so the length read next matches what gets copied.
            pcmStream.close();
            long pcmLen = pcmFile.length();
            out = new FileOutputStream(wavFile);
            byte[] header = new byte[44];
            writeIntLe(header, 0, 0x46464952);
            // The header follows the standard 44-byte WAV layout; this field is the remaining file
            // size, e.g. 32000 PCM bytes give 32036.
            writeIntLe(header, 4, (int) (36 + pcmLen));
            writeIntLe(header, 8, 0x45564157);
            writeIntLe(header, 12, 0x20746d66);
            writeIntLe(header, 16, 16);
            writeShortLe(header, 20, (short) 1);
            writeShortLe(header, 22, (short) 1);
            // Mono 16-bit means 2 bytes per frame, so 16000 × 2 = 32000 bytes per second; the
            // block-align field below is also 2.
            int byteRate = SAMPLE_RATE * (BITS / 8);
            writeIntLe(header, 24, SAMPLE_RATE);
            writeIntLe(header, 28, byteRate);
            writeShortLe(header, 32, (short) (BITS / 8));
            writeShortLe(header, 34, (short) BITS);
            writeIntLe(header, 36, 0x61746164);
            writeIntLe(header, 40, (int) pcmLen);
            out.write(header);

            in = new FileInputStream(pcmFile);
            byte[] buf = new byte[8192];
            int r;
            while ((r = in.read(buf)) > 0) out.write(buf, 0, r);
            in.close();
            out.close();
            pcmFile.delete();
            // At 32000 bytes per second, 1600 bytes equals 50 ms; shorter data is reported as not
            // saved even though the WAV file was written.
            return pcmLen > 1600; // 至少约 50ms 音频
        } catch (Exception e) {
            return false;
        } finally {
            if (in != null) try { in.close(); } catch (IOException ignored) {}
            if (out != null) try { out.close(); } catch (IOException ignored) {}
        }
    }

    /**
     * Writes the int least-significant byte first, as WAV requires, e.g. 36 becomes bytes 36, 0,
     * 0, 0.
     */
    public static void writeIntLe(byte[] b, int off, int v) {
        b[off] = (byte) (v & 0xFF);
        b[off + 1] = (byte) ((v >> 8) & 0xFF);
        b[off + 2] = (byte) ((v >> 16) & 0xFF);
        b[off + 3] = (byte) ((v >> 24) & 0xFF);
    }

    /**
     * Same little-endian order for 2-byte header fields.
     */
    public static void writeShortLe(byte[] b, int off, short v) {
        b[off] = (byte) (v & 0xFF);
        b[off + 1] = (byte) ((v >> 8) & 0xFF);
    }

    // ============ 上传识别 ============

    public final void uploadAndRecognize() {
        Toast.makeText(context, "识别中…", Toast.LENGTH_SHORT).show();
        // Only called after saveWavFile returned true, so wavFile holds a complete header plus
        // audio.
        RequestBody fileBody = RequestBody.create(wavFile, MediaType.parse("audio/wav"));
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "voice_prompt.wav", fileBody)
                .build();

        Request request = new Request.Builder()
                .url(RetrofitClient.getBaseUrl() + "project/asr")
                .post(requestBody)
                .build();

        // OkHttp runs the callbacks on its own threads, so every UI effect below goes through
        // mainHandler.
        RetrofitClient.getInstance().getPinnedClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> Toast.makeText(context,
                        "网络错误：" + e.getMessage(), Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Outcomes: success with non-empty text delivers it; success without text shows
                // the not-recognized toast; failure shows the server message or a default; bad
                // JSON shows a parse-error toast.
                String recognizedText = null;
                String errorMsg = "识别失败";
                try {
                    // A missing body parses as an empty object, which lands in the failure branch
                    // because success defaults to false.
                    String bodyStr = response.body() != null ? response.body().string() : "{}";
                    JSONObject json = new JSONObject(bodyStr);
                    if (json.optBoolean("success")) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) recognizedText = data.optString("text");
                        errorMsg = null;
                    } else {
                        errorMsg = json.optString("message", "识别失败");
                    }
                } catch (Exception e) {
                    errorMsg = "响应解析失败";
                }
                // An empty string counts as nothing recognized, so the callback never receives "".
                if (recognizedText != null && recognizedText.isEmpty()) recognizedText = null;
                final String text = recognizedText;
                // msg is only computed when there is no text, so exactly one of callback or toast
                // runs.
                final String msg = (text == null)
                        ? (errorMsg != null ? errorMsg : "未识别到内容") : null;
                mainHandler.post(() -> {
                    if (text != null) {
                        callback.onResult(text);
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
