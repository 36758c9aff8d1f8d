package com.tt.miniapp.service.exciting;

/** Stand-in for the host's ad service (ads are not rebuilt): its landing page handler. */
public class ExcitingService {
    private final LandingPageHandler handler = new LandingPageHandler();

    public LandingPageHandler getLandingPageHandler() { return handler; }
}
