/*
 * Result of a binding call: the points awarded and whether an earlier beta binding already exists.
 */
package com.zenrifen.chuangye.net.model;

public class BindResult {
    private int points;
    private boolean betaBound;

    /** @return 绑定成功获得的积分数 */
    public int getPoints() { return points; }
    /** @return 是否已有内测绑定记录 */
    public boolean isBetaBound() { return betaBound; }
}
