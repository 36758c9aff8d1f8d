package com.tt.miniapp.game.ad;

/**
 * Stand-in for the mini-game runtime's ad manager base: the runtime asks the host for one per game.
 */
public abstract class GameAdManager {
    protected final Config config;

    protected GameAdManager(Config config) {
        this.config = config;
    }

    public static class Config {
    }
}
