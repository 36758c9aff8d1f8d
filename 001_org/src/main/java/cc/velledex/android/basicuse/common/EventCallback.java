package cc.velledex.android.basicuse.common;

/**
 * 事件回调，见{@link cc.velledex.android.basicuse.callback.EventCallback}。
 */
public interface EventCallback<T> extends cc.velledex.android.basicuse.callback.EventCallback<T> {
}
