/*
 * Holds two community QR code values: one for a group and one for an official account.
 */
package com.zenrifen.chuangye.net.model;

/** 社区二维码。 */
public class CommunityQr {

    private String group;
    private String oa;

    /** @return 群二维码，未提供时为空串 */
    public String getGroup() { return group == null ? "" : group; }

    /** @return 公众号二维码，未提供时为空串 */
    public String getOa() { return oa == null ? "" : oa; }
}
