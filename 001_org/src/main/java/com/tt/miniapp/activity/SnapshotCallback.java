package com.tt.miniapp.activity;

import android.view.View;

import com.bytedance.bdp.IpcCallback;
import com.bytedance.bdp.TaskExecutor;
import com.bytedance.bdp.ThreadUtils;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;

/** 小程序进程返回快照文件路径后，在后台线程加载快照；没有路径时也要放开等待 */
class SnapshotCallback extends IpcCallback {
    private final OpenSchemaHostStackRelayActivity activity;
    private final View snapshotView;

    SnapshotCallback(OpenSchemaHostStackRelayActivity activity, View snapshotView) {
        this.activity = activity;
        this.snapshotView = snapshotView;
    }

    @Override
    public void onIpcCallback(final CrossProcessDataEntity data) {
        final String path = data == null ? null : data.getString("snapshot");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                activity.showSnapshotView(snapshotView, path == null ? "" : path);
            }
        }, ThreadUtils.getBackgroundScheduler(), true);
    }
}
