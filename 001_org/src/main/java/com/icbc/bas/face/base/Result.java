/*
 * Carries the outcome of one liveness check back to the activity that ran it. One constructor
 * holds success data: the best image path, video path, frames and keypoints. The other holds an
 * error code whose message is looked up in LiveCheckError. The success and fail methods both end
 * in one hand-off that calls the activity's finishCheck and then drops the activity reference, so
 * only the first outcome reported reaches the activity. The static isUserGiveUp flag is set before
 * that hand-off, so the activity can tell a user cancel from other failures.
 */
package com.icbc.bas.face.base;

import android.os.Bundle;

import cn.cloudwalk.utils.LogUtils;

import com.icbc.bas.face.acitivity.AliveBaseActivity;
import com.icbc.bas.face.defines.LiveCheckError;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @Title: Result.java
 * @description: 最终结果类，封装了返回结果的相关方法
 **/

public class Result {

    private static final String TAG = LogUtils.makeLogTag("Result");

    /**
     * 活体检测是否成功
     */
    public static final String BAS_RESULT_SUCCESS = "bas_result_success";
    /**
     * 错误码
     */
    public static final String BAS_RESULT_ERROR_CODE = "bas_result_error_code";
    /**
     * 错误信息
     */
    public static final String BAS_RESULT_ERROR_MESSAGE = "bas_result_error_message";
    /**
     * 最佳图片全路径
     */
    public static final String BAS_RESULT_IMAGE_PATH = "result_image_path";
    /**
     * 动作视频数据
     */
    public static final String BAS_RESULT_VIDEO_DATA = "result_video_data";
    /**
     * 单次结果里获取到用户自定义传入对象有效值
     */
    public static final String USER_RESULT_DATA = "user_result_data";

    /**
     * Static, so it reflects the most recent fail call across all Result objects, not this one
     * alone.
     */
    public static boolean isUserGiveUp = false;

    /**
     * Activity引用
     */
    private WeakReference<AliveBaseActivity> mActivityReference;

    /**
     * 错误码
     */
    private int mErrorCode;

    /**
     * 最佳人脸图片本地全路径
     */
    private String mImagePath;
    /**
     * 人脸视频本地全路径
     */
    private String mVideoPath;

    /**
     * 视频检测播放本地图片数据
     */
    private List<byte[]> mImages;
    /**
     * 视频检测播放本地动作关键点
     */
    private List<String> mKeypoints;

    /**
     * Success-side constructor; the error code stays 0 and the error table is not loaded.
     */
    public Result(WeakReference<AliveBaseActivity> activityWeakReference, String imagePath,
                   List<byte[]> images, List<String> keypoints, String videoPath) {

        mActivityReference = activityWeakReference;
        mImagePath = imagePath;
        mImages = images;
        mKeypoints = keypoints;
        mVideoPath = videoPath;

    }

    /**
     * Failure-side constructor; it makes sure the error table exists before getErrorMessage needs
     * it.
     */
    public Result(WeakReference<AliveBaseActivity> activityWeakReference, int errorCode) {
        mActivityReference = activityWeakReference;
        mErrorCode = errorCode;

        // The error table is loaded here if nothing has loaded it yet. Nothing here catches a
        // null activity passed in when the reference has already been cleared.
        if (!LiveCheckError.isInit()) {
            LiveCheckError.init(activityWeakReference.get());
        }
    }

    /**
     * Clearing the reference afterwards makes any later success or fail call on this object do
     * nothing.
     */
    private void invokeFinishCheck(boolean isSuccess, Bundle bundle) {
        if (mActivityReference != null) {
            final AliveBaseActivity activity = mActivityReference.get();
            if (activity != null) {
                LogUtils.LOGI(TAG, "Result => finishCheck.");

                activity.finishCheck(isSuccess, bundle);
                if (!isSuccess) {
                    // Files produced by a failed check are removed only after finishCheck has
                    // received the result.
                    activity.deleteResultFiles();
                }
            }

            mActivityReference.clear();
        }
    }

    /**
     * 成功结果方法
     */
    public void success() {

        this.success(null);
    }

    /**
     * 成功结果方法
     */
    public void success(Bundle bundle) {
        invokeFinishCheck(true, bundle);
    }

    /**
     * 失败结果方法
     */
    public void fail() {
        // Setting the flag here is repeated by fail(Bundle), so the result is the same either way.
        isUserGiveUp = false;
        this.fail(null);
    }

    /**
     * 失败方法,识别中回退
     */
    public void failUserGiveUp() {
        // The flag is set before the hand-off so finishCheck can read true while it runs.
        isUserGiveUp = true;
        invokeFinishCheck(false, null);
    }

    /**
     * 失败结果方法
     */
    public void fail(Bundle bundle) {
        isUserGiveUp = false;
        invokeFinishCheck(false, bundle);
    }

    /**
     * 获取错误码
     */
    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * 获取错误信息
     */
    public String getErrorMessage() {
        // On a success-built Result this looks up code 0, because the code was never set.
        return LiveCheckError.getErrorMessage(mErrorCode);
    }

    /**
     * 获取人脸图片路径
     */
    public String getImagePath() {
        return mImagePath;
    }

    /**
     * 获取人脸视频路径
     */
    public String getVedioPath() {
        return mVideoPath;
    }


    /**
     * 获取视频检测播放本地图片数据
     */
    public List<byte[]> getmImages() {
        return mImages;
    }

    /**
     * 获取视频检测播放本地动作关键点
     */
    public List<String> getmKeypoints() {
        return mKeypoints;
    }


    /**
     * 存储视频检测播放本地图片数据
     *
     * @param mImages
     */
    public void setmImages(List<byte[]> mImages) {
        this.mImages = mImages;
    }

    /**
     * 存储视频检测播放本地动作关键点
     *
     * @param mKeypoints
     */
    public void setmKeypoints(List<String> mKeypoints) {
        this.mKeypoints = mKeypoints;
    }

}
