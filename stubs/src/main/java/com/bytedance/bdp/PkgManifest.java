package com.bytedance.bdp;

/** Stand-in for a mini-program's package manifest: its packages, each with the page root it serves. */
public class PkgManifest {
    private final PkgConfig[] pkgConfigs;

    public PkgManifest(PkgConfig[] pkgConfigs) { this.pkgConfigs = pkgConfigs; }

    public PkgConfig[] getPkgConfigs() { return pkgConfigs; }

    public static class PkgConfig {
        private final String packageName;
        private final String root;

        public PkgConfig(String packageName, String root) {
            this.packageName = packageName;
            this.root = root;
        }

        public String getPackageName() { return packageName; }
        public String getRoot() { return root; }
    }
}
