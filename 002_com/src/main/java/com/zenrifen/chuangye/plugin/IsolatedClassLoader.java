/*
 * Parent loader for plugin dex code: it passes framework, Java core, XML, JSON and plugin API
 * classes to the app's loader and refuses every other name.
 */
package com.zenrifen.chuangye.plugin;

/**
 * 插件类加载隔离：只放行插件 API、Android framework 与 Java 核心类，
 * 宿主 APK 内的其他类一概不加载。
 */
public final class IsolatedClassLoader extends ClassLoader {

    public final ClassLoader parent;

    public IsolatedClassLoader(ClassLoader parent) {
        // The super parent skips the app loader; shared classes still reach it through the
        // overridden loadClass.
        super(parent.getParent());
        this.parent = parent;
    }

    public static ClassLoader create(ClassLoader appClassLoader) {
        return new IsolatedClassLoader(appClassLoader);
    }

    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (isSharedClass(name)) {
            return parent.loadClass(name);
        }
        // A throw here makes the child DexClassLoader look in its own dex, so plugin classes still
        // load; resolve is ignored.
        throw new ClassNotFoundException(
                name + " 不在独立 App 运行环境中（预览已按导出 APK 隔离）。请只用 android.view/android.widget 与 PluginHost，不要用 androidx/material/宿主主类。");
    }

    /**
     * Prefixes end in a dot, so androidx.core does not match android. and is refused.
     */
    public static boolean isSharedClass(String name) {
        if (name.startsWith("com.zenrifen.plugin.api.")) return true;
        if (name.startsWith("android.")) return true;
        if (name.startsWith("java.") || name.startsWith("javax.")
                || name.startsWith("dalvik.") || name.startsWith("libcore.")) return true;
        if (name.startsWith("org.json.")) return true;
        if (name.startsWith("org.xml.") || name.startsWith("org.xmlpull.") || name.startsWith("org.w3c.")) return true;
        return false;
    }
}
