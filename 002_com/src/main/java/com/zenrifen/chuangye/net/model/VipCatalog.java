/*
 * Holds the VIP level list together with the user's current VIP state, name, level id and expiry,
 * all read-only.
 */
package com.zenrifen.chuangye.net.model;

import java.util.List;

public class VipCatalog {
    private boolean isVip;
    private List<VipLevel> levels;
    private String vipExpiryAt;
    private long vipLevelId;
    private String vipName;

    public List<VipLevel> getLevels() {
        // No fallback is applied, so this can return null when no levels are present.
        return levels;
    }

    public String getVipExpiryAt() {
        return vipExpiryAt;
    }

    public long getVipLevelId() {
        return vipLevelId;
    }

    public String getVipName() {
        return vipName;
    }

    public boolean isVip() {
        return isVip;
    }
}
