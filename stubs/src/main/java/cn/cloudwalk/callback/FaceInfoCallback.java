package cn.cloudwalk.callback;

import com.libface.bh.library.FaceInfo;

/** Stand-in for the CloudWalk liveness engine's face callback (the engine is native and licensed). */
public interface FaceInfoCallback {
    void detectFaceInfo(FaceInfo[] faceInfos, int faceCount);
}
