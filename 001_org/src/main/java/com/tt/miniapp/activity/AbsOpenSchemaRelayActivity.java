/*
 * Reads the schema and args extras from the launching intent and tries to open the schema through
 * HostSchemaManager. It reports the outcome over the async IPC handler taken from the schema URI,
 * and returns it so subclasses can decide whether to finish or wait.
 */
package com.tt.miniapp.activity;

import android.net.Uri;

import com.bytedance.bdp.AsyncIpcHandler;
import com.bytedance.bdp.HostSchemaManager;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;
import com.tt.miniapphost.util.AsyncIpcHandlerUtil;
import com.tt.miniapphost.util.LogUtil;
import com.tt.miniapphost.view.BaseActivity;

public abstract class AbsOpenSchemaRelayActivity extends BaseActivity {

    protected boolean handleOpenSchema() {

        String schema = getIntent().getStringExtra("schema");
        String args = getIntent().getStringExtra("args");
        AsyncIpcHandler asyncIpcHandler = AsyncIpcHandlerUtil.getAsyncIpcHandler(Uri.parse(schema));
        boolean openSchemaSuccess = false;
        // failType stays 0 on success and becomes 1 only when both open attempts fail; it is sent
        // together with the boolean result.
        int failType = 0;

        // openSchemaWithArgs is tried only when the plain openSchema returns false, and
        // onSchemaOpened is signalled once after either attempt succeeds.
        if (HostSchemaManager.getInstance().openSchema(this, schema)
                || HostSchemaManager.getInstance().openSchemaWithArgs(this, schema, args)) {
            HostSchemaManager.getInstance().onSchemaOpened();
            openSchemaSuccess = true;
        } else {
            // 两种方式都未能打开schema
            failType = 1;
        }

        if (asyncIpcHandler != null) {
            asyncIpcHandler.callback(new CrossProcessDataEntity.Builder().putBoolean("openSchemaResult", openSchemaSuccess).putInt("openSchemaFailType", failType).build());
        } else {
            LogUtil.log("AbsOpenSchemaRelayActivity", "asyncIpcHandler ==null");
        }
        AppBrandLogger.info("AbsOpenSchemaRelayActivity", "openSchema schema:", schema, "openSchemaSuccess:", openSchemaSuccess);
        return openSchemaSuccess;
    }
}
