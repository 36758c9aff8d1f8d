/*
 * Records one tap on an ad view and flattens it into a string-keyed map for reporting. It holds
 * the press and release positions, measured both relative to the view and to the screen, along
 * with their wall-clock times and the view size. Callers fill it through setAdSize, setDownCoords
 * and setUpCoords, then read it with toMap; any field not yet set keeps its sentinel value.
 */
package com.garlaren.dsp.internal.touch;

import java.util.HashMap;
import java.util.Map;

public final class TouchCoords {

    /**
     * -1 marks a size that was never set; toMap reports it unchanged.
     */
    public int adWidth = -1;
    public int adHeight = -1;

    // 点击点
    public int adClickDownX = -999;
    public int adClickDownY = -999;
    public int scrClickDownX = -999;
    public int scrClickDownY = -999;
    /**
     * Stays 0 until a press is recorded.
     */
    public long clickDownTs = 0;

    public int adClickUpX = -999;
    public int adClickUpY = -999;
    public int scrClickUpX = -999;
    public int scrClickUpY = -999;
    public long clickTs = 0;

    public TouchCoords() {
    }

    public TouchCoords(final int adWidth, final int adHeight) {
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

    /**
     * 按下事件
     */
    public void setDownCoords(final float x, final float y, final float rawX, final float rawY) {
        // The cast truncates toward zero, so 12.9 becomes 12 and -0.5 becomes 0.
        adClickDownX = ((int) x);
        adClickDownY = ((int) y);
        scrClickDownX = ((int) rawX);
        scrClickDownY = ((int) rawY);
        clickDownTs = System.currentTimeMillis();
    }

    /**
     * 松开事件
     */
    public void setUpCoords(final float x, final float y, final float rawX, final float rawY) {
        adClickUpX = ((int) x);
        adClickUpY = ((int) y);
        scrClickUpX = ((int) rawX);
        scrClickUpY = ((int) rawY);
        clickTs = System.currentTimeMillis();
    }

    public void setAdSize(final int width, final int height) {
        adWidth = width;
        adHeight = height;
    }

    /**
     * 转map
     *
     * @return map
     */
    public Map<String, Object> toMap() {
        // Each call builds a new map, so later touches do not alter a map already returned.
        Map<String, Object> map = new HashMap<>();
        map.put("ad_click_point_down_x", adClickDownX);
        map.put("ad_click_point_down_y", adClickDownY);
        map.put("scr_click_point_down_x", scrClickDownX);
        map.put("scr_click_point_down_y", scrClickDownY);

        map.put("ad_click_point_up_x", adClickUpX);
        map.put("ad_click_point_up_y", adClickUpY);
        map.put("scr_click_point_up_x", scrClickUpX);
        map.put("scr_click_point_up_y", scrClickUpY);

        map.put("ad_width", adWidth);
        map.put("ad_height", adHeight);

        map.put("click_down_ts", clickDownTs);
        map.put("click_ts", clickTs);
        return map;
    }
}
