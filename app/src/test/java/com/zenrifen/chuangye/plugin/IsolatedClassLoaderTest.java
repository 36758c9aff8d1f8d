package com.zenrifen.chuangye.plugin;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenrifen.plugin.api.PluginApi;

import org.junit.Test;

/** What a plug-in may take from the host: the plug-in API and the platform, nothing else. */
public class IsolatedClassLoaderTest {

    @Test
    public void sharesTheApiAndPlatformOnly() throws Exception {
        ClassLoader isolated = IsolatedClassLoader.create(getClass().getClassLoader());
        assertSame(PluginApi.class, isolated.loadClass("com.zenrifen.plugin.api.PluginApi"));
        assertSame(String.class, isolated.loadClass("java.lang.String"));
        for (String hostClass : new String[] {"com.google.android.material.bottomnavigation.BottomNavigationView",
                "androidx.appcompat.app.AppCompatActivity", "com.zenrifen.chuangye.plugin.PluginManager"}) {
            try {
                isolated.loadClass(hostClass);
                fail(hostClass);
            } catch (ClassNotFoundException e) {
                assertTrue(e.getMessage().startsWith(hostClass + " 不在独立 App 运行环境中"));
            }
        }
    }
}
