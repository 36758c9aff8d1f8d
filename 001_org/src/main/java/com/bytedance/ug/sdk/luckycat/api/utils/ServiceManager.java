package com.bytedance.ug.sdk.luckycat.api.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务注册表：按接口类型注册和查找实现
 */
public class ServiceManager {
    private static final ServiceManager sInstance = new ServiceManager();

    private final Map<Class<?>, Object> mServices = new ConcurrentHashMap<>();

    public static ServiceManager getInstance() {
        return sInstance;
    }

    public <T> void registerService(Class<T> clazz, T service) {
        mServices.put(clazz, service);
    }

    public <T> T getService(Class<T> clazz) {
        return clazz.cast(mServices.get(clazz));
    }
}
