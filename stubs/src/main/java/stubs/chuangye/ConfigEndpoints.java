package stubs.chuangye;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server side (see ChuangyeServer): app configuration, config/* (the released versions;
 * the newest one answers config/app_version).
 */
public final class ConfigEndpoints implements ChuangyeServer.Endpoints {
    /** Released versions, oldest first (versionCode, versionName, description, downloadLink, md5, forceUpdate). */
    public final List<Map<String, Object>> releases = new ArrayList<>();

    public ConfigEndpoints() {
        Map<String, Object> first = new LinkedHashMap<>();
        first.put("versionCode", 1);
        first.put("versionName", "1.0");
        first.put("description", "首个版本");
        first.put("downloadLink", "");
        first.put("md5", "");
        first.put("forceUpdate", false);
        releases.add(first);
    }

    @Override
    public void register(ChuangyeServer s) {
        s.openGet("config/app_version", r -> {
            Map<String, Object> latest = new LinkedHashMap<>(releases.get(releases.size() - 1));
            latest.put("platform", r.text("platform"));
            return latest;
        });
    }
}
