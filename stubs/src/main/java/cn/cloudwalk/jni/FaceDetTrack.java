package cn.cloudwalk.jni;

import com.libface.bh.library.FaceInfo;

/**
 * Stand-in for the CloudWalk native face detector. Creating a detector needs a valid licence, which
 * no one has here, so cwCreateDetectorFromFile always fails. cwFaceDetectTrack sees one face in any
 * non-empty image, with the quality score of the setting -Dcloudwalk.quality (default 1).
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
        if (image == null || image.length == 0 || width <= 0 || height <= 0) {
            faceInfos = null;
            return 0;
        }
        faceInfos = new FaceInfo[]{new FaceInfo(Float.parseFloat(System.getProperty("cloudwalk.quality", "1")))};
        return faceInfos.length;
    }

    public int cwReleaseDetector() {
        mNativeDet = 0;
        return 0;
    }
}
