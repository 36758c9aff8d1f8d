/*
 * Keeps the latest forum feed in memory and mirrors it to a JSON file in the app's cache
 * directory. warmUp starts, once per process, a thread that fills the memory slot from the file if
 * it is still empty and then requests a fresh feed. That request's callback calls cacheFeed, which
 * swaps the in-memory feed under LOCK and starts a thread to save it. persistFeed writes under
 * FILE_LOCK and skips any feed that is no longer current.
 */
package com.zenrifen.chuangye;

import android.content.Context;

import com.google.gson.Gson;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.model.Forum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import network.ApiService;
import app.network.RetrofitClient;

public abstract class ThemeHelper {
    public static final Object LOCK = new Object();

    /**
     * Serializes writes to the cache file.
     */
    private static final Object FILE_LOCK = new Object();

    public static Forum.Feed cachedFeed;
    public static boolean warmStarted;

    public static void cacheFeed(Context context, Forum.Feed feed) {
        if (feed == null || feed.getItems().isEmpty()) {
            return;
        }

        synchronized (LOCK) {
            cachedFeed = feed;
        }

        // Only the application context goes to the thread, so it does not keep a short-lived
        // context such as an activity alive.
        Context appContext = context.getApplicationContext();
        new Thread(() -> persistFeed(appContext, feed), "forum-feed-save").start();
    }

    public static File cacheFile(Context context) {
        return new File(context.getCacheDir(), "forum-feed.json");
    }

    public static Forum.Feed getCachedFeed() {
        synchronized (LOCK) {
            return cachedFeed;
        }
    }

    public static void persistFeed(Context context, Forum.Feed feed) {
        synchronized (FILE_LOCK) {
            // Only the most recently cached feed is written, so an older one never lands last.
            if (getCachedFeed() != feed) {
                return;
            }
            writeFeedFile(context, feed);
        }
    }

    public static Forum.Feed readFeedFile(Context context) {
        File file = cacheFile(context);
        // Ignore missing, empty or oversized cache files.
        if (!file.isFile() || file.length() <= 0 || file.length() > 400_000) {
            return null;
        }

        try (FileInputStream input = new FileInputStream(file)) {
            // This cast cannot overflow because the length is capped at 400,000 bytes above.
            int length = (int) file.length();
            byte[] buffer = new byte[length];
            int offset = 0;
            // read may return fewer bytes than asked, so keep reading until the buffer is full or
            // the stream ends; only the offset bytes actually read are decoded.
            while (offset < length) {
                int read = input.read(buffer, offset, length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
            return new Gson().fromJson(new String(buffer, 0, offset, StandardCharsets.UTF_8), Forum.Feed.class);
        } catch (Exception ignored) {
            // Any read or parse error gives null, the same result as a missing file.
            return null;
        }
    }

    public static void refreshFeed(Context context) {
        Forum.Feed localFeed = readFeedFile(context);
        synchronized (LOCK) {
            // A feed set by cacheFeed in the meantime is newer than the file, so the disk copy
            // only fills an empty slot.
            if (cachedFeed == null && localFeed != null) {
                cachedFeed = localFeed;
            }
        }

        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        // The response reaches cacheFeed through FeedCacheCallback, which replaces the disk copy
        // in memory and on disk.
        ApiManager.enqueueCall(api.getForumFeed("all", "new", "", 4, 0), new FeedCacheCallback(context));
    }

    public static void warmUp(Context context) {
        Context appContext = context.getApplicationContext();
        synchronized (LOCK) {
            // The check and set happen together under LOCK, so only the first call starts the
            // warm-up thread.
            if (warmStarted) {
                return;
            }
            warmStarted = true;
        }

        new Thread(() -> refreshFeed(appContext), "forum-feed-warm").start();
    }

    public static void writeFeedFile(Context context, Forum.Feed feed) {
        try {
            File file = cacheFile(context);
            byte[] bytes = new Gson().toJson(feed).getBytes(StandardCharsets.UTF_8);
            // Opening the stream truncates the old file. Errors are swallowed, so a failed save
            // leaves the in-memory feed in use.
            try (FileOutputStream output = new FileOutputStream(file)) {
                output.write(bytes);
            }
        } catch (Exception ignored) {
        }
    }
}
