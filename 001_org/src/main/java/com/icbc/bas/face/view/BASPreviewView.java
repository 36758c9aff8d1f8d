package com.icbc.bas.face.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.cloudwalk.libface.camera.Delegate;

import java.io.IOException;

/**
 * 相机预览: 打开指定摄像头, 把每一帧预览数据交给 CWPreviewCallback
 */
public class BASPreviewView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface CWPreviewCallback {
        void onCWPreviewFrame(byte[] data, int width, int height, int format, int degree, int cameraId);
    }

    private Camera mCamera;
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int mScreenOrientation = Configuration.ORIENTATION_PORTRAIT;
    private boolean mPreviewing;
    private CWPreviewCallback mPreviewCallback;
    private Delegate mDelegate;

    public BASPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setScreenOrientation(int orientation) {
        mScreenOrientation = orientation;
    }

    public void setCaremaId(int cameraId) {
        mCameraId = cameraId;
    }

    public void setCWPreviewCallback(CWPreviewCallback callback) {
        mPreviewCallback = callback;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public boolean getPreviewing() {
        return mPreviewing;
    }

    /**
     * 打开摄像头并开始预览; 打不开时通知 Delegate
     */
    public void cwStartCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open(mCameraId);
            mCamera.setDisplayOrientation(mScreenOrientation == Configuration.ORIENTATION_PORTRAIT ? 90 : 0);
            mCamera.setPreviewCallback(this);
        } catch (RuntimeException e) {
            mCamera = null;
            if (mDelegate != null) {
                mDelegate.onOpenCameraError();
            }
            return;
        }
        showCameraPreview();
    }

    public void cwStopCamera() {
        stopCameraPreview();
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    public void showCameraPreview() {
        if (mCamera == null || mPreviewing) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
            mPreviewing = true;
        } catch (IOException | RuntimeException e) {
            if (mDelegate != null) {
                mDelegate.onOpenCameraError();
            }
        }
    }

    public void stopCameraPreview() {
        if (mCamera != null && mPreviewing) {
            mCamera.stopPreview();
        }
        mPreviewing = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mPreviewCallback == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        mPreviewCallback.onCWPreviewFrame(data, size.width, size.height, ImageFormat.NV21, info.orientation, mCameraId);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 预览先于 Surface 开始时, 在 Surface 就绪后重新开始
        if (mCamera != null) {
            stopCameraPreview();
            showCameraPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopCameraPreview();
    }
}
