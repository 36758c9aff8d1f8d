package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for MPermissions (com.zhy:mpermission, not served): asks for permissions not yet held and
 * passes the answer to the page's {@code $$PermissionProxy} (grant when all are held, else denied;
 * rationale first when the proxy asks for it and the system would show one).
 */
public final class MPermissions {

    private MPermissions() {
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        request(activity, activity, requestCode, permissions);
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        request(fragment, fragment.requireActivity(), requestCode, permissions);
    }

    private static void request(Object target, Activity activity, int requestCode, String[] permissions) {
        boolean granted = true;
        boolean rationale = false;
        for (String p : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
            }
        }
        PermissionProxy<Object> proxy = proxy(target);
        if (granted) {
            if (proxy != null) {
                proxy.grant(target, requestCode);
            }
        } else if (rationale && proxy != null && proxy.needShowRationale(requestCode)) {
            proxy.rationale(target, requestCode);
        } else if (target instanceof Fragment) {
            ((Fragment) target).requestPermissions(permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        PermissionProxy<Object> proxy = proxy(target);
        if (proxy == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            proxy.grant(target, requestCode);
        } else {
            proxy.denied(target, requestCode);
        }
    }

    /** The proxy of the page's class or of the nearest superclass that has one (the annotated base). */
    @SuppressWarnings("unchecked")
    private static PermissionProxy<Object> proxy(Object target) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                return (PermissionProxy<Object>) Class.forName(c.getName() + "$$PermissionProxy").newInstance();
            } catch (ReflectiveOperationException e) {
                // try the superclass
            }
        }
        return null;
    }
}
