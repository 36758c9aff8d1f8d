/*
 * Routes permission results for MyFragment by request code: code 4 goes to its camera granted,
 * denied and rationale methods, and any other code is ignored. A rationale is reported as needed
 * only for code 4.
 */
package org.welvelio.android.sahar.ui.home.fragment;

import com.zhy.m.permission.PermissionProxy;

public class MyFragment$$PermissionProxy implements PermissionProxy<MyFragment> {
   public MyFragment$$PermissionProxy() {
   }

   public void grant(MyFragment target, int requestCode) {
      if(requestCode == 4) {
         target.onCameraGranted();
      }

   }

   public void denied(MyFragment target, int requestCode) {
      if(requestCode == 4) {
         target.onCameraDenied();
      }

   }

   public void rationale(MyFragment target, int requestCode) {
      if(requestCode == 4) {
         target.showCameraRationale();
      }

   }

   public boolean needShowRationale(final int requestCode) {
      if(requestCode == 4) {
         return true;
      } else {
         return false;
      }
   }
}
