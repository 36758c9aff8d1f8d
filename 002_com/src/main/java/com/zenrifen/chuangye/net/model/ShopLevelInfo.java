/*
 * Holds one shop level's figures, mostly as strings kept exactly as set, with plain getters and
 * setters. Only the success-rate getter interprets a value, turning a fractional rate string into
 * a whole percentage.
 */
package com.zenrifen.chuangye.net.model;

import java.math.BigDecimal;

public class ShopLevelInfo {

    private String bankOutputRate;
    private long id;
    private String name;
    private String silverPerMinute;
    private String teamSubsidyRate;
    private String upgradeGoldCost;
    private String upgradeSuccessRate;
    private String withdrawFeeRate;

    public String getBankOutputRate() {
        return bankOutputRate;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSilverPerMinute() {
        return silverPerMinute;
    }

    /**
     * Parses the rate, shifts the decimal point two places through BigDecimal and truncates to
     * int, so "0.85" gives 85 and "0.123" gives 12. BigDecimal.valueOf works from the double's
     * shortest decimal form, so "0.29" gives 29; plain 0.29 * 100 is 28.999999999999996 and would
     * truncate to 28. A null, non-numeric or NaN rate throws inside the try and yields 0.
     */
    public int getSuccessRatePercent() {
        try {
            return BigDecimal.valueOf(Double.parseDouble(upgradeSuccessRate)).movePointRight(2).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    public String getTeamSubsidyRate() {
        return teamSubsidyRate;
    }

    public String getUpgradeGoldCost() {
        return upgradeGoldCost;
    }

    public String getUpgradeSuccessRate() {
        return upgradeSuccessRate;
    }

    public String getWithdrawFeeRate() {
        return withdrawFeeRate;
    }

    public void setBankOutputRate(String bankOutputRate) {
        this.bankOutputRate = bankOutputRate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSilverPerMinute(String silverPerMinute) {
        this.silverPerMinute = silverPerMinute;
    }

    public void setTeamSubsidyRate(String teamSubsidyRate) {
        this.teamSubsidyRate = teamSubsidyRate;
    }

    public void setUpgradeGoldCost(String upgradeGoldCost) {
        this.upgradeGoldCost = upgradeGoldCost;
    }

    public void setUpgradeSuccessRate(String upgradeSuccessRate) {
        this.upgradeSuccessRate = upgradeSuccessRate;
    }

    public void setWithdrawFeeRate(String withdrawFeeRate) {
        this.withdrawFeeRate = withdrawFeeRate;
    }
}
