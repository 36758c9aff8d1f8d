package com.tt.miniapp;

/** Stand-in for the runtime's base of application services. */
public abstract class ServiceBase {
    protected final AppBrandApplication mApp;

    protected ServiceBase(AppBrandApplication app) { mApp = app; }
}
