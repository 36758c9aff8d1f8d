package com.tt.miniapp;

/** Stand-in: the runtime's implementation of AppBrandApplication, the one instance. */
public final class AppbrandApplicationImpl extends AppBrandApplication {
    private static final AppbrandApplicationImpl INST = new AppbrandApplicationImpl();

    private AppbrandApplicationImpl() {}

    public static AppbrandApplicationImpl getInst() { return INST; }
}
