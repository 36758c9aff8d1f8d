package cc.velledex.android.basicuse.core;

/**
 * 事件回调，见{@link cc.velledex.android.basicuse.callback.EventCallback}。
 */
public interface OnEventListener<T> extends cc.velledex.android.basicuse.callback.EventCallback<T> {
}
