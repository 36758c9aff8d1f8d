/*
 * Runs an action-based face liveness check on the camera preview, driving the cloudwalk SDK and
 * reporting the outcome through a result Intent and an ILiveCheckCallback. onCreate validates the
 * launch Intent, reads the options, draws a weighted random action sequence and asks for camera
 * permission; once it is granted, the SDK is started and preview frames flow into it. SDK
 * callbacks advance currentStep and post messages to MainHandler, which plays prompts, updates the
 * step UI and, after the last action, fetches the best face images and verifies them. Countdown
 * runnables on the same handler enforce the alignment and per-action time limits. Every failure
 * goes through onMotionError, which releases the SDK and writes a failure result, and subclasses
 * supply layout and UI through the empty protected hooks.
 */
package com.icbc.bas.face.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.cloudwalk.CloudwalkSDK;
import cn.cloudwalk.callback.FaceInfoCallback;
import cn.cloudwalk.callback.LivessCallBack;
import cn.cloudwalk.libface.camera.Delegate;
import cn.cloudwalk.libface.define.Builder;
import cn.cloudwalk.utils.DeviceUtils;
import cn.cloudwalk.utils.FileUtil;
import cn.cloudwalk.utils.LogUtils;
import cn.cloudwalk.utils.SystemUtil;

import com.icbc.bas.face.R;
import com.icbc.bas.face.defines.ILiveCheckCallback;
import com.icbc.bas.face.defines.LiveCheckError;
import com.icbc.bas.face.utils.BASFaceHelper;
import com.icbc.bas.face.utils.MediaController;
import com.icbc.bas.face.utils.TransferUtils;
import com.icbc.bas.face.utils.WeightRandom;
import com.icbc.bas.face.view.BASPreviewView;
import com.libface.bh.library.FaceInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The activity itself implements the SDK face and liveness callbacks, the preview frame callback
 * and the camera delegate, so initCallBack registers this instance with each of them.
 */
public class BASFaceBaseActivity extends Activity implements LivessCallBack,
        FaceInfoCallback, BASPreviewView.CWPreviewCallback, Delegate {
    private static final String TAG = LogUtils.makeLogTag("BASFaceBaseActivity");
    /**
     * 检测动作默认顺序
     */
    protected static final int DEFAULT_MOTION_SEQUENCES[] = new int[]{0, 1, 2
            , 3};
    /**
     * Equal weights for the four actions, indexed like MOTION_NAME; used when the Intent gives no
     * weights or too few positive ones.
     */
    protected static final double DEFAULT_MOTION_WEIGHT[] = new double[]{1, 1
            , 1, 1};
    /**
     * 默认动作个数
     */
    public static final int DEFAULT_MOTION_COUNT = 4;
    /**
     * Seconds per action: TimerRunnable counts from this value down to zero, one tick per second,
     * before timing out.
     */
    public static final int DEFAULT_MOTION_TIMEOUT = 10;
    /**
     * Default seconds for the alignment countdown when the Intent has no alignCountDownDuration
     * extra.
     */
    public static final int DEFAULT_ALIGN_TIMEOUT = 10;
    /**
     * 默认录制视频时长
     */
    protected static final int DEFAULT_RECORDING_DURATION = 10;
    /**
     * 默认录制视频开关
     */
    protected static final boolean DEFAULT_RECORDING_SWITCH = false;
    /**
     * 参数<code>motionSequences</code>名称
     */
    protected static final String[] MOTION_NAME = new String[]{"眨眼", "张嘴",
            "左转", "右转"};
    /**
     * SDK 版本
     */
    protected static final String VERSION = "6.0.1.9-bas20210811";
    /**
     * Singleton SDK instance, set in initLiveDetect; it stays null until permission is granted and
     * initialization runs.
     */
    public CloudwalkSDK cloudwalkSDK;
    /**
     * Return value of cwStart; it stays -1 until initLiveDetect runs, and any value other than 0
     * makes startDetectThread report an init error instead of configuring the SDK.
     */
    public int initRet = -1;
    /**
     * SDK action codes for this run in drawn order; entry currentStep - 1 is the action for the
     * current step.
     */
    public List<Integer> execLiveList;
    protected final boolean mDebugMode = false;
    protected final boolean mSaveManyImage = false;
    protected int mScreenWidth = 0;
    protected int mScreenHeight = 0;
    protected int mPreviewWidth = 0;
    protected int mPreviewHeight = 0;
    /**
     * 硬件旋转角度<br/>
     */
    protected int mOrientation = 0;
    /**
     * 使用的摄像头id
     */
    protected int mCameraFacing = -1;
    /**
     * 进行检活的动作个数<br/>
     */
    protected int mMotionCount;
    /**
     * 每个动作检测超时时间<br/>
     */
    protected int mMotionTimeOut;
    /**
     * Set to 0 when permission is requested and to 1 once a face has been seen; onResume moves it
     * from 1 to 2 when it cancels an interrupted check, so the cancel happens only once.
     */
    protected int mSuccess = 0;

    /**
     * 设置每个动作分值加权重
     */
    protected double[] mMotionWeight;
    /**
     * Indices into MOTION_NAME and the weight array, filled by setMotionSequences1.
     */
    private int[] mMotionSequences;
    /**
     * 放大录制时间<br/>
     */
    protected int mRecordingDuration;
    /**
     * Set by doRealease; onDestroy and finish skip a second release when it is true, and
     * privateResetVariables clears it for a new run.
     */
    protected boolean mIsRelease = false;

    /**
     * 是否开启准备动作检测
     */
    protected boolean mAlignCountDownEnable = true;
    /**
     * 准备动作倒计时
     */
    protected int mAlignCountDuration = 10;
    /**
     * True when checkIfMiMix chose sensor portrait and installed the orientation listener.
     */
    protected boolean mIsMiMix1or2 = false;
    /**
     * Set by stopDetect; while it is true the orientation listener does not restart detection.
     */
    protected boolean mIsStopDetect = false;
    protected boolean mIsHasPermission = false;
    protected BASPreviewView mCameraPreviewView;
    /**
     * Steps including alignment: mMotionCount + 1, so with three actions the check completes when
     * currentStep reaches 4.
     */
    protected int totalStep;
    /**
     * 0 while aligning, 1 after detectReady, then incremented once per passed action; increments
     * happen under the class lock.
     */
    protected int currentStep;
    /**
     * 返回结果
     */
    protected Intent mResultIntent;
    /**
     * 是否开启动作录制<br/>
     */
    protected boolean mIsRecoding;
    /**
     * 是否开启语音
     */
    protected boolean mIsSoundEnable;
    protected int mLiveLanguage;
	/**
	 * Path of the align_ image next to mImagePath; it goes to the success Intent and the callback,
	 * and is deleted on error.
	 */
	protected String mAlignImagePath;
    protected PermissionCallback mPermissionCallback;
    protected TextView tipsView;
	protected ILiveCheckCallback mLiveCheckCallback;
	/**
	 * Key used to look up the callback in BASFaceHelper and to remove it again in finish.
	 */
	protected String mTranCode;

    /**
     * Last display rotation seen; the orientation listener compares each new rotation against it.
     */
    protected int mCurrentRotation;
    protected Vibrator mVibrator;
    /**
     * 打开动作录制时的结果目录路径<br/>
     */
    protected String mRecordingDirectorPath;
    /**
     * Path of the recording file; it stays null unless recording was requested.
     */
    protected String mRecordingFilePath;
    /**
     * Posted 100 ms after an action prompt starts; it starts the action timer and the SDK check
     * for that action.
     */
    DetectSoundRunnable mDetectSoundRunnable;
    /**
     * When true, detectLivess drops further SDK results; onResume and resetLive clear it.
     */
    boolean isSetResult;
    /**
     * Set when the last step is reached or best-image verification passes; onActionNotStandard
     * ignores reports while it is true.
     */
    boolean isLivePass;
    /**
     * Set in onStop so SDK results that arrive late are dropped; cleared in onResume.
     */
    boolean isStop;
    /**
     * Time of the last READYINFO message, so at most one hint per second reaches the UI.
     */
    long mLastPrepareInfoTime = 0;
    SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
    protected String mImagePath;
    private byte[] mAlignImageData;
    private Intent mStartupIntent;
    protected int orientation;
    private boolean mReadyFlag;
    /**
     * True while a face is being reported; detectReady and the DETECT_READY poll wait for it
     * before starting the first action. Volatile so a write from an SDK callback is seen by the
     * main-thread handler.
     */
    volatile boolean isStartDetectFace;
    private TimerRunnable mFaceTimerRunnable;
    private AlignCountRunnable mAlignCountRunnable;
    /**
     * 当前 检测活体的类型
     */
    private int currentLivessType = -1;
    /**
     * Static, so every instance shares it; it keeps mDetectSoundRunnable from being posted twice
     * for one action prompt.
     */
    private static boolean isFirst = true;
    /**
     * Request code for the app settings screen; onActivityResult checks permissions again when
     * that screen returns.
     */
    private static final int OPEN_PERMISSIONS_MANUALLY = 0x03F3;
    protected AlertDialog permissionDialog = null;
    protected String mRootPath;
    protected String mLibFilesDirPath;
    protected boolean isAnimationEnd = false;
    /**
     * Time of the last face state report; detectFaceInfo reports at most once per second.
     */
    private long lastTime = 0;
    /**
     * 权限处理
     */
    private final String[] PERMISSIONS = new String[]{
            "android.permission.CAMERA",
            "android.permission.VIBRATE"
    };
    private final int PERMISSION_REQUEST_CODE = 0x88;
    private MainHandler mMainHandler;
    /**
     * Message codes handled by MainHandler; it was created on the main thread, so step changes and
     * UI updates all run there in order.
     */
    static final int NEXT_STEP = 0x65;
    static final int UPDATE_STEP_PROCRESS = 0x6A;
    static final int SET_RESULT = 0x7A;
    static final int UPDATESTEPLAYOUT = 0x7c;
    static final int SOUND_AGAIN = 0xc8;
    static final int FRAME_INFO = 0xc9;
    static final int PLAY_GOOD = 0xca;
    static final int DETECT_READY = 0x7e;
    static final int READYINFO = 0x7f;
    static final int READY_TEXT = 0x80;
    /**
     * Installed only for the sensor-portrait case in checkIfMiMix.
     */
    private OrientationEventListener mOrientationListener;

    /**
     * The launch Intent must be read before privateInit validates it, and the handler is created
     * before privateInit because its error path releases through the handler. When privateInit
     * fails, preSet is skipped and the error result has already been written.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowBrightness(1);
        setupStartupIntent();
        try {
            mIsRecoding = mStartupIntent.getBooleanExtra("isRecording",
                    DEFAULT_RECORDING_SWITCH);
        } catch (Exception e) {
            mIsRecoding = DEFAULT_RECORDING_SWITCH;
        }
        // With recording off, which is the default, the window gets FLAG_SECURE, so screenshots
        // and screen capture of the preview are blocked.
        if (!mIsRecoding) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        Log.i("BASFace Version: %s.", VERSION);
        mMainHandler = new MainHandler(this);
        if (privateInit()) {
            preSet();
        }
        mDetectSoundRunnable = new DetectSoundRunnable(this);
    }

    /**
     * Rebuilds all state derived from the Intent and the screen; retry runs it again, so each step
     * must tolerate a second run. checkPermissions comes last because its callback starts the SDK
     * with the values set before it.
     */
    private void preSet() {
        privateResetVariables();
        setMaxBrightness();
        setFullScreen();
        calculateScreenSize();
        initWorkspacePath();
        initParameters();
        setRootLayout();
        setupCallback();
        calculatePreviewSize();
        checkPermissions();
    }

    /**
     * Returns false, after reporting the error, when there is no launch Intent or the CPU's native
     * libraries are unsupported. Orientation is read before checkIfMiMix because that method
     * depends on mOrientation.
     */
    private boolean privateInit() {
        LiveCheckError.init(this);
        if (null == mStartupIntent) {
            LogUtils.LOGI(TAG, "启动Intent为null，可能为系统异常.");
            onMotionError(LiveCheckError.BAS_ERROR_PARAM_TRANSFER);
            return false;
        }
        setupScreenRotation();
        checkIfMiMix();
        if (!DeviceUtils.isCPULibSupport()) {
            onMotionError(LiveCheckError.BAS_ERROR_UNSUPPORTED_DEVICE);
            return false;
        }
        setupCameraFacing();
        return true;
    }

    /**
     * Clears per-run state before initParameters fills it again, then calls the subclass hook
     * resetVariables.
     */
    private void privateResetVariables() {
        mMotionWeight = null;
        mMotionCount = 0;
        mMotionSequences = null;
        mMotionTimeOut = DEFAULT_MOTION_TIMEOUT;
        mRecordingDuration = 0;
        mRecordingDirectorPath = null;
        mImagePath = null;
        mAlignImagePath = null;
        mAlignImageData = null;
        mRecordingFilePath = null;
        mTranCode = null;
        mResultIntent = null;
        mScreenWidth = 0;
        mScreenHeight = 0;
        mPreviewWidth = 0;
        mPreviewHeight = 0;
        mLibFilesDirPath = null;
        mRootPath = null;
        mPermissionCallback = null;
        mLiveCheckCallback = null;
        mSuccess = 0;
        mIsRelease = false;
        mIsStopDetect = false;
        resetVariables();
    }

    /**
     * Hook for subclasses to clear their own per-run state; called at the end of
     * privateResetVariables.
     */
    protected void resetVariables() {
    }

    /**
     * Hook for subclasses to set their layout; initializeView later looks up the view with id
     * bas_live_camera_preview in it.
     */
    protected void setRootLayout() {
    }

    /**
     * 设置屏幕最大亮度.<br/>
     */
    protected void setMaxBrightness() {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        winParams.screenBrightness = 1;
        win.setAttributes(winParams);
    }

    /**
     * 保持屏幕常亮.<br/>
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setFullScreen() {
        Window window = getWindow();
        if (null != window) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 计算屏幕尺寸, 并赋值给<code>mScreenWidth和mScreenHeight</code>变量.<br/>
     */
    protected void calculateScreenSize() {
        // Orders the metrics by rotation so mScreenWidth is the short side for rotations 0 and 180
        // and the long side for 90 and 270; the preview is then always made taller than wide.
        // Example: 1080 x 2340 metrics at ROTATION_90 give a 2340 x 1080 screen and a 1080 x 2340
        // preview.
        WindowManager wm = (WindowManager) this.getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenWidth, screenHeight;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        int rotation = getScreenRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                mScreenWidth = Math.min(screenWidth, screenHeight);
                mScreenHeight = Math.max(screenWidth, screenHeight);
                break;
            case Surface.ROTATION_90:
                mScreenWidth = Math.max(screenWidth, screenHeight);
                mScreenHeight = Math.min(screenWidth, screenHeight);
                break;
            case Surface.ROTATION_180:
                mScreenWidth = Math.min(screenWidth, screenHeight);
                mScreenHeight = Math.max(screenWidth, screenHeight);
                break;
            case Surface.ROTATION_270:
                mScreenWidth = Math.max(screenWidth, screenHeight);
                mScreenHeight = Math.min(screenWidth, screenHeight);
                break;
            default:
                break;
        }
        if (mScreenWidth > mScreenHeight) {
            mPreviewWidth = mScreenHeight;
            mPreviewHeight = mScreenWidth;
        } else {
            mPreviewWidth = mScreenWidth;
            mPreviewHeight = mScreenHeight;
        }
    }

    /**
     * 初始化工作路径<br/>
     *
     * @return 始终返回 true.<br/>
     */
    protected boolean initWorkspacePath() {
        // Result files go under <root>/bas-face, and the directory is created when it does not
        // exist yet.
        mRootPath = getWorkingRootPath();
        if (null != mRootPath) {
            mLibFilesDirPath = String.format("%s/%s", mRootPath, "bas-face");
            File directory = new File(mLibFilesDirPath);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            return true;
        }
        return true;
    }

    /**
     * 读取启动参数并生成动作序列和结果文件路径.<br/>
     */
    protected void initParameters() {
        // Missing extras take their defaults; if reading throws, a fixed default set is used
        // instead. The recording duration is the recordDuration extra (or the action timeout) plus
        // the align countdown, for example 10 + 10 = 20 seconds, which matches the 20 used in the
        // fallback.
        if (null != mStartupIntent) {
            try {
                mMotionCount = mStartupIntent.getIntExtra("motionCount", DEFAULT_MOTION_COUNT);
                mMotionTimeOut = mStartupIntent.getIntExtra("motionTimeout", DEFAULT_MOTION_TIMEOUT);
                mMotionWeight = mStartupIntent.getDoubleArrayExtra("motionWeight");
                mAlignCountDownEnable = mStartupIntent.getBooleanExtra("alignCountDownEnable", true);
                mAlignCountDuration = mStartupIntent.getIntExtra("alignCountDownDuration", DEFAULT_ALIGN_TIMEOUT);
                mRecordingDuration = mStartupIntent.getIntExtra("recordDuration", mMotionTimeOut)
                        + mAlignCountDuration;
                mIsSoundEnable = mStartupIntent.getBooleanExtra("soundEnable", true);
                mTranCode = mStartupIntent.getStringExtra("tranCode");
            } catch (Exception e) {
                mMotionCount = DEFAULT_MOTION_COUNT;
                mMotionWeight = DEFAULT_MOTION_WEIGHT;
                mMotionTimeOut = DEFAULT_MOTION_TIMEOUT;
                mIsRecoding = false;
                mRecordingDuration = 20;
                mIsSoundEnable = true;
                mAlignCountDownEnable = true;
                mAlignCountDuration = DEFAULT_ALIGN_TIMEOUT;
                mTranCode = "";
            }
            // Clamped to 1..4 because only four actions exist; for example 0 becomes 1 and 6
            // becomes 4.
            if (mMotionCount < 1) {
                mMotionCount = 1;
            } else if (mMotionCount > DEFAULT_MOTION_COUNT) {
                mMotionCount = DEFAULT_MOTION_COUNT;
            }
            LogUtils.LOGI(TAG, "动作个数 = " + mMotionCount + "原来值 = motionCount");
            setMotionSequences1();
            // Timestamped file name in the result directory; createParentFile deletes the files
            // earlier runs left there.
            mImagePath = String.format("%s/result/face_%s.jpg", mLibFilesDirPath,
                    System.currentTimeMillis());
            createParentFile(mImagePath);
            // Same directory, so the second createParentFile finds it existing and empties it
            // again before anything is written.
            mAlignImagePath = mImagePath.replace("face_", "align_");
            createParentFile(mAlignImagePath);
            if (mIsRecoding) {
                mRecordingDirectorPath = String.format("%s/result/", mLibFilesDirPath);
                mRecordingFilePath = String.format("%salive.mp4", mRecordingDirectorPath);
            }
            // One extra step for the alignment stage before the first action.
            totalStep = mMotionCount + 1;
        }
    }

    /**
     * 创建父目录; 父目录已存在时清空其中的文件.<br/>
     */
    private boolean createParentFile(String path) {
        File parent = new File(path).getParentFile();
        if (!parent.exists()) {
            return parent.mkdirs();
        }
        File[] files = parent.listFiles();
        if (files != null && files.length != 0) {
            for (File file : files) {
                file.delete();
            }
        }
        return true;
    }

    /**
     * 获取工作路径根目录.<br/>
     *
     * @return 返回磁盘缓存目录下的 cloudwalk 目录.<br/>
     */
    protected String getWorkingRootPath() {
        // Returns <disk cache path>/cloudwalk, creating the directory when needed.
        String dixPath = FileUtil.getDiskCachePath(this);
        String dir = dixPath + File.separator + "cloudwalk";
        FileUtil.mkDir(dir);
        return dir;
    }

    /**
     * Overridable source of the launch Intent; every extra read later comes from it.
     */
    protected void setupStartupIntent() {
        mStartupIntent = getIntent();
    }

    /**
     * Orientation code 0-3 used by checkIfMiMix; 0 when the extra is absent or cannot be read.
     */
    protected void setupScreenRotation() {
        if (null != mStartupIntent) {
            try {
                mOrientation = mStartupIntent.getIntExtra("orientation", 0);
            } catch (Exception e) {
                mOrientation = 0;
            }
        }
    }

    /**
     * The extra defaults to 1, which the log calls the front camera, and 0 is logged as the back
     * camera. The two listed device models are always switched to 0.
     */
    protected void setupCameraFacing() {
        if (null != mStartupIntent) {
            try {
                mCameraFacing = mStartupIntent.getIntExtra("useBackCamera", 1);
            } catch (Exception e) {
                mCameraFacing = 1;
            }
        } else {
            mCameraFacing = 1;
        }

        String phone = SystemUtil.getSystemModel();
        LogUtils.LOGE(TAG, "phone = " + phone);
        // ATH-AL00 、ATH-TL00H 强制使用后置摄像头
        if ("ATH-AL00".equals(phone) || "ATH-TL00H".equals(phone)) {
            mCameraFacing = 0;
        }
        LogUtils.LOGI("本次检测, 使用<%s>摄像头.", mCameraFacing == 1 ? "前置" : "后置");

    }

    /**
     * Draws mMotionCount distinct actions by weight, without replacement. Only the first four
     * weights count and only positive ones are eligible; if fewer are positive than actions
     * requested, the equal default weights are used. Example: weights {0, 2, 1, 1} with two
     * actions give candidates (1, 2), (2, 1) and (3, 1), action 0 can never be drawn, and action 1
     * carries the most weight.
     */
    protected void setMotionSequences1() {
        execLiveList = new CopyOnWriteArrayList<>();
        if (mMotionWeight == null) {
            // A null weight array gets the four default weights.
            int index = mMotionCount > 4 ? mMotionCount : 4;
            mMotionWeight = new double[index];
            System.arraycopy(DEFAULT_MOTION_WEIGHT, 0, mMotionWeight, 0,
                    index);
        } else {
            int count = 0;
            for (int i = 0; i < Math.min(DEFAULT_MOTION_COUNT,
                    mMotionWeight.length); i++) {
                if (mMotionWeight[i] > 0) {
                    ++count;
                }
            }
            // 当前有效动作数小于要求动作数时，使用默认动作权值
            if (count < mMotionCount) {
                mMotionWeight = DEFAULT_MOTION_WEIGHT;
            }
        }
        List<Pair<Integer, Double>> weightList = new ArrayList<>();
        for (int i = 0; i < Math.min(DEFAULT_MOTION_COUNT, mMotionWeight.length); i++) {
            if (mMotionWeight[i] > 0) {
                weightList.add(new Pair<>(DEFAULT_MOTION_SEQUENCES[i],
                        mMotionWeight[i]));
            }
        }
        mMotionSequences = new int[mMotionCount];
        // 使用权重随机
        for (int i = 0; i < mMotionCount; i++) {
            // Each drawn value is looked up as the pair (action, its weight), which matches its
            // entry because the list was built from the same array; the entry is then removed so
            // it cannot be drawn twice.
            int motion = new WeightRandom<>(weightList).random();
            int pos = weightList.indexOf(new Pair<>(motion,
                    mMotionWeight[motion]));
            mMotionSequences[i] = weightList.get(pos).first;
            weightList.remove(pos);
        }
        StringBuilder seqBuilder = new StringBuilder();
        seqBuilder.append("[");
        for (int seq : mMotionSequences) {
            // Internal indices are converted to SDK action codes for execLiveList; the names only
            // feed the log line.
            execLiveList.add(TransferUtils.transferActionCode(seq));
            seqBuilder.append(String.format("%s, ", MOTION_NAME[seq]));
        }
        // Drops the trailing ", " left after the last name.
        seqBuilder.delete(seqBuilder.length() - 2, seqBuilder.length());
        seqBuilder.append("]");
        LogUtils.LOGI(TAG, "动作序列=" + seqBuilder.toString());
    }

    /**
     * On grant, starts the SDK, view and callbacks, then begins detection only if cwStart returned
     * 0; on refusal nothing is started here.
     */
    protected void checkPermissions() {
        privateCheckPermissions(new PermissionCallback() {

            @Override
            public void onCall(boolean granted) {
                mIsHasPermission = granted;
                if (granted) {
                    LogUtils.LOGI(TAG, getString(R.string.bas_msg_has_permission));
                    initialize();
                    if (initRet == 0) {
                        startDetectThread();
                    }
                } else {
                    LogUtils.LOGI(TAG, "checkPermissionscheckPermissions");
                }
            }
        });
    }

    @SuppressLint({"SwitchIntDef", "SourceLockedOrientationActivity"})
    protected void checkIfMiMix() {
        int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        String model = Build.MODEL;
        if (null != model && model.toLowerCase().contains("mix")
                && !model.contains("3") && mOrientation == 0) {
            // 小米 MIX / MIX 2 竖屏时跟随传感器方向, 并监听旋转变化
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            setRequestedOrientation(requestedOrientation);
            setUpOrientationListener();
            mIsMiMix1or2 = true;
            LogUtils.LOGI(TAG, "Device: MI Mix or MI Mix 2.");
        } else {
            switch (mOrientation) {
                case 0:
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case 1:
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case 2:
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case 3:
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
            }
            setRequestedOrientation(requestedOrientation);
            LogUtils.LOGI("屏幕方向: %d.", "" + requestedOrientation * 90);
        }
        // Baseline for the orientation listener's change check.
        mCurrentRotation = getScreenRotation();
    }

    /**
     * Flips the camera id between 1 and 0, then stops and rebuilds the whole setup through retry.
     */
    protected void changeCameraFacing() {
        mCameraFacing = mCameraFacing == 1 ? 0 : 1;
        stopDetect();
        retry();
    }

    /**
     * The action count is set before cwStart. A non-zero return is mapped to an error code and
     * reported through onMotionError, and false tells initialize to stop.
     */
    protected boolean initLiveDetect() {
        cloudwalkSDK = CloudwalkSDK.getInstance();
        cloudwalkSDK.setActionCount(mMotionCount);//设置动作个数
        initRet = cloudwalkSDK.cwStart(this);
        LogUtils.LOGI(TAG, "initRet = " + initRet);
        if (initRet != 0) {
            onMotionError(TransferUtils.transferSDKInitErrorCode(initRet));
            return false;
        }
        LogUtils.LOGI("sdk init", "initRet = " + initRet);
        if (initRet == 0) {
            String versionInfo = cloudwalkSDK.cwGetVersionInfo();
            LogUtils.LOGI("sdk init", "version = " + versionInfo);
        }
        return true;
    }

    protected void initializeTimer() {

    }

    /**
     * 初始化布局文件.<br/>
     */
    protected void initializeView() {
        // Sizes the preview view to the portrait-shaped size from calculateScreenSize and records
        // the configuration orientation for initializePreview.
        mCameraPreviewView = (BASPreviewView) findViewById(R.id.bas_live_camera_preview);
        orientation = getResources().getConfiguration().orientation;
        ViewGroup.LayoutParams layoutParams =
                mCameraPreviewView.getLayoutParams();
        layoutParams.width = mPreviewWidth;
        layoutParams.height = mPreviewHeight;
        mCameraPreviewView.setLayoutParams(layoutParams);
        setVisibility(mCameraPreviewView, View.GONE);
        setVisibility(mCameraPreviewView, View.VISIBLE);
    }

    /**
     * Passes orientation and camera id to the preview view; it must follow initializeView, which
     * finds the view.
     */
    protected void initializePreview() {
        if (mCameraPreviewView != null) {
            mCameraPreviewView.setVisibility(View.VISIBLE);
        }
        mCameraPreviewView.setScreenOrientation(orientation);
        mCameraPreviewView.setCaremaId(mCameraFacing);
    }

    /**
     * Returns right after a failed SDK start, so no view or callback is set up in that case;
     * callbacks are registered last, once the preview view is known.
     */
    private void initialize() {
        if (!initLiveDetect()) {
            return;
        }
        initializeView();
        privateShowRotateView();
        initializePreview();
        initializeTimer();
        initCallBack();
    }

    /**
     * Only the sensor-portrait devices can be in reverse portrait here; the subclass shows its
     * rotate hint in that case.
     */
    private void privateShowRotateView() {
        int rotation = getScreenRotation();
        if (mIsMiMix1or2 && rotation == Surface.ROTATION_180) {
            showRotateView();
        }
    }

    /**
     * Falls back to the callback registered under mTranCode when none was set, then points the SDK
     * and the preview at this activity.
     */
    private void initCallBack() {
        if (null == mLiveCheckCallback) {
            setLiveCheckCallback(BASFaceHelper.getInstance().getCallback(mTranCode));
        }
        if (cloudwalkSDK != null) {
            cloudwalkSDK.cwFaceInfoCallback(this);
            cloudwalkSDK.cwLivessInfoCallback(this);
        }
        if (mCameraPreviewView != null) {
            mCameraPreviewView.setCWPreviewCallback(this);
            mCameraPreviewView.setDelegate(this);
        }
    }

    public void setVisibility(final View v, final int visibility) {
        if (null != v) {
            v.setVisibility(visibility);
        }
    }

    /**
     * Hook for subclasses to show a hint when the device is upside down.
     */
    protected void showRotateView() {

    }

    protected void showPreview(boolean isVisiable) {
        int visiable = isVisiable ? View.VISIBLE : View.GONE;
        setVisibility(mCameraPreviewView, visiable);
    }

    protected void calculatePreviewSize() {
        LogUtils.LOGI(TAG, "calculatePreviewSize");
    }

    /**
     * 正脸活体检测
     */
    private void doFrontFaceLivess() {
        if (cloudwalkSDK == null) {
            isLivePass = false;
        } else {
            int result = cloudwalkSDK.cwVerifyBestImg();
            if (result == 0) {
                LogUtils.LOGI(TAG, "活体分 = " + cloudwalkSDK.getLivenessConfidence());
                isLivePass = true;
            } else {
                isLivePass = false;
            }
        }
        if (Builder.antiHackMethod == 1) {
            if (isLivePass) {
                LogUtils.LOGI(TAG, "Call LiveCheckCallback.");
                createSuccessIntent(Builder.bestFaceData, mRecordingFilePath, mAlignImagePath);
                if (null != Builder.bestFaceData && BASFaceBaseConfig.mIsSaveBestImgEnable) {
                    FileUtil.writeByteArrayToFile(Builder.bestFaceData, mAlignImagePath);
                }
                onMotionCompleted(Builder.bestFaceData, mRecordingFilePath);
            } else {
                onMotionError(TransferUtils.transferErrorCode(75003902));
            }
        } else {
            mMainHandler.obtainMessage(SET_RESULT, 618)
                    .sendToTarget();
        }
    }

    /**
     * Each preview frame goes to the SDK while it exists; releaseResource detaches this callback.
     */
    @Override
    public void onCWPreviewFrame(byte[] originData, int width, int height,
                                 int format, int rotation, int frame_count) {
        if (cloudwalkSDK != null) {
            cloudwalkSDK.cwPushFrame(originData, width, height, format, rotation, frame_count);
        }
    }

    @Override
    public void detectFaceInfo(FaceInfo[] facesInfo, int iFaceCount) {
        long currentTime = System.currentTimeMillis();
        LogUtils.setLogI(true);
        if (iFaceCount > 0) {
            LogUtils.LOGI(TAG, "faceInfo = " + facesInfo[0].toString());
            mSuccess = 1;
            if (currentTime - lastTime > 1000) {
                onMotionState(FaceInfo.FaceState.NORMAL, null, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onMotionAlign(FaceInfo.FaceState.NORMAL, FaceInfo.FaceDistance.NORMAL);
                    }
                });
                lastTime = currentTime;
                isStartDetectFace = true;
            }

        } else {
            if (currentTime - lastTime > 1000) {
                onMotionState(FaceInfo.FaceState.MISSED, null, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onMotionAlign(FaceInfo.FaceState.MISSED, FaceInfo.FaceDistance.UNKNOWN);
                    }
                });
                lastTime = currentTime;
                isStartDetectFace = false;

            }

        }
    }

    //活体准备过程中的提示信息
    @Override
    public void detectInfo(int code) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastPrepareInfoTime > 1 * 1000) {
            mLastPrepareInfoTime = currentTime;
            mMainHandler.obtainMessage(READYINFO, code).sendToTarget();
        }

    }

    @Override
    public void detectReady() {
        mMainHandler.obtainMessage(READY_TEXT, 0).sendToTarget();
        synchronized (BASFaceBaseActivity.class) {
            currentStep += 1;
        }
        if (cloudwalkSDK != null) {
            cloudwalkSDK.cwStopLivess();
        }
        if (isStartDetectFace) {

            doNextStep();

        } else {
            mMainHandler.sendEmptyMessageDelayed(DETECT_READY, 2000);

        }

    }

    @Override
    public void detectFinished() {
    }

    //活体检测结果
    @Override
    public void detectLivess(int code, final byte[] image) {
        if (cloudwalkSDK != null) {
            cloudwalkSDK.cwStopLivess();

        }
        stopTimerRunnable();
        if (isSetResult || isStop) {
            return;
        }
        switch (code) {
            case 600:
            case 601:
            case 602:
            case 603:
            case 604:
            case 605:
                synchronized (BASFaceBaseActivity.class) {
                    currentStep += 1;
                }
                doNextStep();
                break;
            default:
                mMainHandler.obtainMessage(SET_RESULT, code).sendToTarget();
                break;
        }
    }

    /**
     * True only for codes 700-704 and 75003901.
     */
    public boolean isDetectAttack(int retCode) {
        switch (retCode) {
            case 700:
            case 701:
            case 702:
            case 703:
            case 704:
            case 75003901:
                return true;
        }
        return false;
    }

    /**
     * Ignored during alignment (step 0) and after the final pass; otherwise it stops the SDK and
     * ends the check with the reported code.
     */
    @Override
    public void onActionNotStandard(int code) {
        if (currentStep == 0) {
            return;
        }
        if (isLivePass) {
            return;
        }
        if (cloudwalkSDK != null) {
            cloudwalkSDK.cwStopLivess();
        }
        mMainHandler.obtainMessage(SET_RESULT, code).sendToTarget();
    }

    /**
     * Stops the align countdown when entering step 1 and stops any prompt sound, then schedules
     * the step UI (250 ms for step 1, 500 ms later) and PLAY_GOOD, which leads to NEXT_STEP. At
     * currentStep == totalStep no layout update is sent and NEXT_STEP runs the final check.
     * Example with two actions: totalStep is 3, steps 1 and 2 start actions, and step 3 finishes.
     */
    private void doNextStep() {
        isAnimationEnd = false;

        if (currentStep == 1 && mAlignCountDownEnable) {
            stopAlignCountTimerRunnable();
        }
        MediaController.getInstance().stop();
        if (currentStep == 1) {
            mMainHandler.sendEmptyMessageDelayed(UPDATESTEPLAYOUT, 250);
        } else if (totalStep == currentStep) {
            isLivePass = true;
        } else {
            mMainHandler.sendEmptyMessageDelayed(UPDATESTEPLAYOUT, 500);
        }
        mMainHandler.sendEmptyMessageDelayed(PLAY_GOOD, 250);

    }

    /**
     * Hook for subclasses to end the check; it gets true after success handling and false after
     * errors.
     */
    public void finishCheck(boolean needRetry, Bundle bundle) {
    }

    protected void finishCheck(boolean needRetry) {
        finishCheck(needRetry, null);
    }

    /**
     * Hook for subclasses to show the face alignment state; detectFaceInfo calls it on the UI
     * thread.
     */
    protected void onMotionAlign(FaceInfo.FaceState faceState, FaceInfo.FaceDistance faceDistance) {

    }

    /**
     * Releases the SDK before calling back. The callback gets four images and four info strings in
     * the order best, next, second, first; with no callback, or when it returns false,
     * finishCheck(true) ends the check.
     */
    protected void onMotionCompleted(byte[] bestImage, String videoPath) {
        vibrate(50);
        if (mIsSoundEnable) {
            MediaController.getInstance().stop();
        }
        doRealease();
        boolean isUserCallback = false;
        if (mLiveCheckCallback != null) {
            List<byte[]> listByteImages = new ArrayList<>();
            listByteImages.add(Builder.bestFaceData);
            listByteImages.add(Builder.nextFaceData);
            listByteImages.add(Builder.secondFaceData);
            listByteImages.add(Builder.firstFaceData);
            List<String> listInfo = new ArrayList<>();
            listInfo.add(Builder.bestInfo);
            listInfo.add(Builder.nextInfo);
            listInfo.add(Builder.secondInfo);
            listInfo.add(Builder.firstInfo);
            isUserCallback = mLiveCheckCallback.onCaptureSuccess(BASFaceBaseActivity.this, new Result(
                    new WeakReference<BASFaceBaseActivity>(BASFaceBaseActivity.this),
                    mAlignImagePath, listByteImages, listInfo, mRecordingFilePath));
        }
        if (!isUserCallback) {
            LogUtils.LOGI(TAG, "callback return false => finishCheck.");
            finishCheck(true);
        }

    }

    /**
     * Shared failure path: it releases, writes the failure Intent and deletes the align image and
     * recording. It then finishes outright for an unsupported device or a missing launch Intent,
     * or lets the subclass decide through finishCheck(false).
     */
    protected void onMotionError(int errorCode) {
        LogUtils.LOGI(TAG, "onMotionError: %s." + LiveCheckError.getErrorDesc(errorCode));
        doReleaseWithError(errorCode);
        deleteResultFiles();
        LogUtils.LOGI(TAG, "onMotionError => finishCheck.");
        if (LiveCheckError.BAS_ERROR_UNSUPPORTED_DEVICE == errorCode || (LiveCheckError.BAS_ERROR_PARAM_TRANSFER == errorCode && null == mStartupIntent)) {
            finish();
        } else {
            finishCheck(false);
        }
    }

    protected void onMotionAlignError(int errorCode) {
        LogUtils.LOGI(TAG, " bas onMotionAlignError ..." + errorCode);
    }

    protected void onMotionCountDownTick(float ticktime) {
        LogUtils.LOGI(TAG, " onMotionCount111 = " + ticktime);
    }

    protected void onAlignCountDownTick(float ticktime) {
        LogUtils.LOGI(TAG, " onAlignCountDownTick = " + ticktime);
    }

    protected void onMotionCountDownEnd() {
        LogUtils.LOGI(TAG, " bas base onMotionCountDownEnd ...");
    }

    protected void onMotionState(FaceInfo.FaceState faceState,
                                 FaceInfo.FaceDistance faceDistance, Rect facebox) {
    }

    /**
     * Three-argument form called from updateStepLayout; the base version drops the text and
     * vibrates through the two-argument form.
     */
    protected void onMotionUpdate(int newStep, int allSteps, String motionText) {
        LogUtils.LOGI(TAG, "onMotionUpdate with three args");
        onMotionUpdate(newStep, allSteps);
    }

    protected void onMotionUpdate(int newStep, int allSteps) {
        vibrate(50);
    }

    /**
     * Per-action countdown on the main handler. Each run posts the count for the UI and
     * reschedules one second later while the decremented count is still >= 0; after posting 0 it
     * stops the SDK check and posts SET_RESULT 703. Starting at 10 it posts 10 down to 0, eleven
     * ticks, and times out about 10 s after the start.
     */
    static class TimerRunnable implements Runnable {
        boolean flag = true;
        int djsCount;
        private final int oriCount;
        private final WeakReference<BASFaceBaseActivity> mActivity;

        public TimerRunnable(int djsCount, BASFaceBaseActivity activity) {
            this.djsCount = djsCount;
            this.oriCount = djsCount;
            mActivity = new WeakReference<>(activity);
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        @Override
        public void run() {
            BASFaceBaseActivity activity = mActivity.get();
            // A cleared flag or a collected activity ends the chain without rescheduling.
            if (!flag || null == activity) {
                return;
            }
            activity.mMainHandler.obtainMessage(UPDATE_STEP_PROCRESS, djsCount).sendToTarget();
            if (--djsCount >= 0) {
                // Reposts whatever instance the activity currently holds in mFaceTimerRunnable.
                activity.mMainHandler.postDelayed(activity.mFaceTimerRunnable, 1 * 1000);
            } else {
                if (activity.cloudwalkSDK != null) {
                    activity.cloudwalkSDK.cwStopLivess();
                }
                activity.onMotionCountDownEnd();
                activity.mMainHandler.obtainMessage(SET_RESULT, 703).sendToTarget();
            }
        }
    }

    /**
     * Alignment countdown: calls onAlignCountDownTick with counts from the start value down to 0,
     * one per second, and fails with BAS_ERROR_ALIGN_TIMEOUT after 0. doNextStep clears its flag
     * when step 1 begins.
     */
    static class AlignCountRunnable implements Runnable {
        boolean flag = true;
        int djsCount;
        private final int oriCount;
        private final WeakReference<BASFaceBaseActivity> mActivity;

        public AlignCountRunnable(int djsCount, BASFaceBaseActivity activity) {
            this.djsCount = djsCount;
            this.oriCount = djsCount;
            mActivity = new WeakReference<>(activity);
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        @Override
        public void run() {
            BASFaceBaseActivity activity = mActivity.get();
            if (!flag || null == activity) {
                return;
            }
            if (djsCount >= 0)
                activity.onAlignCountDownTick(djsCount);
            djsCount--;
            // mAlignCountDuration drops along with the counter, so a restart through resetLive
            // without initParameters starts from the seconds left.
            activity.mAlignCountDuration--;
            LogUtils.LOGI(TAG, " djsCount = " + djsCount);
            if (djsCount >= 0) {
                activity.mMainHandler.postDelayed(activity.mAlignCountRunnable, 1 * 1000);
            } else {
                activity.onMotionError(LiveCheckError.BAS_ERROR_ALIGN_TIMEOUT);

            }
        }
    }

    void stopDetectSoundRunable() {
        if (mDetectSoundRunnable != null) {
            mDetectSoundRunnable.setFlag(false);
        }
    }

    /**
     * Posted 100 ms after an action prompt; it starts the action countdown with mMotionTimeOut
     * seconds and asks the SDK to check currentLivessType. While its flag is false, each run does
     * nothing.
     */
    public static class DetectSoundRunnable implements Runnable {
        private boolean flag = true;
        private final WeakReference<BASFaceBaseActivity> mActivity;

        public DetectSoundRunnable(BASFaceBaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        @Override
        public void run() {
            if (!flag) {
                return;
            }
            BASFaceBaseActivity activity = mActivity.get();
            activity.startTimerRunnable(activity.mMotionTimeOut);
            if (activity.cloudwalkSDK != null) {
                activity.cloudwalkSDK.cwStartLivess(activity.currentLivessType);
            }
        }
    }

    /**
     * Stops the action countdown at its next run; a post already queued still runs but exits.
     */
    void stopTimerRunnable() {
        if (mFaceTimerRunnable != null) {
            mFaceTimerRunnable.setFlag(false);
        }
    }

    void stopAlignCountTimerRunnable() {
        if (mAlignCountRunnable != null) {
            LogUtils.LOGI(TAG, " stopAlignCountTime ...");
            mAlignCountRunnable.setFlag(false);
        }
    }

    public boolean isSoundEnable() {
        return mIsSoundEnable;
    }

    /**
     * While an action runs, turning sound on replays that action's prompt and posts
     * mDetectSoundRunnable only when isFirst is still true, so the timer and SDK check are not
     * started twice for one action. Before a face is found it plays or stops the preparation
     * prompt.
     */
    public void setSoundEnable(boolean isEnable) {
        this.mIsSoundEnable = isEnable;
        if (isStartDetectFace) {
            if (isEnable && currentLivessType != -1) {
                MediaController.getInstance().playNotice(this, currentLivessType, mLiveLanguage);
                if (mMainHandler != null && isFirst) {
                    isFirst = false;
                    mMainHandler.postDelayed(mDetectSoundRunnable, 100);
                }
            } else {
                MediaController.getInstance().stop();
            }
        } else {
            if (isEnable) {
                MediaController.getInstance().playNotice(this, MediaController.VOICE_PREPARE, mLiveLanguage);
            } else {
                MediaController.getInstance().stop();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.LOGI(TAG, "现在是竖屏");
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.LOGI(TAG, "现在是横屏");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases the SDK unless an earlier path already did, and stops orientation events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!mIsRelease) {
            doRealease();
        }
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.LOGI(TAG, "base onPause.");
        if (currentStep > 0) {
            stopDetect();
        }
    }

    @Override
    protected void onStop() {
        LogUtils.LOGI(TAG, "onStop...");
        super.onStop();
        if (mCameraPreviewView != null) {
            mCameraPreviewView.cwStopCamera();
        }
        if (mAlignCountDownEnable) {
            stopAlignCountTimerRunnable();
        }
        if (currentStep > 0) {
            stopTimerRunnable();
            stopDetectSoundRunable();
        }
        if (permissionDialog != null) {
            permissionDialog = null;
        }
        isStop = true;
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        MediaController.getInstance().stop();
    }

    /**
     * Marks detection stopped so the orientation listener does not restart it, then stops the
     * preview and releases the SDK.
     */
    protected void stopDetect() {
        mIsStopDetect = true;
        hidePreview();
        doRealease();
    }

    private void hidePreview() {
        if (mCameraPreviewView != null) {
            mCameraPreviewView.stopCameraPreview();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * True only if a running process with this package's name is at foreground importance; false
     * when the process list is null.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager)
                getApplicationContext()
                        .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                activityManager
                        .getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        LogUtils.LOGI(TAG, "onResume...");
        super.onResume();
        if (currentStep > 0 && mSuccess == 1) {
            mSuccess = 2;
            LogUtils.LOGI(TAG, "onResume => finishCheck.");
            onMotionError(LiveCheckError.BAS_ERROR_USER_CANCEL);
            return;
        }
        isStop = false;
        isSetResult = false;
        if (mIsHasPermission)
            resetLive();
    }

    /**
     * Restarts from alignment: drops queued messages and stale best-face data, resets the step and
     * flags, prepares the SDK and the align countdown, then starts the camera and restarts the
     * preview if it was already running.
     */
    private void resetLive() {
        Result.isUserGiveUp = false;
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        Builder.bestFaceData = null;
        Builder.clipedBestFaceData = null;
        isLivePass = false;
        if (mIsSoundEnable) {
            MediaController.getInstance().playNotice(this, MediaController.VOICE_PREPARE, mLiveLanguage);
        }
        isSetResult = false;
        synchronized (BASFaceBaseActivity.class) {
            currentStep = 0;
        }
        isStartDetectFace = false;
        startDetectThread();
        if (mCameraPreviewView != null) {
            mCameraPreviewView.cwStartCamera();
            if (mCameraPreviewView.getPreviewing()) {
                mCameraPreviewView.stopCameraPreview();
                mCameraPreviewView.showCameraPreview();
            }
        }

    }

    /**
     * Prepares the SDK for liveness detection and turns on frame pushing when cwStart returned 0;
     * otherwise it reports the init error.
     */
    private void startDetectThread() {
        if (initRet == 0 && cloudwalkSDK != null) {
            cloudwalkSDK.cwClearBestFace();
            cloudwalkSDK.setWorkType(CloudwalkSDK.DetectType.LIVE_DETECT);
            cloudwalkSDK.cwResetLivenessTarget();
            cloudwalkSDK.setStageflag(1);
            cloudwalkSDK.setPushFrame(true);
        } else {
            onMotionError(TransferUtils.transferSDKInitErrorCode(initRet));
        }
        if (mAlignCountDownEnable) {
            startAlignCountTimerRunnable(mAlignCountDuration);
        }
    }

    private void clearBestFace() {
        cloudwalkSDK.cwClearBestFace();
    }

    /**
     * Plays the action prompt when sound is on and posts mDetectSoundRunnable 100 ms later, which
     * starts the timer and the SDK check; isFirst is set and cleared here, so setSoundEnable does
     * not post it again.
     */
    private void startLivessDetect(int livessType) {
        currentLivessType = livessType;
        isFirst = true;
        if (mIsSoundEnable && currentLivessType != -1) {
            MediaController.getInstance().playNotice(this, currentLivessType, mLiveLanguage);
        }
        if (mMainHandler != null && isFirst) {
            isFirst = false;
            mMainHandler.postDelayed(mDetectSoundRunnable, 100);
        }

    }

    /**
     * 开启超时timer
     */

    private void startTimerRunnable(int djsCount) {
        // Runs at once on the main handler and then repeats itself once per second.
        mFaceTimerRunnable = new TimerRunnable(djsCount, this);
        mMainHandler.postDelayed(mFaceTimerRunnable, 0 * 1000);
    }

    /**
     * 开启注意力聚焦timer
     */

    private void startAlignCountTimerRunnable(int djsCount) {
        mAlignCountRunnable = new AlignCountRunnable(djsCount, this);
        mMainHandler.postDelayed(mAlignCountRunnable, 0 * 1000);
    }

    /**
     * user press back key
     */
    @Override
    public void onBackPressed() {
        // Back writes the user-cancel result and finishes without calling finishCheck.
        doReleaseWithError(LiveCheckError.BAS_ERROR_USER_CANCEL);
        finish();
    }

    @Override
    public void finish() {
        if (!mIsRelease) {
            doRealease();
        }
        if (null != mOrientationListener) {
            mOrientationListener.disable();
        }
        BASFaceHelper.getInstance().removeCallback(mTranCode);
        super.finish();
    }

    protected void setWindowBrightness(float value) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        winParams.screenBrightness = value;
        win.setAttributes(winParams);
    }

    public static final String getVersion() {
        return VERSION;
    }

    /**
     * Any change of display rotation stops the preview and the SDK and, unless stopDetect was
     * called, rebuilds everything through retry. The listener stays disabled when the device
     * cannot report orientation.
     */
    private void setUpOrientationListener() {
        if (null != mOrientationListener) {
            mOrientationListener.disable();
        }
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                int orientationRotation = getScreenRotation();
                if (mCurrentRotation != orientationRotation) {
                    mCurrentRotation = orientationRotation;
                    LogUtils.LOGI(TAG, "Orientation changed.");
                    hidePreview();
                    doRealease();
                    if (!mIsStopDetect) {
                        retry();
                    }
                }
            }
        };
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    protected int getScreenRotation() {
        return getWindowManager().getDefaultDisplay().getRotation();
    }

    /**
     * Uses the VIBRATE permission, which is requested together with the camera.
     */
    private void vibrate(long millis) {
        if (null == mVibrator) {
            mVibrator = ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));
        }
        mVibrator.vibrate(millis);
    }

    @Override
    public void onOpenCameraError() {
        onMotionError(LiveCheckError.BAS_ERROR_PREVIEW_ERROR);
    }

    /**
     * 重试<br/>
     */
    protected void retry() {
        LogUtils.LOGI(TAG, "Retry liveness detect.");
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (privateInit()) {
                preSet();
                resetLive();
            }
        } else {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (privateInit()) {
                        preSet();
                        resetLive();
                    }
                }
            });
        }
    }

    public void setLiveCheckCallback(ILiveCheckCallback listener) {
        this.mLiveCheckCallback = listener;
    }

    protected interface PermissionCallback {
        void onCall(boolean granted);
    }

    /**
     * Below API 23 permissions are granted at install, so the callback runs at once. Otherwise a
     * missing permission shows the explanation dialog when a rationale is due, or else requests
     * it, and the answer arrives in onRequestPermissionsResult.
     */
    protected void privateCheckPermissions(PermissionCallback callback) {
        mPermissionCallback = callback;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onCall(true);
        } else if (!privateIsGranted(PERMISSIONS)) {
            if (privateShouldShowRequestPermissionRationale(PERMISSIONS)) {
                showPermissionDialog();
            } else {
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
                mSuccess = 0;
            }
        } else {
            mPermissionCallback.onCall(true);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean privateIsGranted(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        if (null == permissions || permissions.length == 0) {
            return true;
        }
        for (String permission : permissions) {
            if (PackageManager.PERMISSION_GRANTED != this.checkSelfPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean privateShouldShowRequestPermissionRationale(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        if (null == permissions || permissions.length == 0) {
            return false;
        }
        for (String permission : permissions) {
            if (this.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PERMISSION_REQUEST_CODE == requestCode) {
            int sumResult = 0;
            for (int result : grantResults) {
                sumResult += result;
            }
            boolean isGranted = grantResults.length > 0 && 0 == sumResult;
            if (null != mPermissionCallback && isGranted) {
                mPermissionCallback.onCall(true);
            } else {
                showPermissionDialog();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_PERMISSIONS_MANUALLY) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            checkPermissions();
        }
    }

    /**
     * Built once and reused while the field holds it. The settings button opens the app's details
     * screen for a result; cancel drops the dialog and ends the check with
     * BAS_ERROR_NO_PERMISSION.
     */
    protected void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.request_permission))
                    .setMessage(getResources().getString(R.string.request_permission_msg))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.request_permission_setting),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri packageURI = Uri.parse("package:" + getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivityForResult(intent, OPEN_PERMISSIONS_MANUALLY);
                                }
                            })
                    .setNegativeButton(getResources().getString(R.string.request_permission_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (permissionDialog != null) {
                                        permissionDialog.cancel();
                                        permissionDialog = null;
                                    }
                                    onMotionError(LiveCheckError.BAS_ERROR_NO_PERMISSION);
                                }
                            })
                    .create();
        }
        if (permissionDialog != null) {
            permissionDialog.show();
        }
    }

    protected void tipsView() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive; messages that arrive
     * after it is collected are dropped.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<BASFaceBaseActivity> mActivity;

        public MainHandler(BASFaceBaseActivity activity) {
            mActivity = new WeakReference<BASFaceBaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final BASFaceBaseActivity activity = mActivity.get();
            if (null == activity) {
                return;
            }
            switch (msg.what) {
                // At the last step, stops frame pushing, copies the best-face data and runs
                // verification; otherwise starts the action at index currentStep - 1.
                case NEXT_STEP:
                    if (activity.totalStep == activity.currentStep) {
                        if (activity.cloudwalkSDK != null) {
                            activity.cloudwalkSDK.setPushFrame(false);
                        }
                        activity.getBestFace();

                        if (Builder.antiHackMethod == 1) {
                            activity.doFrontFaceLivess();
                        } else {
                            obtainMessage(SET_RESULT, 618).sendToTarget();
                        }
                    } else {
                        activity.startLivessDetect(activity.execLiveList
                                .get(activity.currentStep - 1 ));
                    }
                    break;
                case PLAY_GOOD:
                    // From the second step on, the good prompt plays and the next step waits 1 s,
                    // so the next action prompt follows it instead of starting at once.
                    if (activity.mIsSoundEnable &&
                            activity.currentStep != 1) {
                        MediaController.getInstance().playGood(activity,
                                activity.mLiveLanguage);
                        sendEmptyMessageDelayed(NEXT_STEP, 1000);
                    } else {
                        sendEmptyMessage(NEXT_STEP);
                    }

                    break;
                case UPDATE_STEP_PROCRESS:
                    activity.updateCount((Integer) msg.obj);
                    break;
                case SET_RESULT:
                    // SDK codes are translated to LiveCheckError codes before they are reported.
                    Integer errorCode = (Integer) msg.obj;
                    LogUtils.LOGI(TAG, "errorCode = " + errorCode);
                    activity.onMotionError(TransferUtils.transferErrorCode(errorCode));
                    break;
                case UPDATESTEPLAYOUT:
                    activity.isAnimationEnd = false;
                    if (activity.execLiveList != null && activity.execLiveList.size() > 0) {
                        activity.updateStepLayout(activity.execLiveList.get(activity.currentStep - 1));
                    }
                    break;
                case READY_TEXT:
                    TextView readyText = activity.tipsView;
                    break;
                case READYINFO:
                    activity.showReadyInfo((Integer) msg.obj);
                    break;
                case DETECT_READY://判断有没有人脸
                    // Removing pending copies keeps a single poll chain.
                    removeMessages(DETECT_READY);
                    if (activity.isStartDetectFace && activity.mMotionCount > 0) {
                        activity.doNextStep();
                    } else
                        sendEmptyMessageDelayed(DETECT_READY, 400);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Code 0 shows the current action's text once its animation has ended, and is skipped while no
     * hint has been sent yet; codes 2-8 and 10 show fixed hints, and other codes change nothing.
     * The tipsView hook runs first so subclasses can adjust the view.
     */
    private void showReadyInfo(int code) {
        if (code == 0 && mLastPrepareInfoTime == 0) {
            return;
        }
        tipsView = (TextView) findViewById(R.id.myinfo_view);
        tipsView();
        if (currentStep >= 0 && tipsView != null) {
            switch (code) {
                case 0:
                    if (execLiveList != null && currentStep > 0 &&
                            execLiveList.size() > currentStep - 1) {
                        if (isAnimationEnd) {
                            setMotionText(execLiveList.get(currentStep - 1));
                        }
                    }

                    break;
                case 2:
                    tipsView.setText(R.string.cloudwalk_tip_too_far);
                    break;
                case 3:
                    tipsView.setText(R.string.cloudwalk_tip_too_close);
                    break;
                case 4:
                    tipsView.setText(R.string.cloudwalk_tip_not_frontal);
                    break;
                case 5:
                    tipsView.setText(R.string.cloudwalk_tip_not_stable);
                    break;
                case 6:
                    tipsView.setText(R.string.cloudwalk_tip_too_dark);
                    break;
                case 7:
                    tipsView.setText(R.string.cloudwalk_tip_too_bright);
                    break;
                case 8:
                    tipsView.setText(R.string.cloudwalk_tip_not_center);
                    break;
                case 10:
                    tipsView.setText(R.string.cloudwalk_tip_face_shield);
                    break;
            }
        }
    }

    /**
     * Hook for subclasses to show the text for the given action code.
     */
    protected void setMotionText(int seq) {

    }

    /**
     * Maps SDK action codes to their prompt strings, and an unknown code gives an empty text. The
     * action code is passed as the second argument of onMotionUpdate.
     */
    private void updateStepLayout(int livessType) {
        String motionText = "";
        switch (livessType) {
            case 1:
                motionText = getResources().getString(R.string.cloudwalk_motion_text_mouth);
                break;
            case 6:
                motionText = getResources().getString(R.string.cloudwalk_motion_text_shake);
                break;

            case 1000:
                motionText = getResources().getString(R.string.cloudwalk_motion_text_headleft);
                break;

            case 1001:
                motionText = getResources().getString(R.string.cloudwalk_motion_text_headright);
                break;
            case 1003:
                motionText = getResources().getString(R.string.cloudwalk_motion_text_nod);
                break;
            case 1004:
                motionText = getResources().getString(R.string.cloudwalk_motion_text_eye);
                break;
        }

        onMotionUpdate(currentStep, livessType, motionText);
    }

    private void setupCallback() {
        if (mLiveCheckCallback == null) {
            setLiveCheckCallback(BASFaceHelper.getInstance().getCallback(mTranCode));
        }
    }

    /**
     * 删除结果<br/>
     */
    protected void deleteResultFiles() {
        // Deletes the align image and the recording; FileUtil.delete receives null for the
        // recording when none was requested.
        String[] resultFiles = new String[]{mAlignImagePath,mRecordingFilePath};

        for (String file : resultFiles) {
            FileUtil.delete(file);
        }
    }

    /**
     * Negative counts never reach the subclass tick hook.
     */
    private void updateCount(int count) {
        if (count >= 0) {
            onMotionCountDownTick(count);
        }
    }

    private void doRealease() {
        releaseResource();
        mIsRelease = true;
    }

    /**
     * Detaches the frame callback first so no frame reaches the SDK after cwDestory, then drops
     * queued messages and pending runnables, then destroys the SDK.
     */
    protected void releaseResource() {
        if (mCameraPreviewView != null) {
            mCameraPreviewView.setCWPreviewCallback(null);
        }
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        if (cloudwalkSDK != null) {
            cloudwalkSDK.cwDestory();
        }
    }

    private void doReleaseWithError(int errorCode) {
        doRealease();
        createErrorIntent(errorCode);
    }

    /**
     * Both outcomes use RESULT_OK; bas_result_success carries the outcome, with the error code and
     * message alongside.
     */
    private Intent createErrorIntent(int errorCode) {
        mResultIntent = new Intent();
        mResultIntent.putExtra("bas_result_success", false);
        mResultIntent.putExtra("bas_result_error_code", errorCode);
        mResultIntent.putExtra("bas_result_error_message",
                LiveCheckError.getErrorMessage(errorCode));
        setResult(RESULT_OK, mResultIntent);
        return mResultIntent;
    }

    private Intent createSuccessIntent(byte[] biometricImageData, String
            biometricVideoPath, String path) {
        // The video path is stored under result_video_data and the align image path under
        // result_image_path.
        mResultIntent = new Intent();
        mResultIntent.putExtra("bas_result_success", true);
        mResultIntent.putExtra("result_video_data",
                biometricVideoPath);
        mResultIntent.putExtra("result_image_path", path);
        setResult(RESULT_OK, mResultIntent);
        return mResultIntent;
    }

    /**
     * Copies the SDK's best, cropped, next, first and second faces and their info into Builder's
     * static fields, where doFrontFaceLivess and onMotionCompleted read them.
     */
    private void getBestFace() {
        Builder.clipedBestFaceData = cloudwalkSDK.cwGetClipedBestFace();
        Builder.bestFaceData = cloudwalkSDK.cwGetOriBestFace();
        Builder.nextFaceData = cloudwalkSDK.cwGetNextFace();
        Builder.firstFaceData = cloudwalkSDK.cwGetFirstFace();
        Builder.secondFaceData = cloudwalkSDK.cwGetSecondFace();
        Builder.bestInfo = cloudwalkSDK.cwGetBestInfo();
        Builder.nextInfo = cloudwalkSDK.cwGetNextInfo();
        Builder.firstInfo = cloudwalkSDK.cwGetFirstInfo();
        Builder.secondInfo = cloudwalkSDK.cwGetSecondInfo();
    }
}
