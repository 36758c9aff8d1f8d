package com.tt.miniapp.activity;

import com.bytedance.bdp.AsyncIpcHandler;
import com.tt.miniapp.service.exciting.LandingPageHandler;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;

/** 广告落地页关闭后通知小游戏，并结束中转页回到小游戏 */
class ExcitingPageCallback implements LandingPageHandler.Callback {
    private final OpenSchemaHostStackRelayActivity activity;
    private final AsyncIpcHandler asyncIpcHandler;

    ExcitingPageCallback(OpenSchemaHostStackRelayActivity activity, AsyncIpcHandler asyncIpcHandler) {
        this.activity = activity;
        this.asyncIpcHandler = asyncIpcHandler;
    }

    @Override
    public void onLandingPageClosed() {
        if (asyncIpcHandler != null) {
            asyncIpcHandler.callback(new CrossProcessDataEntity.Builder().putString("miniGameOpenSchemaResult", "close").build());
        }
        activity.onBackPressed();
    }
}
