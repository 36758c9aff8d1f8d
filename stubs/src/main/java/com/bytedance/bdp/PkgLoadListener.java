package com.bytedance.bdp;

import com.bytedance.bdp.PkgManifest.PkgConfig;

import java.io.File;

/** Stand-in for the package loader's listener. */
public interface PkgLoadListener {
    void onLoadRetry(PkgConfig packageConfig, ErrorCode errorCode, String errorStr, String extra, String nextUrl);

    void onStreamLoadError(PkgConfig packageConfig, boolean isPreLoadTask, String extra, ErrorCode errCode, String errMsg);

    void onProgress(PkgConfig packageConfig, int progress, long expect, long increment);

    void onHeaderInfoReceived(PkgConfig packageConfig, PkgHeaderInfo headerInfo);

    void onSubPkgLoadSuccess(PkgConfig packageConfig, File pkgFile, boolean isPreloadTask, String extra, long pkgSize);

    void onPkgFileLoaded(PkgConfig packageConfig, boolean isIdleLoad, File pkgFile, String extra);
}
