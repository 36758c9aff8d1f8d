package com.bytedance.pangrowthsdk.base;

/**
 * Stand-in for the Pangrowth base SDK's parameter checks: each throws IllegalArgumentException with
 * the given message when the check fails.
 */
public final class AssertUtils {
    private AssertUtils() {
    }

    /** fails when the parameter is null */
    public static void assertParams(Object param, String message) {
        if (param == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /** fails when the condition (the failure) holds */
    public static void assertHelper(boolean failed, String message) {
        if (failed) {
            throw new IllegalArgumentException(message);
        }
    }
}
