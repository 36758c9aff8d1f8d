/*
 * Routes HomeFragment's permission results by request code. Code 1 goes to onLocationGranted,
 * onLocationDenied or showPermissionRationale, and every other code is ignored. needShowRationale
 * returns true only for code 1, the code HomeFragment uses for its location request.
 */
package org.welvelio.android.sahar.ui.home.fragment;

import com.zhy.m.permission.PermissionProxy;

public class HomeFragment$$PermissionProxy implements PermissionProxy<HomeFragment> {

  @Override
  public void grant(HomeFragment source, int requestCode) {
    switch(requestCode) {
      case 1:
        source.onLocationGranted();
        break;
      default:
        break;
    }
  }

  @Override
  public void denied(HomeFragment source, int requestCode) {
    switch(requestCode) {
      case 1:
        source.onLocationDenied();
        break;
      default:
        break;
    }
  }

  @Override
  public void rationale(HomeFragment source, int requestCode) {
    switch(requestCode) {
      case 1:
        source.showPermissionRationale();
        break;
      default:
        break;
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    // Any code other than 1 falls through to the final return false.
    switch(requestCode) {
      case 1:
        return true;
      default:
        break;
    }
    return false;
  }
}
