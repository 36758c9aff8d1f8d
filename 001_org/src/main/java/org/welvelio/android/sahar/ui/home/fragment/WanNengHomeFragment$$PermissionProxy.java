/*
 * Routes permission results for WanNengHomeFragment to its handler methods. It acts only on
 * request code 1, the same code the fragment passes when it asks for location permission.
 */
package org.welvelio.android.sahar.ui.home.fragment;

import com.zhy.m.permission.PermissionProxy;

public class WanNengHomeFragment$$PermissionProxy implements PermissionProxy<WanNengHomeFragment>{


    @Override
    public void denied(WanNengHomeFragment target, int requestCode){
        if (requestCode == 1){
            target.onPermissionDenied();
        }
    }

    @Override
    public void grant(WanNengHomeFragment target, int requestCode){
        if (requestCode == 1){
            target.onPermissionGranted();
        }
    }

    @Override
    public void rationale(WanNengHomeFragment target, int requestCode){
        if (requestCode == 1){
            target.showPermissionRationale();
        }
    }

    @Override
    public boolean needShowRationale(int requestCode){
        switch (requestCode){
            case 1:
                return true;
            default:
                break;

        }
        return false;
}

}
