/*
 * Adapts the game SDK to the mini-app platform's ad, device, analytics, share and media dependency
 * interfaces. Ad and device calls read the global configuration held by GameSdkHolder.instance.
 * Share, image-loading and preview calls are forwarded to the AbstractGameProvider passed to the
 * constructor. initAdDepend should run before createGameAdManager, because the latter asks
 * GameAdSupport which ad path is enabled, and that support is initialised from the same
 * configuration. When no provider is supplied, the forwarded calls do nothing and the boolean ones
 * return false.
 */
package com.bytedance.pangolin.game.appbrand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.bdp.bdpplatform.share.ShareInfo;
import com.bytedance.bdp.bdpplatform.depend.AdDepend;
import com.bytedance.bdp.bdpplatform.depend.AppLogDepend;
import com.bytedance.bdp.bdpplatform.depend.DeviceDepend;
import com.bytedance.bdp.bdpplatform.depend.MediaDepend;
import com.bytedance.bdp.bdpplatform.depend.ShareDepend;
import com.bytedance.bdp.service.media.image.model.ImageRequest;
import com.bytedance.common.utility.Logger;
import com.bytedance.pangolin.game.GameSdkHolder;
import com.bytedance.pangolin.game.PangrowthGameSDK;
import com.bytedance.pangolin.game.ad.common.CommonGameAdManager;
import com.bytedance.pangolin.game.ad.oppo.OppoGameAdManager;
import com.bytedance.pangolin.game.adconfig.GameAdSupport;
import com.bytedance.pangolin.game.luckycat.AbstractGameProvider;
import com.tt.miniapp.ad.model.AdType;
import com.tt.miniapp.game.ad.GameAdManager;

import java.util.List;

import org.json.JSONObject;

import bdp.share.api.model.ShareContent;
import bdp.share.api.model.ShareDialogInfo;

public class AppbrandProvider implements AdDepend, DeviceDepend, AppLogDepend, ShareDepend, MediaDepend {

    /**
     * Receives the share and media calls. It may be null, and every forwarding method checks it
     * before use.
     */
    private AbstractGameProvider provider;
    public AppbrandProvider(
            AbstractGameProvider provider){
        this.provider = provider;
    }

    @Override
    public void initAdDepend() {
        Logger.d("tma_empower_ad","initAdDepend 准备开始初始化");
        // Loads the ad-support flags that createGameAdManager consults later, so this must run
        // first.
        GameAdSupport.init(GameSdkHolder.instance.getConfig());
    }

    @Override
    public boolean isSupportAd(AdType type) {
        // Only the two exciting-video types count as supported, and every other type falls through
        // to false. A null type would throw NullPointerException at the switch.
        switch (type) {
            case APP_EXCITING_VIDEO:
            case GAME_EXCITING_VIDEO:
                return true;
            default:
        }

        return false;
    }

    @Nullable
    @Override
    public GameAdManager createGameAdManager(GameAdManager.Config config) {
        // The common manager wins when both flags are set, and the OppoGameAdManager path is tried
        // only when the common one is disabled. Both managers receive the config's ad video event
        // callback.
        if (GameAdSupport.isCommonAdEnabled()) {
            Logger.e("tma_empower_ad","createGameAdManager() EPGameAdManagerImpl");
            return new CommonGameAdManager(config, GameSdkHolder.instance.getConfig().getAdVideoEventCallback());
        } else if (GameAdSupport.isOppoAdEnabled()) {
            Logger.e("tma_empower_ad","createGameAdManager() VFGameAdManagerImpl");
            return new OppoGameAdManager(config, GameSdkHolder.instance.getConfig().getAdVideoEventCallback());
        } else {
            Logger.e("tma_empower_ad","createGameAdManager() == null");
            // With neither path enabled no manager is created, so callers must handle null, as the
            // @Nullable return allows.
            return null;
        }
    }

    @Override
    public void onEvent(String event, JSONObject param) {
        // Analytics events pass unchanged to the SDK's v3 event reporting.
        PangrowthGameSDK.onEventV3(event, param);
    }

    @Override
    public String getDeviceId() {
        // The configured device id goes through amendDeviceId before it is logged and returned, so
        // callers see the amended value rather than the raw config one.
        String realDid = PangrowthGameSDK.amendDeviceId(GameSdkHolder.instance.getConfig().getDeviceId());
        Logger.d("tma_empower_applog", "gameDid:" + realDid);
        return realDid;
    }

    @Override
    public boolean share(@NonNull Activity activity, ShareContent param, ShareInfo shareInfo) {
        // Without a provider, sharing reports false instead of throwing.
        if(provider != null){
            return provider.share(activity, param, shareInfo);
        }
        return false;
    }

    @NonNull
    @Override
    public boolean handleActivityShareResult(int shareType, int resultCode, Intent data) {
        if(provider != null){
            return provider.handleActivityShareResult(shareType, resultCode , data);
        }
        return false;
    }

    @Override
    public void showShareDialog(@NonNull Activity activity, ShareDialogInfo shareDialogInfo) {
        if(provider != null){
            provider.showShareDialog(activity, shareDialogInfo);
        }
    }

    @Override
    public void loadImage(@NonNull Context context, ImageRequest imageRequest) {
        if(provider != null){
            provider.loadImage(context, imageRequest);
        }
    }

    @Override
    public boolean startImagePreviewActivity(@NonNull Activity activity, @Nullable List<String> urls, int index) {
        if(provider != null){
            return provider.startImagePreviewActivity(activity, urls, index);
        }
        return false;
    }

}
