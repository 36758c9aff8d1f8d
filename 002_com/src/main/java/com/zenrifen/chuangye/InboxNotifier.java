package com.zenrifen.chuangye;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Inbox;

import java.util.List;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * Polls the unread inbox while the app is in the background and keeps a single notification up to
 * date. All state is static, and polls run on a main-looper handler.
 */
public abstract class InboxNotifier {
    private static final int INBOX_NOTIFICATION_ID = 2104;
    private static final long POLL_INTERVAL_MS = 45000;
    private static final String INBOX_CHANNEL_ID = "inbox";

    /**
     * activityCount is the number of started activities. pollingPaused starts true, so nothing
     * polls before the first move to the background.
     */
    public static int activityCount;
    public static boolean pollingPaused = true;
    /**
     * Key of the last notification posted; "" means none is showing.
     */
    public static String lastNotice = "";

    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Runnable pollRunnable = InboxNotifier::pollInbox;

    public static int getActivityCount() {
        return activityCount;
    }

    public static int setActivityCount(int count) {
        activityCount = count;
        return count;
    }

    /**
     * Returns the count before the increment.
     */
    public static int incrementActivityCount() {
        return activityCount++;
    }

    public static void onEnterForeground(Context context) {
        stopBackgroundPolling(context);
    }

    public static void onEnterBackground(Context context) {
        startBackgroundPolling(context);
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void requeuePoll() {
        schedulePoll();
    }

    public static void notifyUnread(Context context, Inbox.Unread unread) {
        postInboxNotification(context, unread);
    }

    /**
     * Asks at most once. The asked_notify flag in FishPondData is written before the request, so a
     * denial is not asked again. Below API 33 this permission is not requested at runtime.
     */
    public static void requestNotificationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("FishPondData", Activity.MODE_PRIVATE);
        if (prefs.getBoolean("asked_notify", false)) {
            return;
        }
        prefs.edit().putBoolean("asked_notify", true).apply();
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.POST_NOTIFICATIONS}, 41);
    }

    /**
     * Calling this again with the same id does not change the importance of a channel that already
     * exists.
     */
    public static void createInboxChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        if (nm == null) {
            return;
        }
        NotificationChannel ch = new NotificationChannel(
                INBOX_CHANNEL_ID,
                "消息通知",
                NotificationManager.IMPORTANCE_HIGH);
        ch.setDescription("退到后台后，有新消息会在顶部提醒");
        ch.enableVibration(true);
        nm.createNotificationChannel(ch);
    }

    public static void registerForegroundTracking(Application app) {
        createInboxChannel(app);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
                // The first started activity means the app came to the foreground: polling stops
                // and the notification is removed.
                if (++activityCount == 1) {
                    onEnterForeground(a.getApplicationContext());
                }
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
                // The count is clamped at 0 so an unmatched stop cannot make it negative. Reaching
                // 0 starts polling.
                if (--activityCount <= 0) {
                    activityCount = 0;
                    onEnterBackground(a.getApplicationContext());
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }

        });
    }

    /**
     * 退到后台：开始戳服务器检查是否有新消息
     */
    public static void startBackgroundPolling(Context context) {
        pollingPaused = false;
        // Any pending run is removed before polling now, so only one poll chain exists.
        handler.removeCallbacks(pollRunnable);
        pollInbox();
    }

    /**
     * 回到前台：停止戳服务器
     */
    public static void stopBackgroundPolling(Context context) {
        pollingPaused = true;
        handler.removeCallbacks(pollRunnable);
        // Resetting the key lets the same unread content notify again after the next move to the
        // background.
        lastNotice = "";
        NotificationManagerCompat.from(context).cancel(INBOX_NOTIFICATION_ID);
    }

    /**
     * Any process whose name starts with the package name and is at IMPORTANCE_FOREGROUND counts
     * as foreground. A null manager or process list is treated as background.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String pkg = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.processName == null || !p.processName.startsWith(pkg)) {
                continue;
            }
            if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static void pollInbox() {
        if (pollingPaused) {
            return;
        }
        Context context = FishPondApplication.getInstance();
        if (context == null) {
            return;
        }
        // The app is still visible even though it is flagged as background, so this waits one
        // interval instead of stopping.
        if (isAppInForeground(context)) {
            schedulePoll();
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("FishPondData", Activity.MODE_PRIVATE);
        // When not logged in or without a token, this returns without rescheduling. Polling then
        // stays stopped until the next move to the background.
        if (!prefs.getBoolean("isLogin", false) || prefs.getString("token", "").isEmpty()) {
            return;
        }
        ApiManager.enqueueCall(RetrofitClient.getInstance().createService(ApiService.class).getUnreadInbox(),
                new ApiCallback() {
                    public void handleInbox(Inbox.Unread unread, BaseResponse.Cursor cursor) {
                        // Results are handled on the main looper, where the handler and lastNotice
                        // are used.
                        handler.post(() -> notifyUnread(context, unread));
                    }

                    @Override
                    public void onSuccess(Object result, BaseResponse.Cursor cursor) {
                        handleInbox((Inbox.Unread) result, cursor);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failure just waits another interval.
                        handler.post(() -> requeuePoll());
                    }

                });
    }

    public static void schedulePoll() {
        if (pollingPaused) {
            return;
        }
        // Removing before posting keeps at most one pending poll: one every 45 s.
        handler.removeCallbacks(pollRunnable);
        handler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
    }

    public static void postInboxNotification(Context context, Inbox.Unread unread) {
        // Returns without rescheduling.
        if (pollingPaused || isAppInForeground(context)) {
            return;
        }
        long total = unread == null ? 0 : unread.getMessages();
        if (total <= 0) {
            lastNotice = "";
            NotificationManagerCompat.from(context).cancel(INBOX_NOTIFICATION_ID);
            schedulePoll();
            return;
        }

        String title = unread.getTitle();
        String body = unread.getBody();
        if (title.isEmpty()) {
            title = "你有新消息";
        }
        // Example: total 3, title "A", body "hi" give the title "你有 3 条新消息" and the body "A：hi".
        if (total > 1) {
            body = title + (body.isEmpty() ? "" : "：" + body);
            title = "你有 " + total + " 条新消息";
        }
        // 与上次提醒内容相同则不重复弹出
        String notice = total + "|" + title + "|" + body;
        if (notice.equals(lastNotice)) {
            schedulePoll();
            return;
        }
        lastNotice = notice;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            schedulePoll();
            return;
        }

        Intent intent = new Intent(context, MainActivity.class)
                .putExtra("openInbox", true)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent with fresh
        // extras. API 31+ requires a mutability flag.
        PendingIntent pending = PendingIntent.getActivity(context, 21, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, INBOX_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_nav_message)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setAutoCancel(true)
                .setContentIntent(pending)
                .setNumber((int) Math.min(total, 99));

        // A fixed id makes each post replace the previous notification.
        NotificationManagerCompat.from(context).notify(INBOX_NOTIFICATION_ID, builder.build());
        schedulePoll();
    }
}
