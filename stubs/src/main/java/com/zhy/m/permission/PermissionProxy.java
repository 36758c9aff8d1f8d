package com.zhy.m.permission;

/**
 * Stand-in for MPermissions' generated dispatcher type (com.zhy:mpermission, not served): each
 * page's {@code Page$$PermissionProxy} calls its handlers by request code.
 */
public interface PermissionProxy<T> {

    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
