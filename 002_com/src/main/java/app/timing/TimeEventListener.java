package app.timing;

/**
 * 时间事件监听器接口
 * 用于处理定时任务执行的回调
 */
public interface TimeEventListener {
    /**
     * 时间事件回调方法
     * @param currentTimeMillis 当前时间戳（毫秒）
     */
    void onTimeEvent(long currentTimeMillis);
}
