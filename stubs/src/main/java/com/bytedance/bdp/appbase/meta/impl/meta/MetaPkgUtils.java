package com.bytedance.bdp.appbase.meta.impl.meta;

import com.bytedance.bdp.PkgManifest.PkgConfig;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the runtime's manifest helper: which sub-packages a page needs. */
public final class MetaPkgUtils {
    public static final Helper helper = new Helper();

    private MetaPkgUtils() {}

    public static final class Helper {
        /** The packages whose root holds the page, e.g. root "pkgA/" for "pkgA/pages/x". */
        public PkgConfig[] filter(PkgConfig[] configs, String pageUrl) {
            List<PkgConfig> out = new ArrayList<>();
            for (PkgConfig each : configs) {
                String root = each.getRoot();
                if (root != null && !root.isEmpty() && pageUrl != null && pageUrl.startsWith(root)) out.add(each);
            }
            return out.toArray(new PkgConfig[0]);
        }
    }
}
