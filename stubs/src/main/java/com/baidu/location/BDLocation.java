package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix (not served): where the device is, as the stand-in
 * LocationClient reports it from its setting.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    double latitude;
    double longitude;
    String country = "中国";
    String province = "";
    String city = "";
    String district = "";
    String street = "";
    String streetNumber = "";
    int locType = TypeNetWorkLocation;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return 30f;
    }

    public float getDirection() {
        return 0f;
    }

    public String getCoorType() {
        return "bd09ll";
    }

    public int getLocType() {
        return locType;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAddrStr() {
        return country + province + city + district + street + streetNumber;
    }
}
