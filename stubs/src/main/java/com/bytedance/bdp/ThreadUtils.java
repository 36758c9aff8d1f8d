package com.bytedance.bdp;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the runtime's thread pools. */
public final class ThreadUtils {
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final ExecutorService WORK = Executors.newSingleThreadExecutor();

    private ThreadUtils() {}

    public static Executor getIoExecutor() { return IO; }
    public static Executor getWorkExecutor() { return WORK; }
    public static Executor getScheduler() { return IO; }
    public static Executor getBackgroundScheduler() { return IO; }
}
