/*
 * Caches the home screen's game and project lists in static fields and warms image loading for
 * their first covers. preload sends both list requests at once when the saved login flag is set.
 * Each reply stores its list with a load time, starts image prefetches and raises its loaded flag,
 * and a shared counter clears loading once both replies are in. Readers check the loaded flags and
 * the hasFresh methods, which treat a list as fresh for 20 seconds after it loads.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Game;
import com.zenrifen.chuangye.net.model.ProjectData;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import network.ApiService;
import app.network.RetrofitClient;

public abstract class HomeDataCache {
    public static Game.ListResult gameList;
    /**
     * Set on success and on failure alike, so it means the attempt finished, not that gameList
     * holds data.
     */
    public static volatile boolean gamesLoaded;
    public static long gameLoadTime;

    public static ProjectData.ListResult projectList;
    public static volatile boolean projectsLoaded;
    public static long projectLoadTime;

    /**
     * Counts image prefetches that have started but that ImageLoader has not yet reported done.
     */
    public static final AtomicInteger pendingImages = new AtomicInteger();
    /**
     * Blocks a second preload while one is running; it is cleared only after both requests have
     * answered.
     */
    public static boolean loading;

    public static List getGameItems() {
        return gameList == null ? null : gameList.getItems();
    }

    public static Game.ListResult getGameList() {
        return gameList;
    }

    public static boolean hasFreshGames() {
        // The window is 20000 ms of elapsedRealtime: a list loaded at 100000 counts as fresh until
        // just before 120000.
        return gameList != null && SystemClock.elapsedRealtime() - gameLoadTime < 20000L;
    }

    public static ProjectData.ListResult getProjectList() {
        return projectList;
    }

    public static boolean hasFreshProjects() {
        return projectList != null && SystemClock.elapsedRealtime() - projectLoadTime < 20000L;
    }

    public static void preload(Context context) {
        if (loading || context == null) return;
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("FishPondData", Context.MODE_PRIVATE);
        // When logged out, no requests are sent, but both flags are raised so callers that check
        // them go on with whatever lists are cached.
        if (!prefs.getBoolean("isLogin", false)) {
            gamesLoaded = true;
            projectsLoaded = true;
            return;
        }

        loading = true;
        // Starts at 2, one per request; whichever callback brings it to 0 clears loading.
        final AtomicInteger remaining = new AtomicInteger(2);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.listGames(), new ApiCallback<Game.ListResult>() {
            @Override
            public void onSuccess(Game.ListResult result, BaseResponse.Cursor cursor) {
                gameList = result;
                gameLoadTime = SystemClock.elapsedRealtime();
                prefetchGameImages(result);
                gamesLoaded = true;
                if (remaining.decrementAndGet() == 0) loading = false;
            }

            @Override
            public void onFailure(String message) {
                // On failure, the previous list and its load time stay as they were.
                gamesLoaded = true;
                if (remaining.decrementAndGet() == 0) loading = false;
            }
        });
        ApiManager.enqueueCall(api.listProjects(), new ApiCallback<ProjectData.ListResult>() {
            @Override
            public void onSuccess(ProjectData.ListResult result, BaseResponse.Cursor cursor) {
                projectList = result;
                projectLoadTime = SystemClock.elapsedRealtime();
                prefetchProjectImages(result);
                projectsLoaded = true;
                if (remaining.decrementAndGet() == 0) loading = false;
            }

            @Override
            public void onFailure(String message) {
                projectsLoaded = true;
                if (remaining.decrementAndGet() == 0) loading = false;
            }
        });
    }

    public static void prefetchGameImages(Game.ListResult result) {
        if (result == null || result.getItems() == null) return;
        // Only the first four games are used. A game with neither cover nor icon yields an empty
        // URL, which prefetchImage skips but which still uses one of the four slots.
        int limit = Math.min(4, result.getItems().size());
        for (int i = 0; i < limit; i++) {
            Game.Item item = (Game.Item) result.getItems().get(i);
            String url = item.hasCover() ? item.getCoverUrl() : item.hasIcon() ? item.getIconUrl() : "";
            prefetchImage(url);
        }
    }

    public static void prefetchImage(String url) {
        if (url == null || url.isEmpty()) return;
        // Incremented before the load starts so the count covers it; the callback passed to
        // ImageLoader brings it back down.
        pendingImages.incrementAndGet();
        ImageLoader.preloadImage(url, 480, () -> pendingImages.decrementAndGet());
    }

    public static void prefetchProjectImages(ProjectData.ListResult result) {
        if (result == null || result.getProjects() == null) return;
        int count = 0;
        for (ProjectData.Project project : result.getProjects()) {
            // Null and shared-in projects are skipped and, like projects without an image URL, do
            // not count toward the four.
            if (project == null || project.isSharedIn()) continue;
            String url = project.hasCover() ? project.getCoverUrl() : project.hasLogo() ? project.getLogoUrl() : "";
            if (url.isEmpty()) continue;
            prefetchImage(url);
            count++;
            if (count >= 4) return;
        }
    }
}
