package org.welvelio.android.sahar.bean.recruitment;

import java.util.ArrayList;

public class BodyAllTestBean {

    private long uid;
    private String phone;
    private int is_fever;
    private int is_relative_fever;
    private int is_coworker_fever;
    private ArrayList<Long> pids;
    private double lat;
    private double lnt;
    private String location_province;
    private String location_city;
    private String location_county;
    private String location_address;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIs_fever(int is_fever) {
        this.is_fever = is_fever;
    }

    public void setIs_relative_fever(int is_relative_fever) {
        this.is_relative_fever = is_relative_fever;
    }

    public void setIs_coworker_fever(int is_coworker_fever) {
        this.is_coworker_fever = is_coworker_fever;
    }

    public void setPids(ArrayList<Long> pids) {
        this.pids = pids;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLnt(double lnt) {
        this.lnt = lnt;
    }

    public void setLocation_province(String location_province) {
        this.location_province = location_province;
    }

    public void setLocation_city(String location_city) {
        this.location_city = location_city;
    }

    public void setLocation_county(String location_county) {
        this.location_county = location_county;
    }

    public void setLocation_address(String location_address) {
        this.location_address = location_address;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
