/*
 * Result of a follow action: the target user id, their fan count, and whether they are followed.
 */
package com.zenrifen.chuangye.net.model;

/** 关注结果。 */
public class FollowState {
    private long userId;
    private long fans;
    private boolean following;

    public long getUserId() { return userId; }
    public long getFans() { return fans; }
    public boolean isFollowing() { return following; }
}
