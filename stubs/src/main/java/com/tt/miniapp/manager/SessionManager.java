package com.tt.miniapp.manager;

/** Stand-in for the host's session (host sign-in is not rebuilt): the host sets it; none at first. */
public final class SessionManager {
    private static volatile Session current;

    private SessionManager() {}

    public static Session getCurrentSession() { return current; }

    public static void setCurrentSession(Session session) { current = session; }
}
