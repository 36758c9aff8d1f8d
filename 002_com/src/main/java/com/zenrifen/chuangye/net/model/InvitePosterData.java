/*
 * Carries an invite code, an invite link and a poster image; the code and link getters turn null
 * into "", while the image comes back as stored and may be null.
 */
package com.zenrifen.chuangye.net.model;

/** Invite code, link and poster image. */
public class InvitePosterData {
    private String inviteCode;
    private String inviteUrl;
    private String posterImage;

    public String getInviteCode() { return inviteCode == null ? "" : inviteCode; }
    public String getInviteUrl() { return inviteUrl == null ? "" : inviteUrl; }
    public String getPosterImage() { return posterImage; }
}
