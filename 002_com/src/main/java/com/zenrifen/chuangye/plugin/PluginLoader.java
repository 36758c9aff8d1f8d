/*
 * Fetches a project's plugin dex, falls back to the installed copy when the download fails, and
 * instantiates its entry class. loadPluginAsync runs loadPlugin on a new thread with the
 * application context; loadPlugin then posts exactly one of onLoaded or onFailed to the main
 * thread.
 */
package com.zenrifen.chuangye.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.network.RetrofitClient;

import com.zenrifen.plugin.api.PluginApi;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;

public abstract class PluginLoader {

    public interface PluginCallback {
        void onLoaded(PluginApi api);
        void onFailed();
    }

    /** 主线程：异步获取应用插件包 → 内嵌执行 */
    public static void loadPluginAsync(Context context, String projectId, String appId,
                                        PluginCallback callback) {
        Context appContext = context.getApplicationContext();
        new Thread(() -> loadPlugin(appContext, projectId, appId, callback), "plugin-embed").start();
    }

    public static void loadPlugin(Context context, String projectId, String appId,
                                    PluginCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            PluginManager pm = PluginManager.getInstance(context);
            String key = PluginManager.composeKey(projectId, appId);

            // A null or empty appId omits the parameter: projectId p1 and appId a2 give
            // project/plugin?projectId=p1&appId=a2 after the base URL.
            String appIdParam = appId != null && !appId.isEmpty() ? "&appId=" + appId : "";
            String downloadUrl = RetrofitClient.getBaseUrl() + "project/plugin?projectId=" + projectId + appIdParam;

            // 下载升级：失败则回退到本地缓存（首次安装无缓存才抛错）
            try {
                pm.download(downloadUrl, projectId, appId);
            } catch (Exception dlErr) {
                // A download error is rethrown only when nothing is installed; otherwise the
                // cached version is used.
                if (pm.getCurrentVersion(key) == null) throw dlErr;
            }

            String version = pm.getCurrentVersion(key);
            if (version == null) throw new Exception("尚未安装");

            PluginManager.PluginInfo info = pm.readPluginInfo(key, version);
            File dexFile = pm.dexFile(key, version);

            if (!dexFile.exists()) throw new Exception("插件不存在");

            // Recent Android releases refuse to load writable dex files.
            if (dexFile.canWrite()) {
                dexFile.setReadOnly();
            }

            File optDir = new File(context.getDir("plugin_opt", Context.MODE_PRIVATE), key + "_" + version + "_embed");
            optDir.mkdirs();

            ClassLoader isolated = IsolatedClassLoader.create(context.getClassLoader());
            DexClassLoader loader = new DexClassLoader(
                    dexFile.getPath(),
                    optDir.getPath(),
                    null,
                    isolated);

            // PluginApi is a shared class loaded by the app loader, so the cast matches the host's
            // type; a missing entry class, no accessible no-argument constructor or a wrong type
            // ends in onFailed.
            Class<?> entryClass = loader.loadClass(info.entry);
            Constructor<?> ctor = entryClass.getDeclaredConstructor();
            PluginApi api = (PluginApi) ctor.newInstance();

            mainHandler.post(() -> callback.onLoaded(api));

        } catch (Throwable e) {
            // Throwable also catches linkage errors from refused host classes; the cause is not
            // passed on.
            mainHandler.post(callback::onFailed);
        }
    }
}
