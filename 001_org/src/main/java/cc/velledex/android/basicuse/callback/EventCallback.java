package cc.velledex.android.basicuse.callback;

/**
 * 事件回调。
 *
 * @param <T> 事件数据的类型
 */
public interface EventCallback<T> {
    void onEvent(T data);
}
