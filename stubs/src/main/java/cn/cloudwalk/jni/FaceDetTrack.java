package cn.cloudwalk.jni;

import com.libface.bh.library.FaceInfo;

/**
 * Stand-in for the CloudWalk native face detector. Creating a detector needs a valid licence, which
 * no one has here, so cwCreateDetectorFromFile always fails and mNativeDet stays 0. Without a created
 * detector cwFaceDetectTrack finds no face.
 */
public class FaceDetTrack {

    public long mNativeDet;

    public FaceInfo[] faceInfos;

    public int cwCreateDetectorFromFile(String detectFile, String keyPointFile, String keyPointTrackFile,
                                        String qualityFile, String livenessFile, String license, int flag) {
        return -1;
    }

    public int cwFaceDetectTrack(byte[] image, long frameId, int width, int height, int format,
                                 int angle, int mirror, int op, int maxFaces) {
        faceInfos = null;
        return 0;
    }

    public int cwReleaseDetector() {
        mNativeDet = 0;
        return 0;
    }
}
