package com.bytedance.bdp;

import android.content.Context;

/** Stand-in for the runtime's per-app context: the host's application and the app's package manifest. */
public class AppContext {
    private final Context applicationContext;
    private PkgManifest manifest;

    public AppContext(Context context) { applicationContext = context.getApplicationContext(); }

    public Context getApplicationContext() { return applicationContext; }
    public PkgManifest getManifest() { return manifest; }
    public void setManifest(PkgManifest manifest) { this.manifest = manifest; }
}
