package org.welvelio.android.sahar.bean.salary;

public class LocationTwoBean {

    private String provice;
    private String city;
    private String district;
    private String longitude;
    private String latitude;

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
