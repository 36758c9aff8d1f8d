package com.bytedance.bdp.bdpplatform.share;

/**
 * Stand-in for the mini-game platform's share target info.
 */
public class ShareInfo {
}
