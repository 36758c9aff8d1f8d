package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RxBus (com.blankj:rxbus, not served): events posted with a tag reach, on the main
 * thread, the callbacks subscribed with that tag until their subscriber unregisters.
 */
public final class RxBus {

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }

    private static final class Subscription {
        final Object subscriber;
        final String tag;
        final Callback<Object> callback;

        Subscription(Object subscriber, String tag, Callback<Object> callback) {
            this.subscriber = subscriber;
            this.tag = tag;
            this.callback = callback;
        }
    }

    private static final RxBus DEFAULT = new RxBus();
    private final List<Subscription> subscriptions = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> void subscribe(Object subscriber, String tag, Callback<T> callback) {
        subscriptions.add(new Subscription(subscriber, tag, (Callback<Object>) callback));
    }

    public synchronized void unregister(Object subscriber) {
        subscriptions.removeIf(s -> s.subscriber == subscriber);
    }

    public synchronized void post(final Object event, String tag) {
        for (final Subscription s : new ArrayList<>(subscriptions)) {
            if (s.tag.equals(tag)) {
                main.post(() -> s.callback.onEvent(event));
            }
        }
    }
}
