package cn.cloudwalk.callback;

/** Stand-in for the CloudWalk SDK's permission callback. */
public interface PermissionCallback {
    void onCall(boolean granted);
}
