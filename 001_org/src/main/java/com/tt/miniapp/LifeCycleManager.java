/*
 * Relays application lifecycle events to services found through the application's service manager
 * or getService. Hide and show move LifeCycleServiceImpl to the background or foreground state,
 * and only hide also sends the onAppHide event to JavaScript. Create and app-info-initialized
 * notify a fixed list of services in a set order, while install success and info-request success
 * go to WebViewManager.
 */
package com.tt.miniapp;

import com.bytedance.bdp.AppCreateObserver;
import com.bytedance.bdp.LifeCycleService;
import com.bytedance.bdp.LifeCycleServiceImpl;
import com.tt.miniapp.autotest.AutoTestManager;
import com.tt.miniapp.debug.PerformanceService;
import com.tt.miniapp.launchschedule.LaunchScheduler;
import com.tt.miniapp.manager.MainMessageLoggerManager;
import com.tt.miniapp.route.PageRouter;

public class LifeCycleManager extends ServiceBase {

    public void notifyAppHide() {
        // The cast requires the registered LifeCycleService to be LifeCycleServiceImpl, or
        // ClassCastException is thrown.
        LifeCycleServiceImpl lifeCycleService =
                (LifeCycleServiceImpl) mApp.getServiceManager().getService(LifeCycleService.class);
        lifeCycleService.onStateChanged("enter_background");
        lifeCycleService.sendJsEvent("onAppHide");
    }

    public void notifyAppShow() {
        LifeCycleServiceImpl lifeCycleService =
                (LifeCycleServiceImpl) mApp.getServiceManager().getService(LifeCycleService.class);
        lifeCycleService.onStateChanged("enter_foreground");
    }

    LifeCycleManager(AppBrandApplication app) {
        super(app);
    }

    public void notifyAppCreate() {
        // Services are notified in this fixed order, with LifeCycleService and then
        // LaunchScheduler told last.
        mApp.getServiceManager().getService(AppCreateObserver.class).onAppCreate();
        mApp.getService(AutoTestManager.class).onAppCreated();
        mApp.getService(MainMessageLoggerManager.class).onAppCreated();
        mApp.getService(PageRouter.class).onAppCreate();
        mApp.getServiceManager().getService(LifeCycleService.class).onAppCreate();
        mApp.getServiceManager().getService(LaunchScheduler.class).onAppCreate();
    }

    public void notifyAppInfoInited() {
        mApp.getService(AutoTestManager.class).onAppInfoInited();
        mApp.getService(PerformanceService.class).onAppInfoInited();
        mApp.getServiceManager().getService(LifeCycleService.class).onAppInfoInited();
    }

    public void notifyMiniAppInstallSuccess() {
        mApp.getService(WebViewManager.class).onAppInstallSuccess();
    }

    public void notifyRequestAppInfoSuccess() {
        mApp.getService(WebViewManager.class).onAppRequestInfoSuccess();
    }
}
