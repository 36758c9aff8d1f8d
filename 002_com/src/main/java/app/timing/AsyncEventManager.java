/*
 * Runs a repeating tick on its own background message thread. Once a listener is added, each
 * registered listener is called with the current time every intervalMillis (30 s), and the tick
 * reschedules itself. The single instance is created on the first getInstance call and starts its
 * thread in the constructor. post and postDelayed send other work to that same thread.
 */
package app.timing;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 异步事件管理器
 * 基于 HandlerThread 实现，用于处理需要后台运行的定时任务
 * 使用单例模式，保证全局唯一的事件管理器
 */
public class AsyncEventManager {
    // 异步事件监听器集合，使用 CopyOnWriteArraySet 保证线程安全
    private CopyOnWriteArraySet<TimeEventListener> listeners;
    // 运行状态标志，使用 volatile 保证可见性
    private volatile boolean running = true;
    // 消息处理线程
    private MessageHandlerThread handlerThread;

    // 异步事件间隔时间（毫秒）
    private static long intervalMillis = 30000;

    /**
     * 单例模式，使用静态内部类实现
     * 延迟加载，保证线程安全
     */
    private abstract static class AsyncEventManagerHolder {
        static final AsyncEventManager instance = new AsyncEventManager();
    }

    private AsyncEventManager() {
        // 初始化监听器集合
        this.listeners = new CopyOnWriteArraySet<>();
        // 初始化消息处理线程
        this.handlerThread = new MessageHandlerThread("AsyncEventManager-Thread");
        handlerThread.start();
    }

    /**
     * 获取单例实例
     */
    public static AsyncEventManager getInstance() {
        return AsyncEventManagerHolder.instance;
    }

    /**
     * Runs on the handler thread. Each listener gets its own timestamp, and a RuntimeException
     * from one listener is swallowed so the rest are still called.
     */
    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            try {
                // 通知所有监听器
                for (TimeEventListener listener : listeners) {
                    long currentTime = System.currentTimeMillis();
                    try {
                        listener.onTimeEvent(currentTime);
                    } catch (RuntimeException ignored) {
                    }
                }
                // 如果管理器仍在运行，重新调度任务
                if (running) {
                    // 延迟调度下一次任务
                    synchronized (this) {
                        // Here "this" is the Runnable itself, which is the same monitor
                        // addListener locks. Removing before posting leaves at most one tick
                        // pending.
                        handlerThread.removeCallbacks(this);
                        handlerThread.postDelayed(this, intervalMillis);
                    }
                }
            } catch (OutOfMemoryError ignored) {
            }
        }
    };

    /**
     * 添加事件监听器
     * 
     * @param listener 事件监听器
     */
    public void addListener(final TimeEventListener listener) {
        if (listener == null)
            return;
        try {
            listeners.add(listener);
            // 如果管理器仍在运行，重新启动定时任务
            if (running) {
                // 重启定时任务
                synchronized (timerTask) {
                    // Every add restarts the countdown, so the next tick comes intervalMillis
                    // after the latest add. Adding a listener every 20 s would keep postponing the
                    // tick.
                    handlerThread.removeCallbacks(timerTask);
                    handlerThread.postDelayed(timerTask, intervalMillis);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public void post(Runnable runnable) {
        if (runnable == null)
            return;
        // Work posted before the thread's looper is ready is held by MessageHandlerThread and
        // forwarded once the looper runs.
        handlerThread.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null)
            return;
        handlerThread.postDelayed(runnable, delayMillis);
    }


}
