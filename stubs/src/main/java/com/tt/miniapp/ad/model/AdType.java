package com.tt.miniapp.ad.model;

/**
 * Stand-in for the mini-game runtime's ad types.
 */
public enum AdType {
    APP_EXCITING_VIDEO,
    GAME_EXCITING_VIDEO
}
