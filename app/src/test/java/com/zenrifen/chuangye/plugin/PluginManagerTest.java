package com.zenrifen.chuangye.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenrifen.chuangye.StubNet;

import app.network.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.PluginEndpoints;

/** Plug-in zips from the stub server: install, the store, the watchdog and its roll-back. */
@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
    private PluginManager pm;
    private PluginEndpoints builds;

    @Before
    public void setUp() {
        PluginManager.INSTANCE = null;
        StubNet.signedIn(false);
        pm = PluginManager.getInstance(RuntimeEnvironment.getApplication());
        builds = ChuangyeServer.get().area(PluginEndpoints.class);
    }

    private static String url(String projectId) {
        return RetrofitClient.getBaseUrl() + "project/plugin?projectId=" + projectId;
    }

    private static byte[] zip(String version, boolean withDex) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("plugin.json"));
            zip.write(("{\"id\":\"demo\",\"version\":\"" + version + "\",\"entry\":\"com.demo.plugin.DemoPlugin\"}")
                    .getBytes(StandardCharsets.UTF_8));
            if (withDex) {
                zip.putNextEntry(new ZipEntry("classes.dex"));
                zip.write("dex\n035\0Lcom/demo/plugin/DemoPlugin;".getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void installAndRollBack() throws Exception {
        String project = "p" + System.nanoTime();
        builds.publish(project, zip("1", true));
        pm.download(url(project), project, null);
        assertEquals("1", pm.getCurrentVersion(project));
        assertEquals("com.demo.plugin.DemoPlugin", pm.readPluginInfo(project, "1").entry);
        assertTrue(pm.dexFile(project, "1").exists());
        assertNull(pm.checkCrash(project, null));          // version 1 starts and is confirmed
        pm.markConfirmed(project, null);
        pm.markSuccess(project, "1");

        builds.publish(project, zip("2", true));
        pm.download(url(project), project, null);
        assertEquals("2", pm.getCurrentVersion(project));
        assertNull(pm.checkCrash(project, null));          // version 2 fails to start, twice
        pm.markFailed(project, null);
        assertNull(pm.checkCrash(project, null));
        pm.markFailed(project, null);
        assertEquals("该项目连续启动失败，已自动回滚到版本 1", pm.checkCrash(project, null));
        assertEquals("1", pm.getCurrentVersion(project));
        assertNull(pm.checkCrash(project, null));          // the roll-back is not counted again
    }

    @Test
    public void refusedDownloads() throws Exception {
        String project = "p" + System.nanoTime();
        assertRefused(url(project), project, "项目还没有可运行的版本");   // the server's JSON error
        assertRefused(url(project).replace("https://", "http://"), project, "插件地址必须为 HTTPS");
        builds.publish(project, zip("1", false));
        assertRefused(url(project), project, "zip 中缺少 classes.dex");
        assertNull(pm.getCurrentVersion(project));
        // an app of the project installs under projectId_appId
        builds.publish(project + "/a1", zip("3", true));
        pm.download(url(project) + "&appId=a1", project, "a1");
        assertEquals("3", pm.getCurrentVersion(project + "_a1"));
    }

    private void assertRefused(String url, String project, String message) {
        try {
            pm.download(url, project, null);
            fail("installed");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }
}
