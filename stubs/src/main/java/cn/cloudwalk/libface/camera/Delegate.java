package cn.cloudwalk.libface.camera;

/** Stand-in for the CloudWalk camera delegate: told when the camera can't be opened. */
public interface Delegate {
    void onOpenCameraError();
}
