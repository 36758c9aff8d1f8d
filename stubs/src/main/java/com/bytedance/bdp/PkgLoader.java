package com.bytedance.bdp;

import com.bytedance.bdp.PkgManifest.PkgConfig;
import com.tt.miniapphost.HostEnvironment;

import java.io.File;

/**
 * Stand-in for the runtime's package loader (the package CDN is not rebuilt): a package is loaded
 * from the host's package cache, files/bdp_pkgs/NAME; a package missing there fails to load.
 */
public class PkgLoader {
    /** Packages the host excludes from loading; the stand-in host excludes none. */
    public interface Filter {
        boolean isExcluded(String packageName);
    }

    public Filter getFilter() { return null; }

    public void loadPackage(String packageName, PkgType type, PkgLoadListener listener) {
        File file = new File(new File(HostEnvironment.get().getContext().getFilesDir(), "bdp_pkgs"), packageName);
        PkgConfig config = new PkgConfig(packageName, "");
        if (file.isFile()) {
            listener.onPkgFileLoaded(config, false, file, null);
            listener.onSubPkgLoadSuccess(config, file, false, null, file.length());
        } else {
            listener.onStreamLoadError(config, false, null, ErrorCode.PKG_NOT_FOUND, "package not found: " + packageName);
        }
    }
}
