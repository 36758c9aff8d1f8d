package com.libface.bh.library;

/** Stand-in for the CloudWalk face library's face record (one detected face). */
public class FaceInfo {
    public enum FaceState { NORMAL, MISSED }

    public enum FaceDistance { NORMAL, UNKNOWN }

    public float qualityScore;

    public FaceInfo(float qualityScore) {
        this.qualityScore = qualityScore;
    }

    @Override
    public String toString() {
        return "FaceInfo{qualityScore=" + qualityScore + "}";
    }
}
