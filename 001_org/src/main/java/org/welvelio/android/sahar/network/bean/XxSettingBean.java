package org.welvelio.android.sahar.network.bean;

/**
 * 项目的考勤设置: 打卡点坐标和允许的距离(米)。
 */
public class XxSettingBean {

    private String lat;
    private String lng;
    private String distance_range_limit;
    private int is_distance_limit;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getDistance_range_limit() {
        return distance_range_limit;
    }

    public int getIs_distance_limit() {
        return is_distance_limit;
    }
}
