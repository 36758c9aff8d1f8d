/*
 * Routes permission callbacks for request code 0x04 to WorkerFragment. A grant calls
 * onLocationPermissionGranted, while a denial or a rationale request both end in
 * showPermissionRationale. Any other request code is ignored, and needShowRationale returns true
 * only for 0x04.
 */
package org.welvelio.android.sahar.ui.message.fragment;

import com.zhy.m.permission.PermissionProxy;

public class WorkerFragment$$PermissionProxy implements PermissionProxy<WorkerFragment> {


    @Override
    public void grant(WorkerFragment source, int requestCode) {
        switch (requestCode) {
            case 0x04:
                source.onLocationPermissionGranted();
                break;
        }
    }

    @Override
    public void denied(WorkerFragment source, int requestCode) {
        switch (requestCode) {
            case 0x04:
                source.onLocationPermissionDenied();
                break;
        }
    }

    @Override
    public void rationale(WorkerFragment source, int requestCode) {
        switch (requestCode) {
            case 0x04:
                source.showPermissionRationale();
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
            case 0x04:
                return true;
            default:
                return false;
        }
    }
}
