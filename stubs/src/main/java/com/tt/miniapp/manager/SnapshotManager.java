package com.tt.miniapp.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Stand-in for the runtime's snapshot store: a snapshot is an image file. */
public final class SnapshotManager {
    private SnapshotManager() {}

    public static Bitmap loadSnapshotBitmap(String filePath, boolean ignored) { return BitmapFactory.decodeFile(filePath); }
}
