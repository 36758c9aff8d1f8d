/*
 * Logging entry points whose bodies are all empty, so every logging call, including
 * handleException and printStackTrace, does nothing, and DEBUG_ENABLE is never read.
 */
package com.kwad.sdk.api.loader;

@SuppressWarnings("unused")
public class ApiLogger {

    private final static boolean DEBUG_ENABLE = false;

    private static String getCodeHyperlink() {
        return "";
    }

    public static void handleException(Throwable e) {
    }

    public static void d(String tag, String message) {
    }

    public static void d(String tag, String message, Throwable e) {
    }

    public static void w(String tag, String message) {
    }

    public static void printStackTrace(Throwable e) {
    }
}
