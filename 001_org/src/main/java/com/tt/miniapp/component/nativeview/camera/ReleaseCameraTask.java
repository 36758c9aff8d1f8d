package com.tt.miniapp.component.nativeview.camera;

/** 在相机线程上释放相机 */
class ReleaseCameraTask implements Runnable {
    private final Camera camera;

    ReleaseCameraTask(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.releaseCamera();
    }
}
