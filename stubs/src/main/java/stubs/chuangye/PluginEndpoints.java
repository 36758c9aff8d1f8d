package stubs.chuangye;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server side (see ChuangyeServer): project/plugin, the built app of a project (or of one
 * of its apps) as a plug-in zip (plugin.json + classes.dex). The real server builds it from the
 * project's code; here a build is handed in with publish. A project without a build of its own runs
 * the demo app, the zip that the 003_plugin module builds (setting stubs.demo.plugin = its path);
 * without either the reply is the JSON error the real server sends.
 */
public final class PluginEndpoints implements ChuangyeServer.Endpoints {
    private final Map<String, byte[]> builds = new ConcurrentHashMap<>();

    /** A new build: key = projectId, or projectId + "/" + appId. */
    public void publish(String key, byte[] zip) {
        builds.put(key, zip);
    }

    @Override
    public void register(ChuangyeServer s) {
        s.get("project/plugin", r -> {
            String appId = r.text("appId");
            byte[] zip = builds.get(r.text("projectId") + (appId.isEmpty() ? "" : "/" + appId));
            if (zip == null) zip = demo();
            if (zip == null) throw new ChuangyeServer.ApiError("项目还没有可运行的版本");
            return new ChuangyeServer.Raw("application/zip", zip);
        });
    }

    private static byte[] demo() {
        String path = System.getProperty("stubs.demo.plugin", "");
        try {
            return path.isEmpty() || !Files.exists(Paths.get(path)) ? null : Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            return null;
        }
    }
}
