package cn.cloudwalk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.cloudwalk.callback.FaceInfoCallback;
import cn.cloudwalk.callback.LivessCallBack;

import com.libface.bh.library.FaceInfo;

/**
 * Stand-in for the CloudWalk liveness engine (native libraries, not to be had). cwStart asks AuthSDK
 * for the licence and, without one, returns CW_LICENSE_ERROR and stays unstarted. Once started, while
 * frames are pushed it sees one face every FRAME_MS, reports the align stage ready, and passes each
 * motion that cwStartLivess asks for after MOTION_MS. It keeps the last pushed camera frame as the
 * best face.
 */
public class CloudwalkSDK {

    public enum DetectType { LIVE_DETECT }

    static final long FRAME_MS = 200;
    static final long MOTION_MS = 2000;
    static final int LIVESS_PASS = 600;
    /** cwStart's code for a start without a licence. */
    public static final int CW_LICENSE_ERROR = 20;

    private static CloudwalkSDK sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FaceInfoCallback mFaceInfoCallback;
    private LivessCallBack mLivessCallBack;
    private boolean mStarted;
    private boolean mPushFrame;
    private int mStage;
    private byte[] mBestFace;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            if (!mPushFrame) {
                return;
            }
            if (mFaceInfoCallback != null) {
                mFaceInfoCallback.detectFaceInfo(new FaceInfo[]{new FaceInfo(1f)}, 1);
            }
            if (mStage == 1 && mLivessCallBack != null) {
                mStage = 0;
                mLivessCallBack.detectReady();
            }
            mHandler.postDelayed(this, FRAME_MS);
        }
    };

    private final Runnable mMotionPassed = new Runnable() {
        @Override
        public void run() {
            if (mLivessCallBack != null) {
                mLivessCallBack.detectLivess(LIVESS_PASS, mBestFace);
            }
        }
    };

    public static synchronized CloudwalkSDK getInstance() {
        if (sInstance == null) {
            sInstance = new CloudwalkSDK();
        }
        return sInstance;
    }

    public int cwStart(Context context) {
        cwDestory();
        mStarted = !TextUtils.isEmpty(AuthSDK.getInstance().cwGetLicense(context));
        return mStarted ? 0 : CW_LICENSE_ERROR;
    }

    public void cwFaceInfoCallback(FaceInfoCallback callback) {
        mFaceInfoCallback = callback;
    }

    public void cwLivessInfoCallback(LivessCallBack callback) {
        mLivessCallBack = callback;
    }

    public void setWorkType(DetectType type) {
    }

    public void cwResetLivenessTarget() {
    }

    public void setStageflag(int stage) {
        mStage = stage;
    }

    public void setPushFrame(boolean pushFrame) {
        mPushFrame = pushFrame && mStarted;
        mHandler.removeCallbacks(mFrame);
        if (mPushFrame) {
            mHandler.postDelayed(mFrame, FRAME_MS);
        }
    }

    public void cwPushFrame(byte[] data, int width, int height, int format, int degree, int cameraId) {
        if (mPushFrame) {
            mBestFace = data;
        }
    }

    public void cwStartLivess(int livessType) {
        mHandler.removeCallbacks(mMotionPassed);
        if (mStarted) {
            mHandler.postDelayed(mMotionPassed, MOTION_MS);
        }
    }

    public void cwStopLivess() {
        mHandler.removeCallbacks(mMotionPassed);
    }

    public int cwVerifyBestImg() {
        return 0;
    }

    public void cwClearBestFace() {
        mBestFace = null;
    }

    public byte[] cwGetOriBestFace() {
        return mBestFace;
    }

    public byte[] cwGetClipedBestFace() {
        return mBestFace;
    }

    public byte[] cwGetNextFace() {
        return mBestFace;
    }

    public byte[] cwGetFirstFace() {
        return mBestFace;
    }

    public byte[] cwGetSecondFace() {
        return mBestFace;
    }

    public String cwGetBestInfo() {
        return null;
    }

    public String cwGetNextInfo() {
        return null;
    }

    public String cwGetFirstInfo() {
        return null;
    }

    public String cwGetSecondInfo() {
        return null;
    }

    public void cwDestory() {
        mHandler.removeCallbacksAndMessages(null);
        mStarted = false;
        mPushFrame = false;
        mFaceInfoCallback = null;
        mLivessCallBack = null;
    }
}
