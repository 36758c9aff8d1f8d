package cn.cloudwalk.libface.define;

/** Stand-in for the CloudWalk SDK's shared face data (best faces and their info, anti-hack method). */
public class Builder {
    /** The engine stand-in checks liveness by the actions alone (method 1). */
    public static int antiHackMethod = 1;

    public static byte[] bestFaceData;
    public static byte[] clipedBestFaceData;
    public static byte[] nextFaceData;
    public static byte[] firstFaceData;
    public static byte[] secondFaceData;

    public static String bestInfo;
    public static String nextInfo;
    public static String firstInfo;
    public static String secondInfo;
}
