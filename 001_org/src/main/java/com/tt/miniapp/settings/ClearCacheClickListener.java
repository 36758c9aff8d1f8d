package com.tt.miniapp.settings;

import android.view.View;
import android.widget.Toast;

import java.io.File;

/** 清理缓存：删除缓存目录下的全部文件，完成后提示 */
class ClearCacheClickListener implements View.OnClickListener {
    private final ProjectSettingsActivity activity;

    ClearCacheClickListener(ProjectSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File[] files = activity.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
        Toast.makeText(activity, "缓存已清理", Toast.LENGTH_SHORT).show();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
