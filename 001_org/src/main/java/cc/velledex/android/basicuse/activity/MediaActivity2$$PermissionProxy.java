/*
 * Routes permission callbacks for MediaActivity2 by request code. Code 10100, the activity's
 * REQUEST_PERMISSIONS, maps to onPermissionGranted, onPermissionDenied and
 * showPermissionRationale, and needShowRationale reports true only for that code. Any other code
 * is ignored or answered with false.
 */
package cc.velledex.android.basicuse.activity;

import com.zhy.m.permission.PermissionProxy;

public class MediaActivity2$$PermissionProxy implements PermissionProxy<MediaActivity2> {

  public void grant(MediaActivity2 target, int requestCode) {
    switch (requestCode) {
      case 10100:
        target.onPermissionGranted();
        break;
      default:
        break;
    }
  }

  public void denied(MediaActivity2 target, int requestCode) {
    switch (requestCode) {
      case 10100:
        target.onPermissionDenied();
        break;
      default:
        break;
    }
  }

  public void rationale(MediaActivity2 target, int requestCode) {
    switch (requestCode) {
      case 10100:
        target.showPermissionRationale();
        break;
      default:
        break;
    }
  }

  public boolean needShowRationale(int requestCode) {
    switch (requestCode) {
      case 10100:
        return true;
      default:
        break;
    }
    return false;
  }
}
