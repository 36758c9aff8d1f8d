/*
 * Reads liveness-check settings from a caller's JSON string, checks each against its allowed
 * range, and stores the results in fields that subclasses can read or override. The constructor
 * does all parsing and validation up front, throwing a RuntimeException on malformed JSON or most
 * out-of-range values, so a built instance always holds checked values. setupConfig then copies
 * every setting, plus the full original JSON, into an Intent as extras. The save-best-image flag
 * is also written to a static field shared by all instances, so the most recently built config
 * decides its value.
 */
package com.icbc.bas.face.base;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: BASFaceBaseConfig.java
 * @description: 活体基础类，可继承并重写自定义配置参数
 **/
public class BASFaceBaseConfig {

    /**
     * Constant, so every instance reports recording as on and sends true in the isRecording extra,
     * whatever the JSON says.
     */
    protected static final boolean mIsRecoding = true;

    /**
     * Parsed form of the caller's string, kept so setupConfig can forward it whole under
     * paramsFromInvoker.
     */
    protected JSONObject mConfigObject;

    protected int mMotionCount;
    protected int mMotionTimeOut;
    protected int mMotionAlignTimeOut;
    protected int mRecordDuration;
    protected boolean mIsSoundEnable;
    protected boolean mAlignCountDownEnable;
    protected int mCameraFacing;
    protected int mOrientation;
    /**
     * Stays null when the JSON has no motionWeight array, and setupConfig then leaves out that
     * extra.
     */
    protected double[] mMotionWeight;

    protected String mOtherParams;

    private boolean mSaveBestImgEnableOfInstance = true;

    public static final String PARAMS_FROM_INVOKER = "paramsFromInvoker";
    public static final String BAS_LIVE_MOTION_COUNT = "motionCount";
    public static final String BAS_LIVE_MOTION_TIMEOUT = "motionTimeout";
    public static final String BAS_LIVE_MOTION_ALIGN_COUNTDOWN_TIMEOUT = "alignCountDownDuration";
    public static final String BAS_LIVE_RECORD_DURATION = "recordDuration";
    public static final String BAS_LIVE_IS_RECORDING = "isRecording";
    public static final String BAS_LIVE_SOUND_ENABLE = "soundEnable";
    public static final String BAS_LIVE_ALIGN_COUNT_DOWN_ENABLE = "alignCountDownEnable";
    public static final String BAS_LIVE_CAMERA_FACING = "useBackCamera";
    public static final String BAS_LIVE_MOTION_WEIGHT = "motionWeight";
    public static final String BAS_LIVE_ORIENTATION = "orientation";
    public static final String BAS_LIVE_SAVE_BESTIMG_ENABLE = "saveBestImgEnable";

    /**
     * Shared by all instances and overwritten by each constructor run; isSaveBestImgEnable reads
     * the per-instance copy instead.
     */
    public static boolean mIsSaveBestImgEnable = true ;
    /**
     * 默认使用的动作个数为2
     */
    public static final int DEFAULT_MOTION_COUNT = 2;
    /**
     * 默认单个动作超时时长为10秒
     */
    public static final int DEFAULT_MOTION_TIMEOUT = 10;
    /**
     * 默认准备阶段操作超时时长为10秒
     */
    public static final int DEFAULT_MOTION_ALIGN_TIMEOUT = 10;
    /**
     * 默认录制视频，是否开启
     */
    public static final int DEFAULT_RECORDING_SWITCH = 0;

    /**
     * 默认开启提示音
     */
    public static final int DEFAULT_SOUND_TIPS_SWITCH = 1;

    /**
     * 默认保存最佳人脸到本地
     */
    public static final int DEFAULT_SAVE_BESTIMG_ENABLE = 1;

    public BASFaceBaseConfig() {
        // An empty object makes every setting take its default: 2 motions, 10 s timeouts, 20 s
        // recording, sound on, countdown off.
        this("{}");
    }

    /**
     * 用户自定义参数传入
     */
    public BASFaceBaseConfig(String otherParams) {
        // A null or blank string is treated as an empty object, so it never reaches the JSON
        // parser.
        if (otherParams == null || "".equals(otherParams.trim()))
            otherParams = "{}";
        try {
            mConfigObject = new JSONObject(otherParams);

            // 人脸动作个数，1-4个，超出范围时使用默认值
            mMotionCount = mConfigObject.optInt(BAS_LIVE_MOTION_COUNT,
                    otherParams.contains(BAS_LIVE_MOTION_COUNT) ? -1 : BASFaceBaseConfig.DEFAULT_MOTION_COUNT);
            // The optInt fallback is -1 whenever the key's text appears anywhere in the raw
            // string, so a present but non-integer value lands out of range. Here, unlike the
            // later checks, that resets the count to 2 instead of throwing: 7 or "abc" both give
            // 2.
            if (mMotionCount < 1 || mMotionCount > 4)
                mMotionCount = BASFaceBaseConfig.DEFAULT_MOTION_COUNT;

            // 单个动作检测超时时间，1-99秒
            mMotionTimeOut = mConfigObject.optInt(BAS_LIVE_MOTION_TIMEOUT,
                    otherParams.contains(BAS_LIVE_MOTION_TIMEOUT) ? -1 : BASFaceBaseConfig.DEFAULT_MOTION_TIMEOUT);
            // Any out-of-range value is rejected, including a non-integer value for a present key,
            // which reads as -1; for example, 0 or 100 both throw.
            if (mMotionTimeOut < 1 || mMotionTimeOut > 99)
                throw new RuntimeException("CloudwalkSDK-单个动作检测超时时间必须在1-99秒之间");

            // 准备阶段人脸检测超时时间，1-99秒
            mMotionAlignTimeOut = mConfigObject.optInt(BAS_LIVE_MOTION_ALIGN_COUNTDOWN_TIMEOUT,
                    otherParams.contains(BAS_LIVE_MOTION_ALIGN_COUNTDOWN_TIMEOUT) ? -1
                            : BASFaceBaseConfig.DEFAULT_MOTION_ALIGN_TIMEOUT);
            if (mMotionAlignTimeOut < 1 || mMotionAlignTimeOut > 99)
                throw new RuntimeException("CloudwalkSDK-准备阶段人脸检测超时时间必须在1-99秒之间");

            // 视频录制时长，默认为动作个数乘以单个动作超时时间
            mRecordDuration = mConfigObject.optInt(BAS_LIVE_RECORD_DURATION, otherParams.contains(BAS_LIVE_RECORD_DURATION) ? -1 : mMotionCount * mMotionTimeOut);
            // Only a lower bound is checked; the default is the product already computed, for
            // example 2 motions × 10 s gives 20 s.
            if (mRecordDuration < 1)
                throw new RuntimeException("CloudwalkSDK-视频录制时长建议大于1秒");

            // 是否播放提示音，可选值：0，1
            int soundEnable = mConfigObject.optInt(BAS_LIVE_SOUND_ENABLE,
                    otherParams.contains(BAS_LIVE_SOUND_ENABLE) ? -1 : BASFaceBaseConfig.DEFAULT_SOUND_TIPS_SWITCH);
            if (soundEnable < 0 || soundEnable > 1)
                throw new RuntimeException("CloudwalkSDK-是否播放提示音仅支持0：不播放，1：播放");
            mIsSoundEnable = soundEnable == 0 ? false : true;

            // 是否开启准备阶段倒计时，可选值：0，1
            int alignCountDownEnable = mConfigObject.optInt(BAS_LIVE_ALIGN_COUNT_DOWN_ENABLE,
                    otherParams.contains(BAS_LIVE_ALIGN_COUNT_DOWN_ENABLE) ? -1
                            : BASFaceBaseConfig.DEFAULT_RECORDING_SWITCH);
            // The default comes from DEFAULT_RECORDING_SWITCH, which is 0, so the countdown is off
            // unless the caller sets it to 1.
            if (alignCountDownEnable < 0 || alignCountDownEnable > 1)
                throw new RuntimeException("CloudwalkSDK-是否开启准备阶段倒计时仅支持0：不开启，1：开启");
            mAlignCountDownEnable = alignCountDownEnable == 0 ? false : true;

            // 动作权重
            JSONArray motionWeightArray = mConfigObject.optJSONArray(BAS_LIVE_MOTION_WEIGHT);
            if (motionWeightArray != null) {
                // The array takes the full JSON length, but the loop fills at most four entries;
                // with six weights, entries 4 and 5 stay 0.0, and non-numeric entries become NaN
                // through optDouble.
                mMotionWeight = new double[motionWeightArray.length()];
                for (int i = 0; i < Math.min(4, motionWeightArray.length()); i++) {
                    mMotionWeight[i] = motionWeightArray.optDouble(i);
                }
            }

            // 是否使用后置摄像头，可选值0，1，默认为1
            int cameraFacing = mConfigObject.optInt(BAS_LIVE_CAMERA_FACING, otherParams.contains(BAS_LIVE_CAMERA_FACING) ? -1 : 1);
            // Stored before the range check, though a bad value throws right after, so no instance
            // keeps it. The default is 1.
            mCameraFacing = cameraFacing;
            if (cameraFacing < 0 || cameraFacing > 1)
                throw new RuntimeException("CloudwalkSDK-是否使用后置摄像头{+" + BAS_LIVE_CAMERA_FACING + "+}仅支持0：使用，1：不使用");


            // 屏幕方向，默认为0
            mOrientation = mConfigObject.optInt(BAS_LIVE_ORIENTATION, 0);

            // 是否保存最佳人脸到本地，可选值0、1，默认为1
            int saveBestImgEnable = mConfigObject.optInt(BAS_LIVE_SAVE_BESTIMG_ENABLE, 1);
            // This key has no -1 fallback, so a present but non-integer value quietly becomes 1
            // instead of failing the check.
            if (saveBestImgEnable < 0 || saveBestImgEnable > 1)
                throw new RuntimeException("CloudwalkSDK-是否保存最佳人脸到本地仅支持0：不保存，1：保存");
            // This writes a static field, so every config instance built later overrides the static
            // value. Each instance also keeps its own value for its getter.
            mSaveBestImgEnableOfInstance = saveBestImgEnable == 0 ? false : true;
            mIsSaveBestImgEnable = mSaveBestImgEnableOfInstance;

        } catch (JSONException exception) {
            // Only the JSON parse can throw JSONException here; the validation RuntimeExceptions
            // above are not caught and pass through unchanged.
            exception.printStackTrace();
            throw new RuntimeException("CloudwalkSDK-活体检测配置参数JSON字串错误");
        }
    }

    /**
     * 是否开启录制，始终返回true
     */
    public boolean isRecoding() {
        return mIsRecoding;
    }

    /**
     * Writes onto the given Intent and returns that same object, so calls can be chained; callers
     * must pass a non-null Intent.
     */
    public Intent setupConfig(Intent intent) {
        intent.putExtra(BAS_LIVE_MOTION_COUNT, getMotionCount());
        intent.putExtra(BAS_LIVE_MOTION_TIMEOUT, getMotionTimeOut());
        intent.putExtra(BAS_LIVE_MOTION_ALIGN_COUNTDOWN_TIMEOUT, getMotionAlignTimeOut());
        intent.putExtra(BAS_LIVE_IS_RECORDING, isRecoding());
        intent.putExtra(BAS_LIVE_RECORD_DURATION, getRecordDuration());
        intent.putExtra(BAS_LIVE_SOUND_ENABLE, isSoundEnable());
        intent.putExtra(BAS_LIVE_ALIGN_COUNT_DOWN_ENABLE, isAlignCountDownEnable());
        intent.putExtra(BAS_LIVE_CAMERA_FACING, getCameraFacing());
        intent.putExtra(BAS_LIVE_ORIENTATION, getOrientation());
        intent.putExtra(BAS_LIVE_SAVE_BESTIMG_ENABLE,isSaveBestImgEnable());
        // 完整的配置JSON串
        intent.putExtra(PARAMS_FROM_INVOKER, mConfigObject.toString());
        // Receivers must handle this extra being absent when no weights were configured.
        if (mMotionWeight != null)
            intent.putExtra(BAS_LIVE_MOTION_WEIGHT, getMotionWeight());
        return intent;

    }

    public int getMotionTimeOut() {
        return mMotionTimeOut;
    }

    public int getMotionAlignTimeOut() {
        return mMotionAlignTimeOut;
    }

    public int getRecordDuration() {
        return mRecordDuration;
    }

    public int getMotionCount() {
        return mMotionCount;
    }

    public boolean isSoundEnable() {
        return mIsSoundEnable;
    }

    public boolean isAlignCountDownEnable() {
        return mAlignCountDownEnable;
    }

    public int getCameraFacing() {
        return mCameraFacing;
    }

    public double[] getMotionWeight() {
        return mMotionWeight;
    }

    public int getOrientation() {
        return mOrientation;
    }

    /**
     * Returns this instance's value, which can differ from the static flag if another config was
     * built later.
     */
    public boolean isSaveBestImgEnable() {
        return mSaveBestImgEnableOfInstance;
    }

}
