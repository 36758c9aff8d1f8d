/*
 * Runs a camera face liveness check. The preview view hands each frame to the SDK, and the SDK's
 * callbacks report face presence, readiness tips and the outcome of each requested motion.
 * onCreate reads the launch intent and builds an action-bar container. privateInit and preSet then
 * set orientation, camera, work paths and a random motion list, and the permission check leads to
 * SDK start and detection. MainHandler sequences the steps on the main thread: currentStep counts
 * readiness plus each passed motion, and two countdown runnables enforce time limits. Success
 * hands a Result to the registered callback; failures go through onMotionError.
 */
package com.icbc.bas.face.acitivity;

import android.Manifest;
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
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.cloudwalk.CloudwalkSDK;
import cn.cloudwalk.callback.FaceInfoCallback;
import cn.cloudwalk.callback.LivessCallBack;
import cn.cloudwalk.callback.PermissionCallback;
import cn.cloudwalk.libface.camera.Delegate;
import cn.cloudwalk.libface.define.Builder;
import cn.cloudwalk.utils.DeviceUtils;
import cn.cloudwalk.utils.DisplayUtil;
import cn.cloudwalk.utils.FileUtil;
import cn.cloudwalk.utils.LogUtils;
import cn.cloudwalk.utils.SystemUtil;

import com.icbc.bas.face.R;
import com.icbc.bas.face.base.BASFaceBaseConfig;
import com.icbc.bas.face.base.Result;
import com.icbc.bas.face.defines.ILiveCheckCallback;
import com.icbc.bas.face.defines.LiveCheckError;
import com.icbc.bas.face.utils.BASFaceHelper;
import com.icbc.bas.face.utils.I18NUtils;
import com.icbc.bas.face.utils.MediaController;
import com.icbc.bas.face.utils.RootUtil;
import com.icbc.bas.face.utils.TransferUtils;
import com.icbc.bas.face.utils.WeightRandom;
import com.icbc.bas.face.view.BASPreviewView;
import com.libface.bh.library.FaceInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base activity for subclasses. They supply their layout through setContentView and override the
 * empty hooks (onMotionUpdate, onMotionAlign, onMotionState, finishCheck, calculatePreviewSize,
 * setRootLayout, showRotateView) to show progress. The activity itself is the preview frame
 * callback, the camera delegate, and the SDK's face-info and liveness callback.
 */
public class AliveBaseActivity extends Activity implements LivessCallBack, FaceInfoCallback, BASPreviewView.CWPreviewCallback, Delegate {

    /**
     * SDK版本号
     */
    protected static final String VERSION = "6.0.1.9-bas20210811";
    /**
     * Seconds. With recording on, initParameters uses recordDuration (default this value) plus
     * this value again, so the default total is 20; the fallback branch also doubles it.
     */
    protected static final int DEFAULT_RECORDING_DURATION = 10;
    protected static final boolean DEFAULT_RECORDING_SWITCH = true;

    /**
     * Default for the motionCount extra; initParameters clamps whatever arrives into 1 to 4.
     */
    public static final int DEFAULT_MOTION_COUNT = 4;
    /**
     * Seconds each motion may take; DetectSoundRunnable passes mMotionTimeOut, which defaults to
     * this, to TimerRunnable.
     */
    public static final int DEFAULT_MOTION_TIMEOUT = 10;
    /**
     * Seconds for the alignment countdown when the alignCountDownDuration extra is absent or the
     * read fails.
     */
    public static final int DEFAULT_ALIGN_TIMEOUT = 10;//人脸对准超时时间
    /**
     * Codes 0 to 5 index MOTION_NAME. setMotionSequences1 pairs only the first four with
     * mMotionWeight by position, so a drawn code also equals its weight index.
     */
    protected static final int[] DEFAULT_MOTION_SEQUENCES = {0, 1, 2, 3, 4, 5};

    /**
     * Equal weights for the four usable motions. Used when no weights are given, or when fewer
     * weights are positive than the motions requested.
     */
    protected static final double[] DEFAULT_MOTION_WEIGHT = {1d, 1d, 1d, 1d};

    /**
     * Display names indexed by motion code, used only to build the log line of the drawn sequence.
     */
    protected static final String[] MOTION_NAME = {"眨眼", "张嘴", "左转", "右转", "点头", "摇头"};

    private static final String TAG = LogUtils.makeLogTag("AliveBaseActivity");

    protected final boolean mDebugMode = false;

    protected ImageView mLeftBtn;
    protected TextView mTitle;
    protected View mActionLayout;

    /**
     * Both must be granted before initialize runs. The request is sent with
     * PERMISSION_REQUEST_CODE so onRequestPermissionsResult can match the answer.
     */
    private final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.VIBRATE};
    private final int PERMISSION_REQUEST_CODE = 0x88;
    /**
     * Created in onCreate before privateInit. Every step change, countdown tick, tip and result
     * reaches the main thread through it.
     */
    private MainHandler mMainHandler;
    /**
     * Vertical root holding the action bar above the layout the subclass passes to setContentView.
     */
    private LinearLayout mContainer;

    /**
     * Set from getIntent in onCreate. When it is null, privateInit fails with a parameter error
     * and initParameters reads nothing.
     */
    private Intent mStartupIntent;
    protected Intent mResultIntent;

    protected PermissionCallback mPermissionCallback;
    protected ILiveCheckCallback mLiveCheckCallback;
    private OrientationEventListener mOrientationListener;

    protected int mLiveLanguage;
    protected Vibrator mVibrator;

    protected String mLibFilesDirPath;
    protected String mRootPath;
    protected String mRecordingDirectorPath;
    protected String mRecordingFilePath;
    protected String mAlignImagePath;

    protected String mImagePath;
    private byte[] mAlignImageData;
    protected String mTranCode;

    protected int mMotionTimeOut;
    protected int mMotionCount;
    protected double[] mMotionWeight;
    protected boolean mIsSoundEnable;

    /**
     * Read before super.onCreate to decide on FLAG_SECURE, and read again in initParameters, where
     * it also selects the recording paths.
     */
    protected boolean mIsRecoding;
    protected int mRecordingDuration;
    /**
     * Static, so one value is shared by every instance. privateResetVariables sets it to true, and
     * initParameters then applies the saveBestImgEnable extra.
     */
    public static boolean mIsSaveBestImgEnable = true;

    protected int mCurrentMotion = -1;

    protected int mScreenWidth = 0;
    protected int mScreenHeight = 0;
    protected int mPreviewWidth = 0;
    protected int mPreviewHeight = 0;

    /**
     * 0 to 3 from the orientation extra. checkIfMiMix maps it to portrait, landscape, reverse
     * portrait or reverse landscape; any other value gives portrait.
     */
    protected int mOrientation = 0;
    protected int mCameraFacing = -1;
    /**
     * Last display rotation recorded. The orientation listener restarts detection only when the
     * live rotation differs from it.
     */
    protected int mCurrentRotation;

    /**
     * 0 after reset or a permission request, 1 once detectFaceInfo has seen a face, 2 after
     * onResume has handled an interruption, so that error is raised once.
     */
    protected int mSuccess = 0;
    /**
     * Set by doRealease so that finish and onDestroy release the SDK only if nothing has released
     * it already.
     */
    protected boolean mIsRelease = false;

    protected BASPreviewView mCwDetectPreview;

    private int[] mMotionSequences;
    protected int orientation;

    /**
     * 0 until detectReady raises it to 1, then raised by one per passed motion. Increments and the
     * reset in resetLive take the class lock.
     */
    protected int currentStep;

    /**
     * Return code of cwStart. Only 0 lets startDetectThread configure the SDK; any other value is
     * reported as an init error.
     */
    public int initRet;
    /**
     * Action codes of the drawn motions in order. Handlers read index currentStep - 1, so step 1
     * runs the first motion.
     */
    public List<Integer> execLiveList;
    /**
     * Motion code currently being checked, or -1 when none; used for the spoken prompt and passed
     * to cwStartLivess.
     */
    private int currentLivessType;


    //是否支持对准超时
    protected boolean mAlignCountDownEnable = true;
    //剩余时间
    protected int mAlignCountDuration = 10;

    protected boolean mIsMiMix1or2 = false;

    public CloudwalkSDK cloudwalkSDK;
    private TimerRunnable mFaceTimerRunnable;

    /**
     * Set by stopDetect. While true, the orientation listener releases resources but does not
     * retry. privateResetVariables clears it.
     */
    protected boolean mIsStopDetect = false;

    /**
     * Set from the permission callback. onResume calls resetLive only when it is true.
     */
    protected boolean mIsHasPermission = false;

    /**
     * 是否已经赋值给result
     */
    boolean isSetResult;
    private AlignCountRunnable mAlignCountRunnable;
    /**
     * NEXT_STEP compares currentStep with this to choose between starting the next motion and
     * finishing the check. privateResetVariables sets it to 0.
     */
    protected int totalStep;
    /**
     * Time of the last tip forwarded by detectInfo; it spaces tips at least one second apart and
     * gates the empty tip in showReadyInfo.
     */
    long mLastPrepareInfoTime = 0;

    /**
     * Shared handler for the action bar. The left button routes to onLeftClick and the title to
     * the onClickTitle hook.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.actionbar_left_btn) {
                onLeftClick(v);
            } else if (id == R.id.actionbar_title) {
                onClickTitle(v);
            }
        }
    };


    /**
     * 清除缓存的最优人脸图片
     */
    private void clearBestFace() {
        cloudwalkSDK.cwClearBestFace();
    }

    /**
     * Carries the outcome in extras: success false, the code, and the message from LiveCheckError.
     * The activity result code is RESULT_OK on both error and success.
     */
    private Intent createErrorIntent(int errorCode) {
        mResultIntent = new Intent();
        mResultIntent.putExtra("bas_result_success", false);
        mResultIntent.putExtra("bas_result_error_code", errorCode);
        mResultIntent.putExtra("bas_result_error_message", LiveCheckError.getErrorMessage(errorCode));
        setResult(Activity.RESULT_OK, mResultIntent);
        return mResultIntent;
    }

    /**
     * Ensures the parent folder exists. Always returns true when the folder was already there,
     * even after clearing it, and returns the mkdirs result otherwise.
     */
    private boolean createParentFile(String path) {
        File file = new File(path);
        File parentDir = file.getParentFile();
        if (!parentDir.exists()) {
            return parentDir.mkdirs();
        } else {//删除目录下已有文件
            // An existing folder is emptied file by file. initParameters calls this twice for the
            // same result folder, so a second call finds the folder and clears it again.
            File[] listFiles = parentDir.listFiles();
            if (listFiles != null && listFiles.length != 0) {
                for (int i = 0; i < listFiles.length; i++) {
                    listFiles[i].delete();
                }
            }
        }
        return true;
    }

    /**
     * Stores the recording path under result_video_data and the image path under
     * result_image_path; the byte array argument is not put into the intent.
     */
    private Intent createSuccessIntent(byte[] videoData, String videoPath, String imagePath) {
        mResultIntent = new Intent();
        mResultIntent.putExtra("result_video_data", videoPath);
        mResultIntent.putExtra("result_image_path", imagePath);
        setResult(Activity.RESULT_OK, mResultIntent);
        return mResultIntent;
    }

    /**
     * Set by the final step in doNextStep and by doFrontFaceLivess. While true,
     * onActionNotStandard no longer ends the check.
     */
    boolean isLivePass;

    /**
     * 纯动作类活体,动作执行完毕，调用，然后返回脸结果
     */
    private void doFrontFaceLivess() {
        // A return of 0 from cwVerifyBestImg counts as a pass; any other value fails the check.
        int ret = cloudwalkSDK.cwVerifyBestImg();
        if (ret == 0) {
            isLivePass = true;
        } else {
            isLivePass = false;
        }
        // Only antiHackMethod 1 completes the check here. A pass leads to onMotionCompleted, and a
        // failure leads to onMotionError with a code mapped by TransferUtils.
        if (Builder.antiHackMethod == 1) {
            if (isLivePass) {
                LogUtils.LOGI(TAG, "Call LiveCheckCallback.");
                createSuccessIntent(Builder.bestFaceData, mRecordingFilePath, mAlignImagePath);
                // The best image is written only if present and the save switch from the intent is on.
                if (Builder.bestFaceData != null && mIsSaveBestImgEnable) {
                    FileUtil.writeByteArrayToFile(Builder.bestFaceData, mAlignImagePath);
                }
                onMotionCompleted(Builder.bestFaceData, mRecordingFilePath);
            } else {
                onMotionError(TransferUtils.transferErrorCode(75003902));
            }
        } else {
            // Any other antiHackMethod value ends the check through SET_RESULT with code 618,
            // which MainHandler maps and passes to onMotionError.
            mMainHandler.obtainMessage(SET_RESULT, 618).sendToTarget();
        }
    }

    /**
     * 动作执行完毕后的操作
     */
    private void doNextStep() {
        // Step 1 is the first step after readiness, so a face reached alignment in time and the
        // alignment countdown is stopped.
        if (currentStep == 1 && mAlignCountDownEnable) {
            stopAlignCountTimerRunnable();
        }
        MediaController.getInstance().stop();
        // Step 1 shows its layout after 250 ms. Later steps wait 1500 ms, leaving room for the
        // praise sound queued by PLAY_GOOD. The final step shows no new layout and marks the pass.
        if (currentStep == 1) {
            mMainHandler.sendEmptyMessageDelayed(UPDATESTEPLAYOUT, 250);
        } else if (totalStep == currentStep) {
            isLivePass = true;
        } else {
            mMainHandler.sendEmptyMessageDelayed(UPDATESTEPLAYOUT, 1500);
        }
        // PLAY_GOOD is posted on every path and in turn posts NEXT_STEP, which either starts the
        // next motion or finishes the check.
        mMainHandler.sendEmptyMessageDelayed(PLAY_GOOD, 250);


    }


    /**
     * 释放资源
     */
    private void doRealease() {
        // Marks the release done so that finish and onDestroy do not repeat it.
        releaseResource();
        mIsRelease = true;
    }


    /**
     * 发生错误时，释放资源，并组装返回Intent
     *
     * @param errorCode 错误码
     */
    private void doReleaseWithError(int errorCode) {
        // Used by onMotionError and onBackPressed: the SDK is destroyed first, then the error
        // result is set on the activity.
        releaseResource();
        createErrorIntent(errorCode);
    }

    /**
     * 获取缓存的最优人脸相关信息
     */
    private void getBestFace() {
        // Copies the SDK's cached images and info strings into Builder's static fields.
        // doFrontFaceLivess and onMotionCompleted read them from there after frame pushing has
        // stopped.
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

    /**
     * 隐藏预览
     */
    private void hidePreview() {
        // Stops only the camera preview; SDK resources are left to doRealease.
        if (mCwDetectPreview != null) {
            mCwDetectPreview.stopCameraPreview();
        }
    }

    /**
     * Looks up the result callback if none is set, and registers this activity on the SDK and on
     * the preview view. Each target is skipped when it is still null.
     */
    private void initCallBack() {
        if (mLiveCheckCallback == null) {
            setLiveCheckCallback(BASFaceHelper.getInstance().getCallback(mTranCode));
        }
        if (this.cloudwalkSDK != null) {
            this.cloudwalkSDK.cwFaceInfoCallback(this);
            this.cloudwalkSDK.cwLivessInfoCallback(this);
        }

        if (mCwDetectPreview != null) {
            mCwDetectPreview.setCWPreviewCallback(this);
            mCwDetectPreview.setDelegate(this);
        }

    }

    private boolean initLiveDetect() {
        // Fetches the SDK singleton and starts it. A nonzero initRet is mapped to an init error
        // code and reported through onMotionError before false is returned.
        cloudwalkSDK = CloudwalkSDK.getInstance();
        initRet = cloudwalkSDK.cwStart(this);
        LogUtils.LOGI(TAG, "initRet = " + initRet);
        switch (initRet) {
            case 0:
                LogUtils.LOGI("sdk init", "initRet = " + initRet);
                break;
            default:
                onMotionError(TransferUtils.transferSDKInitErrorCode(initRet));
                return false;
        }
        return true;
    }

    /**
     * initLiveDetect must run first, because initCallBack registers on the SDK instance it fetches
     * and on the preview view that initializeView finds. initialize ignores its result; the caller
     * checks initRet instead.
     */
    private void initialize() {
        initLiveDetect();
        initializeView();
        privateShowRotateView();
        initializeTimer();
        initCallBack();
    }

    /**
     * Order matters. Variables are reset before the extras are read. Paths exist before
     * initParameters builds file names under them. tranCode is read before setupCallback looks up
     * the callback. The permission check, which starts the SDK, comes last.
     */
    private void preSet() {
        privateResetVariables();
        setMaxBrightness();
        setFullScreen();
        initWorkspacePath();
        initParameters();
        setRootLayout();
        setupCallback();
        calculatePreviewSize();
        //1.检查权限
        checkPermissions();
    }

    /**
     * Returns false, after reporting an error, when there is no startup intent or the device fails
     * the CPU library check. Both onCreate and retry skip preSet in that case.
     */
    private boolean privateInit() {
        // Runs first so the error tables are ready before any onMotionError below builds a
        // message.
        LiveCheckError.init(this);

        if (this.mStartupIntent == null) {
            //直接返回失败
            LogUtils.LOGI(TAG, "启动Intent为null，可能为系统异常.");
            onMotionError(LiveCheckError.BAS_ERROR_PARAM_TRANSFER);
            return false;
        }

        // A rooted device is reported to onMotionError with code 30000.
        if (RootUtil.isDeviceRooted()) {
            onMotionError(30000);
        }

        // The orientation extra must be read before checkIfMiMix, which chooses the screen
        // orientation from it.
        this.setupScreenRotation();
        this.checkIfMiMix();
        if (!DeviceUtils.isCPULibSupport()) {
            onMotionError(LiveCheckError.BAS_ERROR_UNSUPPORTED_DEVICE);
            return false;
        }
        this.setupCameraFacing();
        return true;
    }

    @TargetApi(23)
    private boolean privateIsGranted(String[] permissions) {
        if ((permissions == null) || (permissions.length == 0)) {
            return true;
        }
        for (String permission : permissions) {
            if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns per-check state to defaults before initParameters fills it again. preSet calls it on
     * first creation and on every retry, and it ends with the resetVariables hook for subclasses.
     */
    private void privateResetVariables() {
        // let the gc reclaims these objects..

        mMotionWeight = null;
        mMotionCount = 0;
        mMotionSequences = null;
        mMotionTimeOut = 7;

        mIsRecoding = false;
        mRecordingDuration = 0;
        mRecordingDirectorPath = null;
        mImagePath = null;
        mAlignImagePath = null;
        mAlignImageData = null;
        mRecordingFilePath = null;
        mIsSaveBestImgEnable = true;
        mTranCode = null;
        mResultIntent = null;

        mCurrentMotion = -1;
        totalStep = 0;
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

    @TargetApi(23)
    private boolean privateShouldShowRequestPermissionRationale(String[] permissions) {
        if ((permissions == null) || (permissions.length == 0)) {
            return false;
        }
        for (String permission : permissions) {
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    private void privateShowRotateView() {
        // Only on the devices flagged in checkIfMiMix and only at a 180-degree rotation is the
        // subclass asked to show its rotate view.
        int rotation = getScreenRotation();
        if (mIsMiMix1or2 && rotation == Surface.ROTATION_180) {
            showRotateView();
        }
    }

    /**
     * Starts a new attempt from readiness. Called from onResume when permission is held, and from
     * retry.
     */
    private void resetLive() {
        if (mMainHandler != null) {
            // Drops queued step, timer and result messages left over from an earlier attempt.
            mMainHandler.removeCallbacksAndMessages(null);
        }
        //在活体下一个动作的时候，如果不把编译器里缓存的图片清除，还是上一张图片，造成停顿的多张一样图片。
        Builder.bestFaceData = null;
        Builder.clipedBestFaceData = null;
        isLivePass = false;
        if (mIsSoundEnable) {
            MediaController.getInstance().playNotice(this, MediaController.VOICE_PREPARE, mLiveLanguage);
        }

        isSetResult = false;
        synchronized (AliveBaseActivity.class) {
            currentStep = 0;
        }
        // Cleared so that readiness waits for a fresh face report from detectFaceInfo.
        isStartDetectFace = false;
        startDetectThread();

        // cwStartCamera runs every time. When a preview is already running, it is stopped and
        // shown again.
        if (null != mCwDetectPreview) {
            mCwDetectPreview.cwStartCamera();
            if (mCwDetectPreview.getPreviewing()) {
                mCwDetectPreview.stopCameraPreview();
                mCwDetectPreview.showCameraPreview();
            }
        }
    }

    /**
     * Replaces any earlier listener. A change in display rotation hides the preview, releases the
     * SDK, and restarts the whole setup through retry unless detection was stopped.
     */
    private void setUpOrientationListener() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (mCurrentRotation != getScreenRotation()) {
                    mCurrentRotation = getScreenRotation();
                    LogUtils.LOGI(TAG, "Orientation changed.");
                    //1.隐藏相机预览
                    hidePreview();
                    //2.释放资源
                    doRealease();
                    //3.重试
                    if (!mIsStopDetect) {
                        retry();
                    }
                }
            }
        };
        // The listener is enabled only when the sensor can report orientation; otherwise rotation
        // changes go unnoticed.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    private void setupCallback() {
        // The callback is found by mTranCode, so this must run after initParameters has read
        // tranCode.
        if (null == mLiveCheckCallback) {
            setLiveCheckCallback(BASFaceHelper.getInstance().getCallback(mTranCode));
        }
    }

    private void setupStartupIntent() {
        //接收打开界面的意图
        mStartupIntent = getIntent();
    }

    /**
     * Built once and shown again on later calls. onActivityResult dismisses it when the settings
     * screen returns.
     */
    private AlertDialog permissionDialog = null;

    private void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.request_permission))
                    .setMessage(getResources().getString(R.string.request_permission_msg))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.request_permission_setting),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the app's system settings page. Its return arrives in
                                    // onActivityResult with OPEN_PERMISSIONS_MANUALLY, which
                                    // checks permissions again.
                                    Uri packageURI = Uri.parse("package:" + getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivityForResult(intent, OPEN_PERMISSIONS_MANUALLY);
                                }
                            })
                    .setNegativeButton(getResources().getString(R.string.request_permission_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining ends the check with the no-permission error.
                                    onMotionError(LiveCheckError.BAS_ERROR_NO_PERMISSION);
                                }
                            })
                    .create();
        }
        if (permissionDialog != null) {
            permissionDialog.show();
        }
    }

    private void showReadyInfo(int status) {
        // An empty tip is skipped only while no tip has been timed yet. Codes 2 to 8 and 10 set a
        // tip string; other codes leave the text unchanged.
        if (status == 0 && mLastPrepareInfoTime == 0) {
            return;
        }
        if (currentStep >= 0) {
            TextView textView = findViewById(R.id.myinfo_view);
            if (textView != null) {
                switch (status) {
                    case 0:
                        textView.setText("");
                        break;
                    case 2:
                        textView.setText(R.string.cloudwalk_tip_too_far);
                        break;
                    case 3:
                        textView.setText(R.string.cloudwalk_tip_too_close);
                        break;
                    case 4:
                        textView.setText(R.string.cloudwalk_tip_not_frontal);
                        break;
                    case 5:
                        textView.setText(R.string.cloudwalk_tip_not_stable);
                        break;
                    case 6:
                        textView.setText(R.string.cloudwalk_tip_too_dark);
                        break;
                    case 7:
                        textView.setText(R.string.cloudwalk_tip_too_bright);
                        break;
                    case 8:
                        textView.setText(R.string.cloudwalk_tip_not_center);
                        break;
                    case 10:
                        textView.setText(R.string.cloudwalk_tip_face_shield);
                        break;
                    default:
                        break;
                }
            }
        }


    }


    /**
     * Posted with no delay, so the first tick reports the full count at once.
     */
    private void startAlignCountTimerRunnable(int count) {
        mAlignCountRunnable = new AlignCountRunnable(count, this);
        mMainHandler.postDelayed(mAlignCountRunnable, 0);
    }

    /**
     * Starts no thread of its own. With a started SDK it clears the cached best face, sets
     * live-detect work, resets the target, sets stage 1 and turns on frame pushing; otherwise it
     * reports the init error.
     */
    private void startDetectThread() {
        if (initRet == 0 && cloudwalkSDK != null) {
            clearBestFace();//清空上次识别保存的最优图片信息
            cloudwalkSDK.setWorkType(CloudwalkSDK.DetectType.LIVE_DETECT);
            cloudwalkSDK.cwResetLivenessTarget();
            cloudwalkSDK.setStageflag(1);
            cloudwalkSDK.setPushFrame(true);
        } else {
            onMotionError(TransferUtils.transferSDKInitErrorCode(initRet));
        }
        // The alignment countdown starts from the current mAlignCountDuration, which an earlier
        // countdown may already have lowered.
        if (mAlignCountDownEnable) {
            startAlignCountTimerRunnable(mAlignCountDuration);
        }
    }

    /**
     * Set in onStop and cleared in onResume. While set, detectLivess ignores results.
     */
    boolean isStop;

    /**
     * Written in detectFaceInfo, which hands UI work to runOnUiThread, and read by the handler and
     * by setSoundEnable, so the field is volatile.
     */
    volatile boolean isStartDetectFace;

    /**
     * Records the motion, plays its spoken prompt when sound is on, and 100 ms later lets
     * DetectSoundRunnable start the timer and the SDK check for that motion.
     */
    private void startLivessDetect(int type) {
        currentLivessType = type;
        isFirst = true;
        if (mIsSoundEnable) {
            if (currentLivessType != -1) {
                MediaController.getInstance().playNotice(this, currentLivessType, mLiveLanguage);
            }
        }
        if (mMainHandler != null && isFirst) {
            isFirst = false;
            mMainHandler.postDelayed(mDetectSoundRunnable, 100);
        }
    }

    /**
     * TimerRunnable reposts whatever instance this field holds, so stopTimerRunnable must flag the
     * current instance to end the countdown.
     */
    private void startTimerRunnable(int count) {
        mFaceTimerRunnable = new TimerRunnable(count, this);
        mMainHandler.postDelayed(mFaceTimerRunnable, 0);
    }

    private void updateCount(int count) {
        // The timer also sends its count after decrementing below zero, but negative values never
        // reach the hook.
        if (count >= 0) {
            onMotionCountDownTick(count);
        }
    }

    /**
     * Passes the step number and the motion's action code to onMotionUpdate, which vibrates in
     * this class.
     */
    private void updateStepLayout(int step) {
        LogUtils.LOGI(TAG, "currentStep = " + currentStep);
        onMotionUpdate(currentStep, step);
    }

    private void vibrate(long duration) {
        // The vibrator service is fetched on first use and then kept.
        if (mVibrator == null) {
            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
        mVibrator.vibrate(duration);
    }

    protected void changeCameraFacing() {
        // Flips between the front and back camera ids, then stops detection and runs retry to
        // rebuild the session.
        mCameraFacing = mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        //停止检测，再retry
        stopDetect();
        retry();
    }

    /**
     * 检查是否为Mi mix
     */
    @SuppressLint("SourceLockedOrientationActivity")
    protected void checkIfMiMix() {
        //根据orientation配置activity不同的显示方向
        int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Model names containing "mix" (any case) and no "3" get sensor portrait, which allows
        // upside-down portrait, but only when orientation 0 was requested. Those devices also get
        // the rotation listener and the mIsMiMix1or2 flag.
        String deviceModel = Build.MODEL;
        if ((deviceModel != null)
                && deviceModel.toLowerCase().contains("mix")
                && !deviceModel.contains("3")
                && (mOrientation == 0)
        ) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            this.setUpOrientationListener();
            mIsMiMix1or2 = true;
            LogUtils.LOGI(TAG, "Device: MI Mix or MI Mix 2.");
        } else {
            // Every other device gets a fixed orientation from the orientation extra, with
            // portrait as the fallback for out-of-range values.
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
                default:
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
            setRequestedOrientation(requestedOrientation);
            LogUtils.LOGI("屏幕方向: %d.", "" + (requestedOrientation * 90));
        }
        // Recorded as the baseline the orientation listener compares against.
        mCurrentRotation = getScreenRotation();
    }


    /**
     * Once permission is granted, the callback starts the SDK and views, then configures detection
     * only if cwStart returned 0. Without permission it only logs; the dialog path handles the
     * user.
     */
    protected void checkPermissions() {
        // 申请权限
        privateCheckPermissions(new PermissionCallback() {
            @Override
            public void onCall(boolean granted) {
                // Remembered so that onResume can restart detection only when the camera may be
                // used.
                mIsHasPermission = granted;
                if (granted) {
                    LogUtils.LOGI(AliveBaseActivity.TAG, getString(R.string.bas_msg_has_permission));
                    // 执行业务
                    // 初始化变量
                    AliveBaseActivity.this.initialize();
                    if (initRet == 0) {
                        startDetectThread();   /* 开启检测线程*/
                    }

                } else {
                    LogUtils.LOGI(AliveBaseActivity.TAG, "checkPermissionscheckPermissions");
                }
            }
        });
    }

    /**
     * Removes the align image and the recording built by initParameters.
     */
    public void deleteResultFiles() {
        String[] filePathArray = new String[]{mAlignImagePath, mRecordingFilePath};
        for (String currentPath : filePathArray) {
            FileUtil.delete(currentPath);
        }
    }


    @Override
    public void detectFaceInfo(FaceInfo[] faceInfoArray, int size) {
        long cur = System.currentTimeMillis();
        if (size > 0) {
            //人脸合法
            LogUtils.LOGI(TAG, "faceInfo = " + faceInfoArray[0].toString());
            // Set on every call with a face, even inside the throttle window. onResume reads it to
            // detect an interrupted check.
            mSuccess = 1;
            if ((cur - lastTime) > 1000) {
                // onMotionState runs on the calling thread, while onMotionAlign is moved to the UI
                // thread.
                onMotionState(FaceInfo.FaceState.NORMAL, null, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onMotionAlign(FaceInfo.FaceState.NORMAL, FaceInfo.FaceDistance.NORMAL);
                    }
                });
                lastTime = cur;
                // The readiness path in detectReady and DETECT_READY waits for this to be true.
                isStartDetectFace = true;
            }
        } else {
            //无人脸或人脸不合法
            if ((cur - lastTime) > 1000) {
                // Without a face, the flag is cleared so readiness keeps polling.
                onMotionState(FaceInfo.FaceState.MISSED, null, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onMotionAlign(FaceInfo.FaceState.MISSED, FaceInfo.FaceDistance.UNKNOWN);
                    }
                });
                lastTime = cur;
                isStartDetectFace = false;
            }

        }

    }

    /**
     * Time of the last face report, shared by both branches of detectFaceInfo.
     */
    private long lastTime = 0;

    @Override
    public void detectFinished() {

    }

    @Override
    public void detectInfo(int status) {
        long cur = System.currentTimeMillis();
        // At most one tip per second is sent; other statuses in between are dropped.
        if (cur - mLastPrepareInfoTime > 1000) {
            mLastPrepareInfoTime = cur;
            mMainHandler.obtainMessage(READYINFO, status).sendToTarget();
        }
    }


    @Override
    public void detectLivess(int livesStatus, byte[] data) {
        // The SDK is stopped on every result, but only status codes 600..605 advance the step;
        // anything else ends the check with that status as the error.
        cloudwalkSDK.cwStopLivess();
        stopTimerRunnable();
        // Results are ignored after onStop has set isStop. Both flags are cleared again in
        // onResume.
        if (!isSetResult && !isStop) {
            // 只有以下状态码进入下一步
            switch (livesStatus) {
                case 600:
                case 601:
                case 602:
                case 603:
                case 604:
                case 605:
                    // Same lock as the reset in resetLive, so the increment and the zeroing cannot
                    // interleave.
                    synchronized (AliveBaseActivity.class) {
                        this.currentStep++;
                    }
                    doNextStep();
                    break;
                default:
                    // Any other status, as the existing rule says, goes to SET_RESULT, where
                    // TransferUtils maps it for onMotionError.
                    mMainHandler.obtainMessage(SET_RESULT, livesStatus).sendToTarget();
                    break;
            }
        }


    }


    @Override
    public void detectReady() {
        // Clears any standing tip text now that the SDK reports readiness.
        mMainHandler.obtainMessage(READY_TEXT, 0).sendToTarget();
        // Moves from 0 to 1 on the first readiness report; later steps are counted in
        // detectLivess.
        synchronized (AliveBaseActivity.class) {
            this.currentStep++;
        }
        // The SDK check is stopped here; the next motion starts only after NEXT_STEP.
        cloudwalkSDK.cwStopLivess();
        if (isStartDetectFace) {
            doNextStep();

        } else {
            // Without a current face report, DETECT_READY rechecks every 400 ms until a face is
            // seen.
            mMainHandler.sendEmptyMessageDelayed(DETECT_READY, 400);
        }


    }

    @Override
    public void finish() {
        if (mIsRelease == false) {
            doRealease();
        }
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        BASFaceHelper.getInstance().removeCallback(mTranCode);
        super.finish();
    }

    /**
     * Shortcut with no extras. onMotionError calls it with false and onMotionCompleted with true.
     */
    protected void finishCheck(boolean success) {
        this.finishCheck(success, null);
    }

    /**
     * Empty here. A subclass that returns data or closes the screen at the end of a check does so
     * by overriding this.
     */
    public void finishCheck(boolean success, final Bundle extras) {

    }

    protected void calculatePreviewSize() {
    }

    /**
     * Returns one of the Surface.ROTATION_ values of the current display.
     */
    protected int getScreenRotation() {
        return getWindowManager().getDefaultDisplay().getRotation();
    }


    /**
     * Pattern gives twelve digits, two each for year, month, day, hour, minute and second, naming
     * one work folder per start.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");

    /**
     * Builds the disk cache path plus a fixed folder and a timestamped folder ending in _live, and
     * creates it. Each call within a new second gives a new folder.
     */
    protected String getWorkingRootPath() {
        StringBuilder sb = new StringBuilder(FileUtil.getDiskCachePath(this));
        sb.append(File.separator).append("cloudwalk").append(File.separator).append(sdf.format(new Date())).append("_live");
        String path = sb.toString();

        FileUtil.mkDir(path);
        return path;
    }

    /**
     * Returns at once without an intent, leaving the values from privateResetVariables.
     */
    protected void initParameters() {
        if (this.mStartupIntent == null) {
            return;
        }
        /*
         * 设置动作数量、超时时间及权重。
         */
        try {
            // motionWeight may be absent; setMotionSequences1 then fills equal weights.
            this.mMotionCount = this.mStartupIntent.getIntExtra("motionCount", DEFAULT_MOTION_COUNT);
            this.mMotionTimeOut = this.mStartupIntent.getIntExtra("motionTimeout", DEFAULT_MOTION_TIMEOUT);
            this.mMotionWeight = this.mStartupIntent.getDoubleArrayExtra("motionWeight");
        } catch (Exception e) {
            this.mMotionCount = DEFAULT_MOTION_COUNT;
            this.mMotionWeight = DEFAULT_MOTION_WEIGHT;
            this.mMotionTimeOut = DEFAULT_MOTION_TIMEOUT;
        }

        //动作取值范围为(1-4)
        if (this.mMotionCount < 1) {
            // Clamped to 1..4: a request of 0 gives one motion and a request of 7 gives four.
            this.mMotionCount = 1;
        } else if (this.mMotionCount > 4) {
            this.mMotionCount = 4;
        }

        // Needs mMotionCount and mMotionWeight set above; it draws the motions and fills
        // execLiveList.
        setMotionSequences1();

        try {
            // 设置是否开启录制
            this.mIsRecoding = this.mStartupIntent.getBooleanExtra("isRecording", DEFAULT_RECORDING_SWITCH);
            this.mLiveLanguage = this.mStartupIntent.getIntExtra("language", 0);
            this.mIsSoundEnable = this.mStartupIntent.getBooleanExtra("soundEnable", true);
            this.mIsSaveBestImgEnable = this.mStartupIntent.getBooleanExtra("saveBestImgEnable", true);
            this.mAlignCountDownEnable = this.mStartupIntent.getBooleanExtra("alignCountDownEnable", true);
            this.mAlignCountDuration = this.mStartupIntent.getIntExtra("alignCountDownDuration", DEFAULT_ALIGN_TIMEOUT);
            // Without recording the total is recordDuration (default motion timeout) plus the
            // alignment seconds, e.g. 10 + 10 = 20 with defaults.
            this.mRecordingDuration = this.mStartupIntent.getIntExtra("recordDuration", mMotionTimeOut) + this.mAlignCountDuration;
            this.mTranCode = this.mStartupIntent.getStringExtra("tranCode");
        } catch (Exception e) {
            this.mIsRecoding = DEFAULT_RECORDING_SWITCH;
            this.mRecordingDuration = DEFAULT_RECORDING_DURATION * 2;
            this.mLiveLanguage = 0;
            this.mIsSoundEnable = true;
            this.mIsSaveBestImgEnable = true;
            this.mAlignCountDownEnable = true;
            this.mAlignCountDuration = DEFAULT_ALIGN_TIMEOUT;
            this.mTranCode = "";
        }
        // The current time in milliseconds makes the image name unique, e.g.
        // result/face_<millis>.jpg under mLibFilesDirPath.
        this.mImagePath = String.format("%s/result/face_%s.jpg", this.mLibFilesDirPath, System.currentTimeMillis());
        createParentFile(this.mImagePath);
        // The align image sits beside it in the same folder, with the face_ prefix replaced by
        // align_.
        this.mAlignImagePath = this.mImagePath.replace("face_", "align_");
        createParentFile(this.mAlignImagePath);
        //设置国际化
        I18NUtils.changeLanguage(this.mLiveLanguage, this);
        //如果启用了录制功能
        if (this.mIsRecoding) {
            //采用默认路径参数。

            this.mRecordingDirectorPath = String.format("%s/result/", this.mLibFilesDirPath);
            this.mRecordingFilePath = String.format("%salive.mp4", this.mRecordingDirectorPath);
            // With recording on, the earlier total is replaced by recordDuration (default 10) plus
            // 10 seconds, giving 20 by default.
            this.mRecordingDuration = this.mStartupIntent.getIntExtra("recordDuration", DEFAULT_RECORDING_DURATION) + DEFAULT_RECORDING_DURATION;
        }
    }

    /**
     * Always returns true. With a root it creates a bas-face subfolder that later holds the result
     * folder.
     */
    protected boolean initWorkspacePath() {
        this.mRootPath = getWorkingRootPath();
        if (this.mRootPath == null) {
            return true;
        }
        this.mLibFilesDirPath = String.format("%s/%s", this.mRootPath, "bas-face");
        File file = new File(this.mLibFilesDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return true;
    }

    protected void initializeTimer() {

    }

    /**
     * The subclass layout must contain bas_live_camera_preview; the view is used without a null
     * check. Camera id and screen orientation are applied before the camera starts.
     */
    protected void initializeView() {
        mCwDetectPreview = findViewById(R.id.bas_live_camera_preview);
        mCwDetectPreview.setVisibility(View.VISIBLE);
        orientation = getResources().getConfiguration().orientation;
        mCwDetectPreview.setScreenOrientation(orientation);
        mCwDetectPreview.setCaremaId(mCameraFacing);
    }

    /**
     * 程序当前是否在前台
     *
     * @return true, 在前台, false, 在后台
     */
    public boolean isAppOnForeground() {
        // True only when a running process has this package's name and foreground importance; a
        // null process list gives false.
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the status against a fixed set of six codes; any other value gives false.
     */
    public boolean isDetectAttack(int status) {
        return (status == 700)
                || (status == 701)
                || (status == 702)
                || (status == 703)
                || (status == 704)
                || (status == 75003901);
    }

    public boolean isSaveBestImgEnable() {
        return mIsSaveBestImgEnable;
    }

    public boolean isSoundEnable() {
        return mIsSoundEnable;
    }

    @Override
    public void onActionNotStandard(int status) {

        // Ignored before readiness and after a pass. Otherwise the SDK check stops and the status
        // ends the check through SET_RESULT.
        if (currentStep != 0 && !isLivePass) {
            if (cloudwalkSDK != null)
                cloudwalkSDK.cwStopLivess();
            //接口提示当前步骤动作不规范，
            mMainHandler.obtainMessage(SET_RESULT, status).sendToTarget();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the settings page, the dialog is closed and permissions are checked
        // again. A grant then runs the full initialize path.
        if (requestCode == OPEN_PERMISSIONS_MANUALLY) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            checkPermissions();
        }
    }

    protected void onAlignCountDownTick(float countDuration) {
        LogUtils.LOGI(TAG, " onAlignCountDownTick = " + countDuration);
    }

    @Override
    public void onBackPressed() {
        doReleaseWithError(LiveCheckError.BAS_ERROR_USER_CANCEL);
        finish();
    }

    @Override
    public void onCWPreviewFrame(byte[] data, int width, int height, int format, int degree, int cameraId) {
        cloudwalkSDK.cwPushFrame(data, width, height, format, degree, cameraId);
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
    protected void onCreate(Bundle savedInstanceState) {

        // The intent must be read before super.onCreate so that the FLAG_SECURE choice below is
        // known early.
        this.setupStartupIntent();
        this.setWindowBrightness(1.0f);
        try {
            this.mIsRecoding = this.mStartupIntent.getBooleanExtra("isRecording", DEFAULT_RECORDING_SWITCH);
        } catch (Exception e) {
            this.mIsRecoding = DEFAULT_RECORDING_SWITCH;
        }
        super.onCreate(savedInstanceState);

        if (!mIsRecoding) {//不可录制
            // Without recording, the window is marked secure, which blocks screenshots and screen
            // capture of the check.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        Log.i("BASFace Version: %s.", VERSION);
        mContainer = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.setLayoutParams(params);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        // The action bar sits at the top of mContainer. setContentView later adds the subclass
        // layout below it.
        mActionLayout = getLayoutInflater().inflate(R.layout.cloudwalk_actionbar_layout, null);
        mTitle = mActionLayout.findViewById(R.id.actionbar_title);
        mLeftBtn = mActionLayout.findViewById(R.id.actionbar_left_btn);

        mTitle.setOnClickListener(listener);
        mLeftBtn.setOnClickListener(listener);
        // The action bar has a fixed height of 45 dp, converted to pixels for this display.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 45));
        mContainer.addView(mActionLayout, lp);
        // Handler and sound runnable must exist before privateInit, because its error paths and
        // the later steps post through them.
        mMainHandler = new MainHandler(this);
        mDetectSoundRunnable = new DetectSoundRunnable(this);
        if (this.privateInit()) {
            this.preSet();
        }
    }

    @Override
    protected void onDestroy() {
        // Mirrors finish: releases only if not yet released, and turns off orientation events.
        super.onDestroy();
        if (mIsRelease == false) {
            doRealease();
        }
        // Disable OrientationEventListener
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void onLeftClick(View v) {
        // finish releases resources but sets no error result, so the result is whatever an earlier
        // step set.
        finish();
    }

    protected void onMotionAlign(FaceInfo.FaceState faceState, FaceInfo.FaceDistance faceDistance) {
    }

    protected void onMotionAlignError(int result) {
        LogUtils.LOGI(TAG, " bas onMotionAlignError ..." + result);
    }


    /**
     * The registered callback gets the result first, with four images and four info strings in
     * the order best, next, second, first. If it returns false, or there is none, finishCheck(true)
     * runs.
     */
    protected void onMotionCompleted(byte[] videoData, String videoFilePath) {
        // A short vibration marks success. Audio is stopped when sound is on.
        vibrate(50L);
        if (mIsSoundEnable) {
            MediaController.getInstance().stop();
        }
        // Releasing first clears queued messages and destroys the SDK, so no timer or step message
        // fires after the result is handed over.
        doRealease();
        if (mLiveCheckCallback == null || !mLiveCheckCallback.onCaptureSuccess(this, new Result(
                new WeakReference<AliveBaseActivity>(this), mAlignImagePath,
                Arrays.asList(Builder.bestFaceData, Builder.nextFaceData, Builder.secondFaceData, Builder.firstFaceData),
                Arrays.asList(Builder.bestInfo, Builder.nextInfo, Builder.secondInfo, Builder.firstInfo),
                mRecordingFilePath))) {
            finishCheck(true);
        }
    }

    protected void onMotionCountDownEnd() {
        LogUtils.LOGI(TAG, " bas base onMotionCountDownEnd ...");
    }

    protected void onMotionCountDownTick(float countDuration) {
        LogUtils.LOGI(TAG, " onMotionCount111 = " + countDuration);
    }

    protected void onMotionError(int result) {
        // The result intent is always built first. Unsupported devices, and a parameter error with
        // no startup intent, close the screen at once; every other error goes to
        // finishCheck(false).
        LogUtils.LOGI(TAG, "onMotionError: %s." + LiveCheckError.getErrorDesc(result));
        doReleaseWithError(result);
        LogUtils.LOGI(TAG, "onMotionError => finishCheck.");
        if (LiveCheckError.BAS_ERROR_UNSUPPORTED_DEVICE == result
                || (LiveCheckError.BAS_ERROR_PARAM_TRANSFER == result && mStartupIntent == null)) {
            finish();
        } else {
            finishCheck(false);
        }
    }

    protected void onMotionState(FaceInfo.FaceState faceState, FaceInfo.FaceDistance faceDistance, Rect rect) {

    }

    protected void onMotionUpdate(int index, int step) {
        // Base behaviour is a 50 ms vibration at each step; subclasses add their layout changes.
        vibrate(50L);
    }

    @Override
    public void onOpenCameraError() {
        onMotionError(LiveCheckError.BAS_ERROR_PREVIEW_ERROR);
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
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public void onRightClick(View v) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Sums the grant results. PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the
            // sum is 0 only when all are granted: {0, 0} passes, {0, -1} gives -1 and opens the
            // dialog. An empty result also opens the dialog.
            int sum = 0;
            for (int grant : grantResults) {
                sum = sum + grant;
            }
            boolean allGranted = (grantResults.length > 0 && sum == PackageManager.PERMISSION_GRANTED);
            if (mPermissionCallback != null && allGranted) {
                this.mPermissionCallback.onCall(true);
            } else {
                showPermissionDialog();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back after readiness with a face already seen counts as a cancel. mSuccess
        // becomes 2 and the check ends with the user-cancel error.
        if (currentStep > 0 && mSuccess == 1) {
            //中断
            mSuccess = 2;
            onMotionError(LiveCheckError.BAS_ERROR_USER_CANCEL);
            return;
        }
        // Re-arms result handling for the new attempt.
        isStop = false;
        isSetResult = false;
        //如果已经有权限，才执行resetLive
        if (mIsHasPermission) {
            resetLive();
        }
    }

    public void onClickTitle(View v) {

    }

    @Override
    protected void onStop() {
        LogUtils.LOGI(TAG, "onStop...");
        super.onStop();
        if (mCwDetectPreview != null) {
            mCwDetectPreview.cwStopCamera();
        }
        if (mAlignCountDownEnable) {
            stopAlignCountTimerRunnable();
        }
        if (currentStep > 0) {
            stopTimerRunnable();
            stopDetectSoundRunable();
        }

        isStop = true;
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        MediaController.getInstance().stop();
    }

    /**
     * Stores the callback for onRequestPermissionsResult. Below API 23, or when everything is
     * already granted, it calls onCall(true) right away in the same call stack.
     */
    protected void privateCheckPermissions(PermissionCallback callback) {
        mPermissionCallback = callback;
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            if (!privateIsGranted(PERMISSIONS)) {
                // The dialog is used when the system asks for a rationale; otherwise a system
                // request is sent and the answer arrives in onRequestPermissionsResult.
                if (privateShouldShowRequestPermissionRationale(PERMISSIONS)) {
                    showPermissionDialog();
                } else {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
                    this.mSuccess = 0;
                }
                return;
            }
        }
        this.mPermissionCallback.onCall(true);
    }

    protected void releaseResource() {

        if (mCwDetectPreview != null)
            mCwDetectPreview.setCWPreviewCallback(null);
        if (this.mMainHandler != null) {
            this.mMainHandler.removeCallbacksAndMessages(null);
        }
        if (cloudwalkSDK != null) {
            cloudwalkSDK.cwDestory();
        }
    }

    protected void resetVariables() {

    }

    /**
     * Rebuilds the session: privateInit, preSet (which checks permissions and restarts the SDK),
     * then resetLive. Calls from other threads, such as the orientation listener, are moved onto
     * the main thread first.
     */
    protected void retry() {
        LogUtils.LOGI(TAG, "Retry liveness detect.");
        //如果不是在主线程，需要切换回主线程
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (this.privateInit()) {
                this.preSet();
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

    @TargetApi(19)
    protected void setFullScreen() {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        View root = getLayoutInflater().inflate(layoutResID, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.addView(root, params);
        super.setContentView(mContainer);
    }

    public void setLiveCheckCallback(ILiveCheckCallback callback) {
        this.mLiveCheckCallback = callback;
    }

    /**
     * Forces the window to full brightness; the same 1.0 value onCreate already sets through
     * setWindowBrightness.
     */
    protected void setMaxBrightness() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = 1f;
        window.setAttributes(layoutParams);
    }

    protected void setMotionSequences1() {
        execLiveList = new CopyOnWriteArrayList<>();

        // Without weights, equal weights are used for four motions. Because mMotionCount is
        // clamped to 4, len is always 4 here.
        if (this.mMotionWeight == null) {
            int len = this.mMotionCount <= 4 ? 4 : this.mMotionCount;
            this.mMotionWeight = new double[len];
            System.arraycopy(DEFAULT_MOTION_WEIGHT, 0, this.mMotionWeight, 0, len);
        } else {
            // Counts the positive weights among the first four. Fewer than the motions requested
            // falls back to equal weights, so the draws below never run out.
            int count = 0;
            for (int i = 0; i < Math.min(4, this.mMotionWeight.length); i++) {
                if (this.mMotionWeight[i] > 0) {
                    count++;
                }
            }
            if (count < this.mMotionCount) {
                this.mMotionWeight = DEFAULT_MOTION_WEIGHT;
            }
        }

        List<Pair<Integer, Double>> sequenceList = new ArrayList<>();
        // Only positive weights enter the pool. Weights {2, 0, 1, 1} give pool [(0,2), (2,1),
        // (3,1)].
        for (int i = 0; i < Math.min(4, this.mMotionWeight.length); i++) {
            if (this.mMotionWeight[i] > 0) {
                sequenceList.add(new Pair<>(DEFAULT_MOTION_SEQUENCES[i], this.mMotionWeight[i]));
            }
        }

        // 按权重随机抽取动作，抽中的动作不再参与下一次抽取
        this.mMotionSequences = new int[this.mMotionCount];
        for (int i = 0; i < this.mMotionCount; i++) {
            WeightRandom<Integer, Double> randomizer = new WeightRandom<>(sequenceList);
            int motioncode = randomizer.random();
            // The drawn code is found again by a Pair of code and weight; this works because pool
            // codes equal their weight indices. Removing the match keeps each motion to one use.
            // With the example pool and a count of 2, a first draw of 0 leaves (2,1) and (3,1) for
            // the second.
            Pair<Integer, Double> fitPair = new Pair<>(motioncode, this.mMotionWeight[motioncode]);
            int randomIndex = sequenceList.indexOf(fitPair);

            this.mMotionSequences[i] = sequenceList.get(randomIndex).first;
            sequenceList.remove(randomIndex);
        }
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("[");
        for (int i : this.mMotionSequences) {
            // The sequence becomes action codes in execLiveList, which the step handlers read by
            // currentStep - 1.
            execLiveList.add(TransferUtils.transferActionCode(i));
            logBuilder.append(String.format("%s, ", MOTION_NAME[i]));
        }
        // Drops the trailing comma and space; at least one motion is always drawn, so there is one
        // to remove.
        logBuilder.delete(logBuilder.length() - 2, logBuilder.length());
        logBuilder.append("]");
        LogUtils.LOGI(TAG, "动作序列=" + logBuilder.toString());
    }

    /**
     * Applies a sound toggle mid-check. Once a face is seen, the current motion's prompt replays,
     * or audio stops. Before that, the prepare prompt plays or audio stops.
     */
    public void setSoundEnable(boolean isEnabled) {
        this.mIsSoundEnable = isEnabled;
        if (isStartDetectFace) {
            if (mIsSoundEnable && currentLivessType != -1) {
                MediaController.getInstance().playNotice(this, currentLivessType, mLiveLanguage);

                // The sound runnable, which starts the timer and the SDK check, is posted only
                // while the static isFirst is still true.
                if (mMainHandler != null && isFirst) {
                    isFirst = false;
                    mMainHandler.postDelayed(mDetectSoundRunnable, 100);
                }
            } else {
                MediaController.getInstance().stop();
            }
        } else {
            if (mIsSoundEnable) {
                MediaController.getInstance().playNotice(this, MediaController.VOICE_PREPARE, mLiveLanguage);
            } else {
                MediaController.getInstance().stop();
            }
        }

    }

    protected void setRootLayout() {
    }

    protected void showRotateView() {
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        // 清除title的背景
        mTitle.setBackgroundDrawable(null);
    }

    public void setVisibility(View button, int visibility) {
        if (button != null) {
            button.setVisibility(visibility);
        }
    }

    protected void setWindowBrightness(float brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    /**
     * The useBackCamera extra is read as an integer camera id, front by default. Two listed device
     * models always get the back camera.
     */
    protected void setupCameraFacing() {
        if (this.mStartupIntent != null) {
            try {
                this.mCameraFacing = this.mStartupIntent.getIntExtra("useBackCamera", Camera.CameraInfo.CAMERA_FACING_FRONT);
            } catch (Exception e) {
                this.mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            }
        } else {
            this.mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        String phone = SystemUtil.getSystemModel();
        LogUtils.LOGE(TAG, "phone = " + phone);
        if ("ATH-AL00".equals(phone) || "ATH-TL00H".equals(phone)) {
            mCameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        LogUtils.LOGI("本次检测, 使用<%s>摄像头.", this.mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "前置" : "后置");
    }

    protected void setupScreenRotation() {
        // Left unchanged when there is no intent; privateInit returns early in that case anyway.
        if (this.mStartupIntent != null) {
            try {
                this.mOrientation = this.mStartupIntent.getIntExtra("orientation", 0);
            } catch (Exception e) {
                this.mOrientation = 0;
            }
        }
    }

    /**
     * Marks detection stopped, then stops the preview and releases the SDK. onPause uses it after
     * readiness, and changeCameraFacing before retry.
     */
    protected void stopDetect() {
        mIsStopDetect = true;
        hidePreview();
        doRealease();
    }

    public static final String getVersion() {
        return VERSION;
    }

    DetectSoundRunnable mDetectSoundRunnable;

    /**
     * Static, so it is shared across instances. startLivessDetect sets it and clears it within the
     * same call.
     */
    private static boolean isFirst = true;

    /**
     * Message codes for MainHandler; each only has to differ from the others within that handler.
     */
    private static final int DETECT_READY = 0x7E;

    /**
     * Request code for the app settings screen opened from the permission dialog.
     */
    private static final int OPEN_PERMISSIONS_MANUALLY = 1011;
    private static final int NEXT_STEP = 0x65;

    private static final int UPDATE_STEP_PROCRESS = 0x6a;
    private static final int SET_RESULT = 0x7a;
    private static final int UPDATESTEPLAYOUT = 0x7c;
    private static final int READYINFO = 127;
    private static final int READY_TEXT = 128;
    private static final int SOUND_AGAIN = 200;
    private static final int FRAME_INFO = 201;

    private static final int PLAY_GOOD = 202;

    /**
     * Posted 100 ms after a motion prompt. It starts the motion countdown and asks the SDK to
     * check the current motion.
     */
    public static class DetectSoundRunnable implements Runnable {


        private boolean flag = true;
        private final WeakReference<AliveBaseActivity> mActivity;

        public DetectSoundRunnable(AliveBaseActivity mActivity) {
            this.mActivity = new WeakReference<>(mActivity);
        }

        @Override
        public void run() {
            // stopDetectSoundRunable clears the flag in onStop so that a queued run does nothing.
            if (!flag) {
                return;
            }
            AliveBaseActivity activity = mActivity.get();
            // The timer starts together with the SDK check, so the motion limit counts from this
            // point.
            activity.startTimerRunnable(activity.mMotionTimeOut);
            activity.cloudwalkSDK.cwStartLivess(activity.currentLivessType);
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }

    void stopDetectSoundRunable() {

        if (mDetectSoundRunnable != null) {
            mDetectSoundRunnable.setFlag(false);
        }

    }


    /**
     * Per-second motion countdown. Each run sends the count to the handler and reschedules itself
     * through mFaceTimerRunnable until the count is spent.
     */
    static class TimerRunnable implements Runnable {


        int djsCount;
        boolean flag;

        private final int oriCount;

        private final WeakReference<AliveBaseActivity> mActivity;

        public boolean isFlag() {
            return flag;
        }

        public TimerRunnable(int count, AliveBaseActivity aliveBaseActivity) {
            flag = true;
            djsCount = count;
            oriCount = count;
            mActivity = new WeakReference<>(aliveBaseActivity);
        }

        @Override
        public void run() {
            AliveBaseActivity activity = mActivity.get();
            if (flag && activity != null) {
                // With a count of 10, ticks 10 down to 0 go out one second apart; the run at 10 s
                // drops the count to -1 and ends the motion.
                activity.mMainHandler.obtainMessage(UPDATE_STEP_PROCRESS, djsCount).sendToTarget();

                djsCount--;

                if (djsCount >= 0) {
                    activity.mMainHandler.postDelayed(activity.mFaceTimerRunnable, 1000);
                } else {
                    //动作执行超时

                    if (activity.cloudwalkSDK != null)
                        activity.cloudwalkSDK.cwStopLivess();
                    activity.onMotionCountDownEnd();
                    activity.mMainHandler.obtainMessage(SET_RESULT, 703).sendToTarget();
                }

            }
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }


    /**
     * Flags the runnable instead of removing it from the queue; a queued run then returns without
     * a tick or a reschedule.
     */
    void stopTimerRunnable() {

        if (mFaceTimerRunnable != null) {
            mFaceTimerRunnable.setFlag(false);
        }

    }

    /**
     * Called once the first step passes and in onStop. The flagged runnable stops rescheduling
     * itself.
     */
    void stopAlignCountTimerRunnable() {

        if (mAlignCountRunnable != null) {
            LogUtils.LOGI(TAG, " stopAlignCountTime ...");
            mAlignCountRunnable.setFlag(false);
        }

    }


    /**
     * Holds the activity weakly so queued messages do not keep a closed screen alive; messages are
     * dropped once it is gone.
     */
    private static class MainHandler extends Handler {


        private final WeakReference<AliveBaseActivity> mActivity;

        public MainHandler(AliveBaseActivity mActivity) {
            this.mActivity = new WeakReference<AliveBaseActivity>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            AliveBaseActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {

                case DETECT_READY:
                    // Removes duplicates so that only one readiness poll is queued; it repeats
                    // every 400 ms until a face is reported.
                    removeMessages(DETECT_READY);
                    if (activity.isStartDetectFace && activity.mMotionCount > 0) {
                        activity.doNextStep();
                    } else {
                        sendEmptyMessageDelayed(DETECT_READY, 400);
                    }

                    break;

                case NEXT_STEP:
                    if (activity.totalStep
                            == activity.currentStep) {

                        // On the final step, frame pushing stops before the best-face data is
                        // read, so the cached images no longer change.
                        activity.cloudwalkSDK.setPushFrame(false);
                        activity.getBestFace();

                        if (Builder.antiHackMethod == 1) {
                            activity.doFrontFaceLivess();
                        } else {
                            obtainMessage(SET_RESULT, 618).sendToTarget();
                        }

                    } else {
                        // Otherwise the motion for this step is started; step 1 reads index 0 of
                        // execLiveList.
                        activity.startLivessDetect(activity.execLiveList.get(activity.currentStep - 1).intValue());
                    }
                    break;


                case UPDATE_STEP_PROCRESS:
                    activity.updateCount((int) msg.obj);
                    break;

                case SET_RESULT:
                    Integer errCode = (Integer) msg.obj;
                    LogUtils.LOGI(TAG, "errorCode = " + errCode);
                    // Every result status passes through TransferUtils before onMotionError builds
                    // the error intent.
                    activity.onMotionError(TransferUtils.transferErrorCode(errCode));
                    break;

                case UPDATESTEPLAYOUT:
                    // Skipped when no motions were drawn; otherwise the layout update uses the
                    // current step's motion.
                    if (activity.execLiveList != null && activity.execLiveList.size() > 0) {
                        activity.updateStepLayout(activity.execLiveList.get(activity.currentStep - 1).intValue());
                    }
                    break;
                case READYINFO:
                    activity.showReadyInfo((int) msg.obj);
                    break;
                case READY_TEXT:
                    TextView textView = activity.findViewById(R.id.myinfo_view);
                    if (textView != null) {
                        textView.setText("");
                    }
                    break;
                case PLAY_GOOD:
                    // Step 1 and silent mode go on at once. Later steps with sound play praise
                    // first and start the next motion one second later.
                    if (!activity.mIsSoundEnable || activity.currentStep == 1) {
                        sendEmptyMessage(NEXT_STEP);
                    } else {
                        MediaController.getInstance().playGood(activity, activity.mLiveLanguage);
                        sendEmptyMessageDelayed(NEXT_STEP, 1000);
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Alignment countdown started by startDetectThread. It runs once per second until stopped at
     * step 1 or onStop, or until time runs out.
     */
    static class AlignCountRunnable implements Runnable {

        boolean flag;

        int djsCount;
        private final int oriCount;

        private final WeakReference<AliveBaseActivity> mActivity;

        public boolean isFlag() {
            return flag;
        }

        public AlignCountRunnable(int count, AliveBaseActivity aliveBaseActivity) {
            flag = true;
            djsCount = count;
            oriCount = count;
            mActivity = new WeakReference<>(aliveBaseActivity);
        }

        @Override
        public void run() {
            AliveBaseActivity activity = mActivity.get();
            if (flag && activity != null) {
                if (djsCount >= 0) {
                    // Count 10 sends ticks 10 down to 0 one second apart; the run at 10 s reaches
                    // -1 and raises the alignment timeout.
                    activity.onAlignCountDownTick(djsCount);
                }

                djsCount--;
                // The activity's remaining seconds fall in step, so a restart through resetLive
                // alone resumes from what is left rather than the configured value.
                activity.mAlignCountDuration--;
                LogUtils.LOGI(TAG, " djsCount = " + djsCount);

                if (djsCount >= 0) {
                    activity.mMainHandler.postDelayed(activity.mAlignCountRunnable, 1000);
                } else {
                    //人脸对准超时
                    activity.onMotionError(LiveCheckError.BAS_ERROR_ALIGN_TIMEOUT);
                }

            }
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }

}
