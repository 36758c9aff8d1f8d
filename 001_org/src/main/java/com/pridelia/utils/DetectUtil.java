/*
 * Scores face quality in Android bitmaps with a native face detector, and all of its state is
 * static and shared by every caller. initAlgorithm must succeed first: it copies any missing model
 * and license files from assets into the app's files directory, reads a license string through
 * authSDK and creates the detector on faceDetTrack. detectFace then scales each bitmap, encodes it
 * as JPEG and reads the quality score of the first detected face. release frees the detector and
 * resets initResult.
 */
package com.pridelia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import cn.cloudwalk.AuthSDK;
import cn.cloudwalk.jni.FaceDetTrack;
import cn.cloudwalk.util.assets.AssetFile;
import cn.cloudwalk.util.assets.AssetsManager;
import cn.cloudwalk.util.util.IOUtils;
import cn.cloudwalk.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class DetectUtil {

    /**
     * 模型文件夹
     */
    public  static final String MODEL_ASSETS_DIR = "live_model_20210416";

    /**
     * 人脸检测模型
     */
    public  static final String FACE_DETECT_FILE = MODEL_ASSETS_DIR + "/faceDetector3_27_dpn";

    /**
     * 静默活体模型
     */
    public static final String FACE_LIVENESS_FILE = MODEL_ASSETS_DIR+"/liveness201209_attack119.dpn";

    /**
     * 人脸质量模型
     */
    public static final String FACE_QUALITY_FILE = MODEL_ASSETS_DIR+"/faceanalyze_20210118_quality15.dpn";

    /**
     * 算法授权文件
     */
    public static final String FACE_LICENSE_FILE = "auth_client.cw";



    /**
     * Assigned once in the static block and used only to read the license string during
     * initAlgorithm.
     */
    public static AuthSDK authSDK;

    /**
     * Overwritten on every initAlgorithm call, and its files directory is where the model and
     * license files live.
     */
    public static Context mContext;

    /**
     * A single detector shared by all calls; detectFace reads the faceInfos that its latest
     * cwFaceDetectTrack call left behind.
     */
    public static FaceDetTrack faceDetTrack = new FaceDetTrack();

    /**
     * Gates every Log.e call in this class, while release logs through LogUtils regardless.
     */
    public static boolean showLog = false;

    static {
        authSDK = AuthSDK.getInstance();
    }


    /**
     *调用算法检测人脸质量得分
     */
    public static float detectFace(Bitmap bitmap){
        if(bitmap == null){
            return 0;
        }

        // Width and height are scaled independently, so the aspect ratio is not kept: a 1080x1920
        // bitmap is scaled by about 0.444 and 0.333.
        Bitmap resizeBm = resizeBitmap(bitmap,480,640); //缩放到480x640
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The detector receives JPEG bytes at quality 100 rather than raw pixels.
        resizeBm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] outBuf = baos.toByteArray();

        // Taking the current time modulo 1000000 keeps the timestamp argument below one million.
        faceDetTrack.cwFaceDetectTrack(outBuf,System.currentTimeMillis()%1000000,resizeBm.getWidth(),resizeBm.getHeight(),6,0,0,22, 1);

        // Only the first face slot is read, and a null array or a null first entry both yield a
        // score of 0.
        if(faceDetTrack.faceInfos == null || faceDetTrack.faceInfos[0]==null){
            if(showLog)
                Log.e("sxx",faceDetTrack.faceInfos == null ? "faceDetTrack= null" : "faceDetTrack.faceinfos= null");
            return 0f;
        }
        if(showLog)
            Log.e("sxx","score"+faceDetTrack.faceInfos[0].qualityScore);
        return faceDetTrack.faceInfos[0].qualityScore;
    }


    /**
     * Holds -1 until the detector is created and is reset to -1 by release; after a creation
     * attempt it holds the returned code, where 0 means success.
     */
    public static int initResult = -1;
    /**
     * 初始化算法
     */
    public static boolean initAlgorithm(Context context) {

        mContext = context;
        String filePath = mContext.getFilesDir().getAbsolutePath();

        StringBuilder faceDetectFileStr = new StringBuilder(filePath + File.separator + FACE_DETECT_FILE);
        StringBuilder faceQualityFileStr = new StringBuilder(filePath + File.separator + FACE_QUALITY_FILE);
        StringBuilder faceLivenessFili = new StringBuilder(filePath+File.separator + FACE_LIVENESS_FILE);
        StringBuilder faceLicenseFIli = new StringBuilder(filePath+File.separator +FACE_LICENSE_FILE);

        if(showLog)
            Log.e("sxx",faceDetectFileStr+"     "+faceQualityFileStr+"    "+faceLivenessFili+"   "+faceLicenseFIli);

        // Once creation has succeeded, this returns true without checking files or touching the
        // detector again.
        if (initResult == 0) {
            if(showLog)
                Log.e("sxx","初始化结果： ret" + initResult);
            return true;
        }

        boolean faceDetectFileExisted = IOUtils.isFileExist(faceDetectFileStr.toString());
        boolean faceQualityFileExisted = IOUtils.isFileExist(faceQualityFileStr.toString());
        boolean faceLivenessFileExisted = IOUtils.isFileExist(faceLivenessFili.toString());
        boolean faceLicenseFileExisted = IOUtils.isFileExist(faceLicenseFIli.toString());

        if(showLog)
            Log.e("sxx",faceDetectFileExisted+"     "+faceQualityFileExisted+"    "+faceLivenessFileExisted+"   "+faceLicenseFileExisted);

        //复制模型文件和授权文件到指定路径
        if (!faceDetectFileExisted || !faceQualityFileExisted || !faceLivenessFileExisted || !faceLicenseFileExisted) {
            //复制模型文件到指定目录
            AssetsManager.copyAsset(mContext, new AssetFile(MODEL_ASSETS_DIR),new File(filePath+File.separator));
            // The license sits at the root of the files directory, outside the model folder, so it
            // is copied on its own.
            IOUtils.copyAssetsToDest(mContext, FACE_LICENSE_FILE, faceLicenseFIli.toString());
        }

        // Existence is checked again after copying, and if any file is still absent,
        // initialization fails.
        boolean faceDetectFileIsExist = IOUtils.isFileExist(faceDetectFileStr.toString());
        boolean faceQualityFileIsExist = IOUtils.isFileExist(faceQualityFileStr.toString());
        boolean faceLivenessFileIsExist = IOUtils.isFileExist(faceLivenessFili.toString());
        boolean faceLicenseFileIsExist = IOUtils.isFileExist(faceLicenseFIli.toString());

        if(showLog)
            Log.e("sxx",faceDetectFileIsExist+"     "+faceQualityFileIsExist+"    "+faceLivenessFileIsExist+"   "+faceLicenseFileIsExist);
        if (!faceDetectFileIsExist) {
            return false;
        }

        if (!faceQualityFileIsExist) {
            return false;
        }

        if (!faceLivenessFileIsExist) {
            return false;
        }

        if (!faceLicenseFileIsExist) {
            return false;
        }

        // The license is read through AuthSDK and passed to detector creation as a string, and an
        // empty result aborts initialization.
        String pareseLicense = authSDK.cwGetLicense(mContext);
        if(showLog)
            Log.e("sxx"," cwGetLicenseFromFile parseLicense = "+pareseLicense + " ret = "+ faceDetTrack.mNativeDet);
        if (TextUtils.isEmpty(pareseLicense)) {
            return false;
        }

        // If a native handle is already present, this returns false instead of creating a second
        // detector.
        if(faceDetTrack.mNativeDet != 0){
            return false;
        }

        initResult = faceDetTrack.cwCreateDetectorFromFile(faceDetectFileStr.toString(), "", "", faceQualityFileStr.toString(),faceLivenessFili.toString(),pareseLicense,0);

        if(showLog)
            Log.e("sxx","初始化结果： ret" + initResult);


        // After a failed creation all four files are deleted, so the next call copies them afresh
        // from assets.
        if(initResult!= 0){
            //删除文件
            IOUtils.deleteFile(faceDetectFileStr.toString());
            IOUtils.deleteFile(faceQualityFileStr.toString());
            IOUtils.deleteFile(faceLivenessFili.toString());
            IOUtils.deleteFile(faceLicenseFIli.toString());
        }

        return initResult == 0;
    }


    /**
     * 算法销毁
     */
    public static boolean release() {
        // Reset before releasing, so that even a failed release stops initAlgorithm from taking
        // its early return.
        initResult  = -1;
        final int  ret = faceDetTrack.cwReleaseDetector();
        LogUtils.LOGI("fushui", "cwReleaseDetector release = " + ret);
        return ret == 0;
    }


    /**
     * 修改bitmap宽高
     */
    public static Bitmap resizeBitmap(Bitmap bm, int w, int h) {
        if (null == bm) {
            return null;
        }

        int oldWidth = bm.getWidth();
        int oldHeight = bm.getHeight();
        Matrix matrix = new Matrix();
        // Per-axis factors are target over source size: 240x320 to 480x640 gives 2.0 on both axes.
        matrix.postScale((float) w / oldWidth, (float) h / oldHeight);

        // Passing true enables filtering while scaling.
        return Bitmap.createBitmap(bm, 0, 0, oldWidth, oldHeight, matrix, true);
    }

}
