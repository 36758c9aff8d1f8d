package com.tt.miniapp;

import com.bytedance.bdp.AppContext;
import com.tt.miniapphost.AppHost;
import com.tt.miniapphost.HostEnvironment;
import com.tt.miniapphost.entity.AppInfoEntity;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the runtime's application object and its service registry: a service is made on
 * first request (through its constructor taking the application, else its empty one) and kept.
 */
public class AppBrandApplication {
    private final ServiceManager serviceManager = new ServiceManager(this);
    private AppContext appContext;

    AppBrandApplication() {}

    public static AppBrandApplication getInstance() { return AppbrandApplicationImpl.getInst(); }

    public <T> T getService(Class<T> type) { return serviceManager.getService(type); }

    public ServiceManager getServiceManager() { return serviceManager; }

    public AppInfoEntity getAppInfo() { return AppHost.get().getAppInfo(); }

    public synchronized AppContext getAppContext() {
        if (appContext == null) appContext = new AppContext(HostEnvironment.get().getContext());
        return appContext;
    }

    public static final class ServiceManager {
        private final AppBrandApplication app;
        private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

        ServiceManager(AppBrandApplication app) { this.app = app; }

        public synchronized <T> T getService(Class<T> type) {
            Object service = services.get(type);
            if (service == null) {
                service = create(type);
                services.put(type, service);
            }
            return type.cast(service);
        }

        private Object create(Class<?> type) {
            try {
                Constructor<?> c;
                try {
                    c = type.getDeclaredConstructor(AppBrandApplication.class);
                    c.setAccessible(true);
                    return c.newInstance(app);
                } catch (NoSuchMethodException e) {
                    c = type.getDeclaredConstructor();
                    c.setAccessible(true);
                    return c.newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make service " + type.getName(), e);
            }
        }
    }
}
