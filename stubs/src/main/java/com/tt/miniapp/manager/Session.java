package com.tt.miniapp.manager;

/** Stand-in for the host user's session. */
public class Session {
    public final boolean loggedIn;
    public final String userId;
    public final String sessionId;

    public Session(boolean loggedIn, String userId, String sessionId) {
        this.loggedIn = loggedIn;
        this.userId = userId;
        this.sessionId = sessionId;
    }
}
