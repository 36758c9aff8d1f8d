/*
 * Launches a game by one of three routes: a mini-program preview, an H5 page in a web view, or the
 * plugin container activity, chosen from the type string and the h5Play flag. startGame checks
 * real-name status, fills in missing values, builds the shared argument bundle and wraps the route
 * choice in a Runnable that runs later. For the plugin route with a splash, a play token is
 * fetched first into a one-element array that the Runnable reads when it runs. continueLaunch then
 * runs the Runnable at once, after a splash ad, or after a server action call that may add
 * red-packet extras and ask for a splash ad. Network callbacks return to the UI thread through
 * runOnUiThread.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Game;
import com.zenrifen.chuangye.net.model.PlayLogin;
import com.zenrifen.chuangye.net.model.ProjectIdRequest;
import com.zenrifen.chuangye.plugin.PluginContainerActivity;

import network.ApiService;
import app.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class GameLauncher {

    /**
     * Activity contexts get the runnable posted to their UI thread; any other Context runs it at
     * once on the calling thread, which for network callbacks is whatever thread delivered them.
     */
    public static void runOnUiThread(Context context, Runnable runnable) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    public static void launchItem(Context context, Game.Item item) {
        // A null item is dropped with no feedback.
        if (item == null) return;
        // The icon URL is passed only when the item reports one, otherwise an empty string; the
        // real-name check and caibeiDrop are always on.
        startGame(context, item.getProjectId(), item.getAppId(), item.getName(),
                item.getAppType(), item.hasIcon() ? item.getIconUrl() : "",
                true,   // 需要实名校验
                false,  // 不跳过（即需要实名）
                item.getOrientation(),
                true,   // caibeiDrop
                item.isH5Play());
    }

    public static void launchProject(Context context,
                                     String projectId, String appId,
                                     String name, String type, String logo) {
        // Fixed portrait orientation and no H5 play; the type string alone picks the route.
        startGame(context, projectId, appId, name, type, logo,
                true, false, "portrait", true, false);
    }

    public static void launchProjectWithOrientation(Context context,
                                                    String projectId, String appId,
                                                    String name, String type, String logo,
                                                    String orientation) {
        launchProjectWithFlag(context, projectId, appId, name, type, logo, orientation, false);
    }

    public static void launchProjectWithFlag(Context context,
                                              String projectId, String appId,
                                              String name, String type, String logo,
                                              String orientation, boolean h5Play) {
        startGame(context, projectId, appId, name, type, logo,
                true, false, orientation, true, h5Play);
    }

    public static void startGame(Context context,
                                  String projectId, String appId,
                                  String name, String type, String logo,
                                  boolean requiresRealNameCheck, boolean noSplash,
                                  String orientation,
                                  boolean caibeiDrop, boolean h5Play) {

        if (context == null) return;

        // 实名校验：noSplash=true 时跳过
        if (requiresRealNameCheck && !noSplash && !ConsentManager.isRealNameVerified()) {
            if (context instanceof Activity) {
                ConsentManager.checkRealName((Activity) context);
            }
            return;
        }

        // Nulls become empty strings so the URL building below never writes "null" and the isEmpty
        // checks cannot throw.
        if (projectId == null) projectId = "";
        if (appId == null) appId = "";
        if (type == null) type = "";
        if (name == null || name.isEmpty()) name = context.getString(R.string.nav_games);

        // The parameters were reassigned above, so the lambdas need these effectively final
        // copies.
        String finalProjectId = projectId;
        String finalAppId = appId;
        String finalName = name;
        String finalType = type;

        Bundle args = GamePosterView.buildArguments(
                finalName,
                "",
                logo != null ? logo : "",
                "",
                finalProjectId,
                finalAppId);
        if (caibeiDrop) {
            args.putBoolean("caibeiDrop", true);
        }
        // redpackDrop starts at 0; fetchActionAndRun may overwrite it in this same bundle before
        // launch runs, and launch reads the bundle only at run time.
        args.putBoolean("h5Play", h5Play);
        args.putInt("redpackDrop", 0);

        // Only the exact string "landscape" keeps landscape; null, "Landscape" or any other value
        // becomes portrait.
        final String gameOrientation =
                "landscape".equals(orientation) ? "landscape" : "portrait";

        // 拉 play token 用的容器
        final String[] playTokenHolder = new String[]{""};

        // 按 type 启动小程序 / H5 WebView / 插件容器
        Runnable launch = () -> {
            // minapp is tested first, so it wins even when h5Play is true.
            if ("minapp".equalsIgnoreCase(finalType)) {
                PreviewQrHelper.launchPreviewActivity(context, finalProjectId, finalAppId, args);
                return;
            }
            boolean useH5 = h5Play
                    || "h5".equalsIgnoreCase(finalType)
                    || "web".equalsIgnoreCase(finalType);
            if (useH5) {
                String base = RetrofitClient.getBaseUrl();
                // The base gets a trailing slash only if it lacks one; with projectId "p1" and
                // appId "a1" this gives base + "h5/p1/a1/index.html?t=<millis>", and an empty
                // appId drops the "a1/" segment. The timestamp makes each launch URL different.
                String h5Url = (base.endsWith("/") ? base : base + "/") + "h5/" + finalProjectId + "/"
                        + (!finalAppId.isEmpty() ? finalAppId + "/" : "")
                        + "index.html?t=" + System.currentTimeMillis();
                // The H5 route is always portrait, whatever orientation was asked for.
                args.putString("screenOrientation", "portrait");
                WebViewActivity.startWithExtras(context, finalName, h5Url, args);
                return;
            }
            // 拼接 plugin URL（PluginContainerActivity 容器）
            String apiBase = RetrofitClient.getBaseUrl();
            // Unlike the H5 route, the base URL is not slash-normalised here.
            String pluginUrl = apiBase + "project/plugin?projectId=" + finalProjectId
                    + (!finalAppId.isEmpty() ? "&appId=" + finalAppId : "");

            // putExtras(args) is applied last, so any key in args with the same name replaces the
            // extra set before it.
            Intent intent = new Intent(context, PluginContainerActivity.class)
                    .putExtra("project_id", finalProjectId)
                    .putExtra("app_id", finalAppId)
                    .putExtra("plugin_url", pluginUrl)
                    .putExtra("demoFrame", noSplash)
                    .putExtra("screenOrientation",
                            "landscape".equals(gameOrientation) ? "landscape" : "portrait")
                    .putExtras(args);
            // The token is present only if fetchPlayToken stored one before this Runnable ran.
            if (playTokenHolder[0] != null && !playTokenHolder[0].isEmpty()) {
                intent.putExtra("paw_play_token", playTokenHolder[0]);
            }
            String hostToken = SessionTokenHelper.getToken(context);
            if (!hostToken.isEmpty()) {
                intent.putExtra("paw_host_token", hostToken);
            }
            context.startActivity(intent);
        };

        // 仅插件容器启动时需要先拉 play token
        if (!h5Play && !"minapp".equalsIgnoreCase(finalType)
                && !"h5".equalsIgnoreCase(finalType)
                && !"web".equalsIgnoreCase(finalType)
                && !noSplash) {
            fetchPlayToken(context, finalProjectId, playTokenHolder, () ->
                    continueLaunch(noSplash, launch, requiresRealNameCheck, context, finalProjectId, finalAppId, args));
        } else {
            continueLaunch(noSplash, launch, requiresRealNameCheck, context, finalProjectId, finalAppId, args);
        }
    }

    // noSplash → 直接启动；无需实名校验 → 开屏广告后启动；否则按服务端返回的 action 决定
    public static void continueLaunch(boolean noSplash, Runnable launch,
            boolean requiresRealNameCheck, Context context, String projectId,
            String appId, Bundle args) {
        if (noSplash) {
            launch.run();
        } else if (!requiresRealNameCheck) {
            AdGate.runAfterSplash(context, launch);
        } else {
            // Only this path, where the real-name check applies and a splash is allowed, asks the
            // server what to do.
            fetchActionAndRun(context, projectId, appId, args, launch);
        }
    }

    // 不论成功失败都会在主线程继续 done
    public static void fetchPlayToken(Context context, String projectId,
                                       String[] holder, Runnable done) {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        api.loginProjectPlay(new ProjectIdRequest(projectId)).enqueue(new Callback<PlayLogin>() {
            @Override
            public void onResponse(Call<PlayLogin> call, Response<PlayLogin> res) {
                PlayLogin body = res.body();
                // The token is kept only for a non-null ok body; on failure the holder keeps ""
                // and done still runs, so the launch goes ahead without a token.
                if (body != null && body.isOk()) holder[0] = body.getToken();
                runOnUiThread(context, done);
            }

            @Override
            public void onFailure(Call<PlayLogin> call, Throwable t) {
                runOnUiThread(context, done);
            }
        });
    }

    // 拉 action 结果：写入红包信息，需要时先播开屏广告再启动；请求失败直接启动
    public static void fetchActionAndRun(Context context, String projectId, String appId,
                                          Bundle args, Runnable launch) {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(
                api.playGame(new ProjectIdRequest(projectId, appId)),
                new ApiCallback<Game.ActionResult>() {
                    @Override
                    public void onSuccess(Game.ActionResult result,
                            BaseResponse.Cursor cursor) {
                        runOnUiThread(context, () -> {
                            // Writing into args before launch runs is what lets the plugin intent
                            // carry redpackDrop and redpackOwn.
                            if (result != null && args != null) {
                                args.putInt("redpackDrop", result.getPackets());
                                args.putBoolean("redpackOwn", result.isRedpackOwn());
                            }
                            // A null result or no splash-ad flag launches straight away.
                            if (result != null && result.isSplashAd()) {
                                AdGate.runAfterSplashAd(context, projectId, appId, launch);
                            } else {
                                launch.run();
                            }
                        });
                    }
                    @Override
                    public void onFailure(String msg) {
                        // A failed call still launches, with redpackDrop left at 0 and no
                        // redpackOwn.
                        runOnUiThread(context, launch);
                    }
                });
    }

}
