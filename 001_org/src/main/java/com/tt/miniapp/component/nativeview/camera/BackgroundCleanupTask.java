package com.tt.miniapp.component.nativeview.camera;

/** 在相机线程上关闭取帧用的 ImageReader */
class BackgroundCleanupTask implements Runnable {
    private final Camera camera;

    BackgroundCleanupTask(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        if (camera.imageReader != null) {
            camera.imageReader.close();
            camera.imageReader = null;
        }
    }
}
