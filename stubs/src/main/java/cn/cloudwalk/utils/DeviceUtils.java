package cn.cloudwalk.utils;

/** Stand-in for the CloudWalk SDK's device check. The engine stand-in has no native libraries, so every CPU is supported. */
public class DeviceUtils {

    public static boolean isCPULibSupport() {
        return true;
    }
}
