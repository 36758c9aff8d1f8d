package com.tt.miniapp.document;

import android.os.Environment;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.bdp.TaskExecutor;
import com.tt.miniapp.R;
import com.tt.miniapphost.AppBrandLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** 保存文档：把正在预览的文件复制到应用的下载目录，完成后提示保存位置 */
class SaveDocumentTask implements Runnable {
    private final AppbrandOpenDocumentActivity activity;

    SaveDocumentTask(AppbrandOpenDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File source = new File(activity.getIntent().getStringExtra("filePath"));
        String fileName = ((TextView) activity.findViewById(R.id.microapp_m_open_doc_title_tv)).getText().toString();
        File target = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        String message;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            message = activity.getString(R.string.microapp_m_open_doc_saved, target.getAbsolutePath());
        } catch (IOException e) {
            AppBrandLogger.e("OpenDocumentActivity", "save document failed", e);
            message = activity.getString(R.string.microapp_m_open_doc_save_failed);
        }
        final String toast = message;
        TaskExecutor.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
            }
        }, true);
    }
}
