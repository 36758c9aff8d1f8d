package app.account;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 键值存储基类：next 为下一级存储，handler 在后台线程上执行写入。
 */
public abstract class KeyValueStore {
    public static final HandlerThread worker = new HandlerThread("KeyValueStore");

    static {
        worker.start();
    }

    public KeyValueStore next;
    public final Handler handler = new Handler(worker.getLooper());

    public abstract void removeValue(String key);

    public abstract void putValue(String key, String value);

    public abstract String getValue(String key);
}
