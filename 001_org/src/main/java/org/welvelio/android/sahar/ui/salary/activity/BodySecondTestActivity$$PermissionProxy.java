/*
 * Routes permission results for BodySecondTestActivity by request code. MPermissions calls grant,
 * denied or rationale, and each one forwards to the matching activity method only when the code is
 * 10100, the activity's permissionRequestCode. Any other code is ignored.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import com.zhy.m.permission.PermissionProxy;

public class BodySecondTestActivity$$PermissionProxy implements PermissionProxy<org.welvelio.android.sahar.ui.salary.activity.BodySecondTestActivity> {

    @Override
    public void grant(org.welvelio.android.sahar.ui.salary.activity.BodySecondTestActivity target, int requestCode) {
        if (requestCode == 10100) {
            target.onPermissionGranted();
        }
    }

    @Override
    public void denied(org.welvelio.android.sahar.ui.salary.activity.BodySecondTestActivity target, int requestCode) {
        if (requestCode == 10100) {
            target.onPermissionDenied();
        }
    }

    @Override
    public void rationale(org.welvelio.android.sahar.ui.salary.activity.BodySecondTestActivity target, int requestCode) {
        if (requestCode == 10100) {
            target.showPermissionRationale();
        }
    }

    /**
     * Returns true only for 10100, so the rationale callback applies to the location request
     * alone.
     */
    @Override
    public boolean needShowRationale(int requestCode) {
        if (requestCode == 10100) {
            return true;
        }
        return false;
    }

}
