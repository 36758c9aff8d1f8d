package com.bytedance.bdp;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Stand-in for the runtime's task executor: the main thread's handler and the pools of ThreadUtils. */
public final class TaskExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskExecutor() {}

    public static boolean isMainThread() { return Looper.myLooper() == Looper.getMainLooper(); }

    public static void execute(Runnable task, Executor executor, boolean ignored) { executor.execute(task); }

    public static void runOnScheduler(final Action action, Executor scheduler, boolean ignored) {
        scheduler.execute(new Runnable() {
            @Override public void run() { action.act(); }
        });
    }

    /** Runs at once when called on the main thread and immediate is true, else posts. */
    public static void runOnUIThread(Runnable task, boolean immediate) {
        if (immediate && isMainThread()) task.run();
        else MAIN.post(task);
    }

    public static void postTask(Runnable task, boolean ignored) { MAIN.post(task); }
    public static void postDelayed(Runnable task, long delayMs) { MAIN.postDelayed(task, delayMs); }

    public static void removeCallbacks(Runnable task) {
        if (task != null) MAIN.removeCallbacks(task);
    }

    public static void removeTask(Runnable task) { removeCallbacks(task); }
}
