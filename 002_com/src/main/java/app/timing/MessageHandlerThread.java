/*
 * Wraps a HandlerThread so work can be posted before its looper exists. Until the looper thread
 * creates its Handler, posted messages are stored in pendingMessages with their absolute uptime. A
 * QueueDrainer posted by the new Handler then forwards them, and later posts go straight to the
 * Handler. The lock makes the handler check and the pending add a single step against the handler
 * assignment, so every stored message is visible to the drainer.
 */
package app.timing;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bytedance.framwork.core.de.ha.f_2;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MessageHandlerThread {
    private final HandlerThread thread;
    /**
     * Written once on the looper thread and read from posting threads, which is why it is
     * volatile.
     */
    private volatile Handler handler;

    private final Queue<PendingMessage> pendingMessages = new ConcurrentLinkedQueue<>();
    private final Queue<Message> frontMessages = new ConcurrentLinkedQueue<>();
    private final Object lock = new Object();

    public MessageHandlerThread(String name) {
        this.thread = new LooperThread(name);
    }

    public void start() {
        thread.start();
    }

    private boolean enqueueMessage(Message msg, long timeoutMillis) {
        long delayMillis = 0;
        // A negative delay is clamped to zero, so postDelayed(r, -5) runs as soon as post(r)
        // would.
        if (timeoutMillis < 0) {
            delayMillis = 0;
        } else {
            delayMillis = timeoutMillis;
        }
        long uptimeMillis = SystemClock.uptimeMillis() + delayMillis;

        return this.sendMessageAtTime(msg, uptimeMillis);
    }

    public final boolean post(Runnable r) {
        return this.enqueueMessage(this.obtainMessage(r), 0);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return this.enqueueMessage(this.obtainMessage(r), delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        // Entries still held locally are matched on their callback using the matchers below. The
        // Handler then drops any matching messages already forwarded to it.
        if (!pendingMessages.isEmpty() || !frontMessages.isEmpty()) {
            f_2.a(pendingMessages, r, pendingMatcher);
            f_2.a(frontMessages, r, messageMatcher);
        }

        Handler h = handler;
        if (h != null) {
            h.removeCallbacks(r);
        }
    }

    private static final f_2.a_2 pendingMatcher = new f_2.a_2() {
        @Override
        public boolean a(Object pending, Object runnable) {
            return matchesPending((PendingMessage)pending, (Runnable) runnable);
        }
        public boolean matchesPending(PendingMessage pending, Runnable r) {
            Message message = pending != null ? pending.message : null;
            // A null runnable matches entries whose message has no callback. Otherwise the
            // callback must equal r.
            if (r == null) {
                return message == null || message.getCallback() == null;
            } else {
                return message != null && r.equals(message.getCallback());
            }
        }
    };


    private static final f_2.a_2 messageMatcher = new f_2.a_2() {
        @Override
        public boolean a(Object message, Object runnable) {
            return matchesMessage((Message) message, (Runnable) runnable);
        }
        public boolean matchesMessage(Message message, Runnable r) {
            if (r == null) {
                return message == null || message.getCallback() == null;
            } else {
                return message != null && r.equals(message.getCallback());
            }
        }
    };

    private boolean sendMessageAtTime(Message msg, long uptimeMs) {
        Handler h = handler;
        // Double-checked: once the Handler exists, the fast path skips the lock. Inside the lock,
        // a message is stored only while the Handler is still null.
        if (h == null) {
            synchronized (lock) {
                h = handler;
                if (h == null) {
                    pendingMessages.add(new PendingMessage(msg, uptimeMs));
                    return true;
                }
            }
        }
        return h.sendMessageAtTime(msg, uptimeMs);
    }

    public static class PendingMessage {
        Message message;
        long timeMillis;

        public PendingMessage(Message message, long timeMillis) {
            this.message = message;
            this.timeMillis = timeMillis;
        }
    }

    class LooperThread extends HandlerThread {
        public LooperThread(String name) {
            super(name);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();

            synchronized (lock) {
                // Created on this thread, so the Handler is bound to this looper. Assigning it
                // under the lock orders it after any pending add.
                handler = new Handler();
            }

            // Queued before the loop starts, so stored messages reach the Handler once the looper
            // runs.
            handler.post(new QueueDrainer());
            // An exception escaping a message ends Looper.loop. Catching it and looping again
            // keeps the thread serving later messages, and this method never returns.
            while (true) {
                try {
                    Looper.loop();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    private final Message obtainMessage(Runnable r) {
        // handler may still be null here. The message is delivered only through sendMessageAtTime,
        // either directly or by the drainer.
        return Message.obtain(handler, r);
    }

    class QueueDrainer implements Runnable {

        void drainPendingMessages() {
            while (!pendingMessages.isEmpty()) {
                PendingMessage msg = pendingMessages.poll();
                if (handler != null) {
                    handler.sendMessageAtTime(msg.message, msg.timeMillis);
                }
            }
        }

        void drainFrontMessages() {
            while (!frontMessages.isEmpty()) {
                if (handler != null) {
                    handler.sendMessageAtFrontOfQueue(frontMessages.poll());
                }
            }
        }

        @Override
        public void run() {
            // Front messages are forwarded first. Pending messages keep their original absolute
            // uptimes, so a delay counts from the original post, not from the drain.
            drainFrontMessages();
            drainPendingMessages();
        }
    }
}
