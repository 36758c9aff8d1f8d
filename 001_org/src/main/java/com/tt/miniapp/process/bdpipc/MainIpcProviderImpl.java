/*
 * Carries out actions in the host process: opening a schema with an assigned tech type, restarting
 * a mini app, briefly showing a keep-alive activity and adding an app to favorites. Restarting and
 * the keep-alive path both end by asking KeepActivityManager to finish the keep activity.
 */
package com.tt.miniapp.process.bdpipc;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bytedance.bdp.Schedulers;
import com.bytedance.bdp.ProcessManager;
import com.bytedance.bdp.service.provider.ImageLoaderProvider;
import com.bytedance.bdp.TaskChain;
import com.bytedance.bdp.SchemaInfo;
import com.bytedance.bdp.UiThreadHelper;
import com.bytedance.bdp.Action;
import com.bytedance.bdp.SchemaParams;
import com.bytedance.bdp.OpenSchemaService;
import com.tt.miniapp.SchemaHelper;
import com.tt.miniapp.activity.KeepActivity;
import com.tt.miniapp.activity.KeepActivityManager;
import com.tt.miniapp.favorite.FavoriteManager;
import com.tt.miniapphost.AppbrandSupport;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.HostContext;
import com.tt.miniapphost.util.DebugUtil;

import java.util.Objects;

@Keep
public class MainIpcProviderImpl implements MainIpcProvider {
    private static final String TAG = "MainIpcProvider";

    @Override
    public void openOtherTypeApp(String schema, int techType) {
        // An empty or null schema is only logged; nothing is opened.
        if (TextUtils.isEmpty(schema)) {
            AppBrandLogger.i(TAG, "Open other type in host process error ", "schema is empty");
            return;
        }
        AppBrandLogger.i(TAG, "Open other type in host process: ", "schema=", schema);
        SchemaParams params = SchemaHelper.parseParams(schema);
        // parseParams can yield null, so a fresh SchemaParams is made to still carry the tech
        // type.
        if (params == null) {
            params = new SchemaParams();
        }
        // The tech type is stored as text, so 2 becomes "2".
        params.put("key_assigned_tech_type", "" + techType);
        SchemaInfo info = SchemaHelper.parseInfo(schema);
        // The schema is opened first, then marked handled and then finished.
        ImageLoaderProvider.getInst().getService(OpenSchemaService.class).openSchema(schema, params, info);
        SchemaHelper.handleOpened(schema);
        SchemaHelper.finishOpen(schema);
    }

    @Override
    public void restartApp(@Nullable final String appId, @Nullable final String schema) {
        AppBrandLogger.i(TAG, "restartApp");
        // Returns only when both values are empty; either one alone is enough to go on.
        if (TextUtils.isEmpty(appId) && TextUtils.isEmpty(schema)) {
            DebugUtil.outputError(TAG, "restartApp callData == null", "appId = " + appId);
            return;
        }
        // The work runs on the background scheduler because it sleeps for half a second.
        TaskChain.create(new Action() {
            @Override
            public void act() {
                if (!TextUtils.isEmpty(appId)) {
                    // The process is killed only when an appId is given; a schema-only call just
                    // reopens.
                    ProcessManager.killProcessByAppId(appId);
                }
                try {
                    // Waits 500 ms between the kill and the reopen; an interrupt is logged and the
                    // steps go on.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    AppBrandLogger.printStacktrace(6, "MainIpcProvider", e.getStackTrace());
                }
                if (!TextUtils.isEmpty(schema)) {
                    AppbrandSupport.inst().openAppbrand(schema);
                }
                // Runs whichever of the branches above were taken.
                KeepActivityManager.getInstance().finishKeepActivity();
            }
        }).runOn(Schedulers.background()).subscribe(null);
    }

    @Override
    public void startKeepLiveActivity() {
        Context context = HostContext.getInstance().getContext();
        // Throws NullPointerException before any activity starts if the manager instance is null.
        Objects.requireNonNull(KeepActivityManager.getInstance());
        Intent intent = new Intent(context, KeepActivity.class);
        // The flag lets startActivity work when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Close the keep-alive activity again after a short delay
        UiThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeepActivityManager.getInstance().finishKeepActivity();
            }
        }, 3000L);
    }

    @Override
    public void addToFavoriteSet(String miniAppId) {
        AppBrandLogger.i(TAG, "addToFavoriteSet");
        // An empty id is logged as an error and nothing is added.
        if (TextUtils.isEmpty(miniAppId)) {
            AppBrandLogger.e(TAG, "addToFavoriteSet error miniAppId is Empty");
        } else {
            FavoriteManager.getInstance().addFavorite(miniAppId);
        }
    }
}
