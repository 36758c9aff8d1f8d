package com.tt.frontendapiinterface;

/** Stand-in for the runtime's host-side API runtime types. */
public interface ApiHostRuntime {
    interface SendCompletion {
        void onComplete();
    }
}
