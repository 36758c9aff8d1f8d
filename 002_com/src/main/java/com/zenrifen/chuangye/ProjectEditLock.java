/*
 * Keeps one process-wide record of the open project's edit lock and tells listeners whether
 * writing is allowed, along with a status line. switchProject resets the state and asks the server
 * for the lock. applyLockResult folds each reply into permission, canWrite and statusText, then
 * scheduleHeartbeat renews the lock every 15 s through refreshLock on the main-thread handler. A
 * reply is dropped if projectId changed after its request was sent, so a late answer for an old
 * project cannot overwrite the new one.
 */
package com.zenrifen.chuangye;

import android.os.Handler;
import android.os.Looper;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ProjectData;
import com.zenrifen.chuangye.net.model.ProjectIdRequest;

import java.util.ArrayList;
import java.util.List;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * Server-backed edit lock for project editing.
 * Users with "view" permission enter preview-only mode.
 */
public class ProjectEditLock {

    /**
     * Receives the write flag and a status line. The line is empty in the writable, non-view case.
     */
    public interface LockStateListener {
        void onLockStateChanged(boolean canWrite, String statusText);
    }

    /**
     * Delay between heartbeats. Every refresh, whether it succeeds or fails, schedules the next
     * one this many milliseconds later.
     */
    private static final long HEARTBEAT_MS = 15000;

    public static final ProjectEditLock INSTANCE = new ProjectEditLock();

    /**
     * Bound to the main looper, so heartbeats and posted completion callbacks run on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<LockStateListener> listeners = new ArrayList<>();

    /**
     * Held as one Runnable instance so that removeCallbacks can find and cancel the pending
     * heartbeat.
     */
    public final Runnable heartbeatTask = this::refreshLock;

    /**
     * An empty string means no project is open. The fields below are reset together by
     * switchProject and releaseProject.
     */
    public String projectId = "";
    public String permission = "owner";
    public boolean canWrite = true;
    public String statusText = "";
    public boolean holderIsMe = false;

    public ProjectEditLock() {
    }

    public static ProjectEditLock getInstance() {
        return INSTANCE;
    }

    public boolean hasProject() {
        return projectId != null && !projectId.isEmpty();
    }

    public boolean canWrite() {
        return canWrite;
    }

    public boolean isOwner() {
        // A missing or empty permission counts as owner, matching the default used in
        // switchProject.
        return permission == null || permission.isEmpty() || "owner".equals(permission);
    }

    public String getStatusText() {
        return statusText;
    }

    /**
     * Call whenever a project is opened; permission defaults to owner.
     */
    public void switchProject(String newProjectId, String newPermission) {
        if (newProjectId == null) {
            newProjectId = "";
        }
        if (newPermission == null || newPermission.isEmpty()) {
            newPermission = "owner";
        }

        // Reopening the same project keeps the current canWrite and status, updates only the
        // permission and requests the lock again.
        if (newProjectId.equals(projectId) && !projectId.isEmpty()) {
            permission = newPermission;
            acquireLock();
            return;
        }

        // The previous project's lock is released without waiting for the reply.
        if (!projectId.isEmpty() && !newProjectId.equals(projectId)) {
            unlockProject(projectId, null);
        }

        projectId = newProjectId;
        permission = newPermission;
        // Provisional state until the server answers: any permission other than "view" is
        // writable. Passing a null id empties the state and notifies listeners, and acquireLock
        // then sends nothing.
        canWrite = !"view".equals(newPermission);
        statusText = "view".equals(newPermission)
                ? "仅浏览。你可以预览，但不能改代码。"
                : "";
        holderIsMe = false;
        notifyListeners();
        acquireLock();
    }

    /**
     * Removing every handler message stops the heartbeat, and the listeners are dropped.
     * onProjectChanged is posted after the unlock reply, whether it succeeds or fails, or straight
     * away when no project was open.
     */
    public void releaseProject(Runnable onProjectChanged) {
        handler.removeCallbacksAndMessages(null);
        String oldId = projectId;
        projectId = "";
        permission = "owner";
        canWrite = true;
        statusText = "";
        holderIsMe = false;
        listeners.clear();
        if (oldId.isEmpty()) {
            if (onProjectChanged != null) {
                handler.post(onProjectChanged);
            }
            return;
        }
        unlockProject(oldId, onProjectChanged);
    }

    public void release() {
        releaseProject(null);
    }

    public void addListener(LockStateListener listener) {
        // Null and duplicate listeners are ignored. A new listener receives the current state at
        // once.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        listener.onLockStateChanged(canWrite, statusText);
    }

    public void removeListener(LockStateListener listener) {
        listeners.remove(listener);
    }

    public final void notifyListeners() {
        // Iterating from the end means a listener that removes itself during the callback does not
        // cause the next listener to be skipped.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onLockStateChanged(canWrite, statusText);
        }
    }

    public final void acquireLock() {
        if (projectId.isEmpty()) {
            return;
        }
        // targetId ties the reply to the project that was current when the request was sent.
        final String targetId = projectId;
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.lockProject(new ProjectIdRequest(targetId)), new ApiCallback() {
            @Override
            public void onSuccess(Object result, BaseResponse.Cursor cursor) {
                if (!targetId.equals(projectId)) {
                    return;
                }
                applyLockResult((ProjectData.LockResult) result);
            }

            @Override
            public void onFailure(String error) {
                if (!targetId.equals(projectId)) {
                    return;
                }
                // A failed request keeps the previous state but still notifies listeners and
                // schedules a heartbeat, which then keeps retrying through refreshLock.
                applyLockResult(null);
            }
        });
    }

    /**
     * For a non-null reply, the status is chosen in this order: view permission first, then a
     * denied lock with a holder code (a message naming that code), then a denied lock without a
     * code, else empty. A null or empty permission in the reply keeps the current permission.
     */
    public final void applyLockResult(ProjectData.LockResult result) {
        if (result != null) {
            if (result.getPermission() != null && !result.getPermission().isEmpty()) {
                permission = result.getPermission();
            }
            canWrite = result.isCanWrite();
            holderIsMe = result.isHolderIsMe();
            String holder = result.getHolderCode() != null ? result.getHolderCode() : "";
            if ("view".equals(permission)) {
                statusText = "仅浏览。你可以预览，但不能改代码。";
            } else if (!canWrite && !holder.isEmpty()) {
                statusText = "ID " + holder + " 正在编程，你现在只能预览。";
            } else if (!canWrite) {
                statusText = "有人正在编程，你现在只能预览。";
            } else {
                statusText = "";
            }
        }
        notifyListeners();
        scheduleHeartbeat();
    }

    /**
     * Renews the lock. A failure only reschedules, leaving canWrite and the listeners untouched.
     */
    public final void refreshLock() {
        if (projectId.isEmpty()) {
            return;
        }
        final String targetId = projectId;
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.heartbeatProjectLock(new ProjectIdRequest(targetId)), new ApiCallback() {
            @Override
            public void onSuccess(Object result, BaseResponse.Cursor cursor) {
                if (!targetId.equals(projectId)) {
                    return;
                }
                applyLockResult((ProjectData.LockResult) result);
            }

            @Override
            public void onFailure(String error) {
                if (!targetId.equals(projectId)) {
                    return;
                }
                scheduleHeartbeat();
            }
        });
    }

    public final void scheduleHeartbeat() {
        // Removing first keeps at most one heartbeat pending, however often this runs. Nothing is
        // posted once projectId is empty.
        handler.removeCallbacks(heartbeatTask);
        if (!projectId.isEmpty()) {
            handler.postDelayed(heartbeatTask, HEARTBEAT_MS);
        }
    }

    /**
     * Unlocks on the server without waiting. onDone is posted to the main thread whether the call
     * succeeds or fails, and at once when the id is missing.
     */
    public final void unlockProject(String id, Runnable onDone) {
        if (id == null || id.isEmpty()) {
            if (onDone != null) {
                handler.post(onDone);
            }
            return;
        }
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.unlockProject(new ProjectIdRequest(id)), new ApiCallback() {
            @Override
            public void onSuccess(Object result, BaseResponse.Cursor cursor) {
                if (onDone != null) {
                    handler.post(onDone);
                }
            }

            @Override
            public void onFailure(String error) {
                if (onDone != null) {
                    handler.post(onDone);
                }
            }
        });
    }
}
