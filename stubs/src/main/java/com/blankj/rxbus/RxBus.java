package com.blankj.rxbus;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RxBus event bus (com.blankj:rxbus, not served): tagged events go to the callbacks
 * subscribed under that tag, at once on the posting thread. Called members only.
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

    public void post(Object event, String tag) {
        List<Subscription> targets = new ArrayList<>();
        synchronized (this) {
            for (Subscription s : subscriptions) {
                if (s.tag.equals(tag)) {
                    targets.add(s);
                }
            }
        }
        for (Subscription s : targets) {
            try {
                s.callback.onEvent(event);
            } catch (ClassCastException ignored) {
                // 事件类型与订阅的类型不同: 不投递
            }
        }
    }
}
