/*
 * Runs queued load tasks one at a time on the main thread, holding them back during an initial
 * delay after start and while Doodle reports active loads. start reads the timing settings, sets
 * readyAt and posts a poll. poll reposts the shared pollTask until the delay has passed and no
 * loads are active, and then dispatchNext runs the queue's entry with dispatching set. resetQueue
 * clears the current entry and dispatching, then polls again. All state is static, and removing
 * pollTask before each repost keeps at most one pending poll of it on the handler.
 */
package com.soldarel;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zj.adsdk.lib.doodle.Doodle;

public final class LoadScheduler {

    public static final TaskQueue queue = new TaskQueue();
    public static final Object lock = new Object();
    public static final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            poll();
        }
    };

    /**
     * Created lazily on first use; volatile plus the second check under the lock ensures only one
     * Handler is built.
     */
    public static volatile Handler handler = null;
    /**
     * Defaults, overwritten by start from the timing config.
     */
    public static long idleMillis = 3000L;
    public static long activeMillis = 2000L;
    /**
     * Set while a task runs; it is cleared by resetQueue, or immediately if the task throws.
     */
    public static volatile boolean dispatching = false;
    public static volatile long readyAt = 0L;
    public static volatile boolean delayElapsed = false;

    public static final Object token = new Object();

    public static Handler mainHandler() {
        if (handler != null) return handler;
        synchronized (lock) {
            if (handler != null) return handler;
            try {
                Looper main = Looper.getMainLooper();
                // Without a main looper, callers run their work inline or skip rescheduling.
                if (main == null) return null;
                handler = new Handler(main);
                return handler;
            } catch (Throwable ignore2) {
                return null;
            }
        }
    }

    public static void resetQueue() {
        // Posted so that clearing the current entry and re-polling happen on the main thread; it
        // runs inline when no handler exists.
        Runnable localRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (queue) {
                    queue.current = null;
                }
                LoadScheduler.dispatching = false;
                LoadScheduler.poll();
            }
        };

        Handler h = mainHandler();
        if (h != null) {
            h.post(localRunnable);
            return;
        }
        localRunnable.run();
    }

    public static void poll() {
        if (dispatching) return;
        if (queue.isEmpty()) return;

        queue.add(token);

        if (queue.isEmpty()) return;

        long now;
        try {
            now = SystemClock.uptimeMillis();
        } catch (Throwable ignore2) {
            now = System.currentTimeMillis();
        }

        // Still inside the initial delay: check again once it has passed
        if (now < readyAt) {
            // With readyAt at 5,000 and now at 3,200, the poll is reposted 1,800 ms later.
            long diff = readyAt - now;
            Handler h = mainHandler();
            if (h != null) {
                Handler h2 = mainHandler();
                if (h2 != null) h2.removeCallbacks(pollTask);
                long delay = diff;
                if (delay < 0) delay = 0;
                h.postDelayed(pollTask, delay);
            }
            // Without a handler nothing is rescheduled, so queued work waits for the next external
            // poll call.
            return;
        }
        if (!delayElapsed) {
            delayElapsed = true;
        }

        boolean active = false;
        try {
            active = Doodle.hasActiveLoads();
        } catch (Throwable ignore1) {
            active = false;
        }
        if (!active) {
            dispatchNext();
            return;
        }

        // Loads are still active, so the check is repeated after activeMillis.
        long delay2 = activeMillis;
        Handler h = mainHandler();
        if (h != null) {
            Handler h2 = mainHandler();
            if (h2 != null) h2.removeCallbacks(pollTask);
            long d = delay2;
            if (d < 0) d = 0;
            h.postDelayed(pollTask, d);
        }
    }

    public static void dispatchNext() {
        if (dispatching) return;
        if (queue.isEmpty()) return;

        boolean active = false;
        try {
            active = Doodle.hasActiveLoads();
        } catch (Throwable ignore3) {
            active = false;
        }
        if (active) {
            long d = activeMillis;
            Handler h = mainHandler();
            if (h != null) {
                Handler h2 = mainHandler();
                if (h2 != null) h2.removeCallbacks(pollTask);
                long delay = d;
                if (delay < 0) delay = 0;
                h.postDelayed(pollTask, delay);
            }
            return;
        }

        Object scheduleToken = token;

        queue.add(scheduleToken);
        TaskQueue.TaskEntry entry = queue.find(scheduleToken);
        if (entry == null) return;

        // A stale entry is cleared and the next one is tried recursively, so each consecutive
        // stale entry adds one stack frame.
        if (entry.stale) {
            synchronized (queue) {
                queue.current = null;
            }
            dispatchNext();
            return;
        }

        // Set before running so that reentrant poll or dispatchNext calls return early.
        dispatching = true;
        try {
            entry.task.run();
        } catch (Throwable ignore5) {
            // A throwing task releases the scheduler at once; a normal return keeps dispatching
            // true until resetQueue runs.
            dispatching = false;
            synchronized (queue) {
                queue.current = null;
            }
            poll();
        }
    }

    /**
     * True only when the registry group for the key contains an entry equal to this one, checked
     * under the group's lock; any failure reports false.
     */
    public static boolean isRegistered(CacheKey cacheKey, CacheEntry cacheEntry) {
        try {
            ConfigHolder holder = ConfigHolder.instance;
            holder.init();
            AdRegistry reg = holder.registry;
            if (cacheKey != null && cacheEntry != null) {
                EntryGroup group = reg.groups.get(cacheKey);
                if (group != null) {
                    boolean contains;
                    synchronized (group.lock) {
                        contains = group.entries.contains(cacheEntry);
                    }
                    if (contains) {
                        return true;
                    }
                }
            }
        } catch (Throwable ignore1) {
        }
        return false;
    }

    public static void start(boolean flag) {
        try {
            TimingConfig timing = ConfigHolder.instance.timing;
            idleMillis = timing.idleMillis;
            activeMillis = timing.activeMillis;
        } catch (Throwable ignore1) {
            // Defaults restored when the config or its timing is unavailable.
            idleMillis = 3000L;
            activeMillis = 2000L;
        }

        long now;
        try {
            now = SystemClock.uptimeMillis();
        } catch (Throwable ignore2) {
            now = System.currentTimeMillis();
        }

        // With now at 10,000 and idleMillis at 3,000, readyAt becomes 13,000, and polls before
        // then only reschedule.
        readyAt = now + idleMillis;
        delayElapsed = false;

        if (!flag) {
            // Result deliberately unused
            queue.isEmpty();
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Handler h = mainHandler();
                // Drops any poll already pending so the new readyAt takes effect immediately.
                if (h != null) h.removeCallbacks(pollTask);
                poll();
            }
        };

        Handler h = mainHandler();
        if (h != null) {
            h.post(runnable);
        } else {
            runnable.run();
        }
    }
}
