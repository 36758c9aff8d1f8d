/*
 * Routes permission callbacks for MoreListFragment by request code. For code 1, a grant calls
 * onPermissionGranted, a denial calls onPermissionDenied and a rationale calls
 * showLocationRationale, and needShowRationale answers true. Any other code does nothing in the
 * three void methods, and needShowRationale returns false for it.
 */
package org.welvelio.android.sahar.ui.salary.fragment;

import com.zhy.m.permission.PermissionProxy;

public class MoreListFragment$$PermissionProxy implements PermissionProxy<MoreListFragment> {
  @Override
  public void grant(MoreListFragment host, int requestCode) {
    switch (requestCode) {
      case 1:
        host.onPermissionGranted();
        break;
      default:
        break;
    }
  }

  @Override
  public void denied(MoreListFragment host, int requestCode) {
    switch (requestCode) {
      case 1:
        host.onPermissionDenied();
        break;
      default:
        break;
    }
  }

  @Override
  public void rationale(MoreListFragment host, int requestCode) {
    switch (requestCode) {
      case 1:
        host.showLocationRationale();
        break;
      default:
        break;
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    switch (requestCode) {
      case 1:
        return true;
      default:
        return false;
    }
  }
}
