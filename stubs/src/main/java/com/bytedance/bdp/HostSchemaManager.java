package com.bytedance.bdp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Stand-in for the host's schema router: opens a schema with the app that handles it, if any. */
public final class HostSchemaManager {
    private static final HostSchemaManager INSTANCE = new HostSchemaManager();

    public static HostSchemaManager getInstance() { return INSTANCE; }

    public boolean openSchema(Context context, String schema) {
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(schema)));
    }

    public boolean openSchemaWithArgs(Context context, String schema, String args) {
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(schema)).putExtra("args", args));
    }

    private static boolean start(Context context, Intent intent) {
        if (intent.resolveActivity(context.getPackageManager()) == null) return false;
        context.startActivity(intent);
        return true;
    }

    /** The host counts nothing for an opened schema. */
    public void onSchemaOpened() {}
}
