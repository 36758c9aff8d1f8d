/*
 * Opens the schema from the intent via handleOpenSchema. Outside ignore_multi_jump mode, or on
 * failure, it finishes at once. Otherwise it shows a blank clickable view and finishes on click,
 * 3000 ms after creation, 1000 ms after a pause, or on stop, whichever comes first.
 */
package com.tt.miniapp.activity;

import android.os.Bundle;
import android.view.View;

import com.bytedance.bdp.TaskExecutor;
import com.tt.miniapphost.AppBrandLogger;

public class OpenSchemaRelayActivity extends AbsOpenSchemaRelayActivity {

    private boolean ignoreMultiJump;
    /**
     * Shared by the 3000 ms timeout and the 1000 ms post-pause timeout; the isFinishing check
     * keeps repeated runs harmless.
     */
    private Runnable autoFinishRunnable = new Runnable() {
        @Override
        public void run() {
            AppBrandLogger.info("OpenSchemaRelayActivity", "AutoShowMiniApp");
            if (!isFinishing()) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBrandLogger.info("OpenSchemaRelayActivity", "onCreate");
        ignoreMultiJump = getIntent().getBooleanExtra("ignore_multi_jump", false);
        boolean openSchemaSuccess = handleOpenSchema();
        if (ignoreMultiJump && openSchemaSuccess) {
            View view = new View(this);
            setContentView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppBrandLogger.info("OpenSchemaRelayActivity", "finish RelayActivity by user click mFromAppId:");
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });
            TaskExecutor.postDelayed(autoFinishRunnable, 3000);
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppBrandLogger.info("OpenSchemaRelayActivity", "onPause");
        if (ignoreMultiJump) {
            // Any earlier timeout is removed first, so only the 1000 ms post-pause finish stays
            // pending.
            TaskExecutor.removeCallbacks(autoFinishRunnable);
            TaskExecutor.postDelayed(autoFinishRunnable, 1000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppBrandLogger.info("OpenSchemaRelayActivity", "onStop");
        // Stopping always ends this relay, whatever the mode.
        if (!isFinishing()) {
            finish();
        }
    }
}
