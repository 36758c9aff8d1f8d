package org.welvelio.android.sahar.bean.salary;

public class LocationBean {

    private String provice;
    private String city;
    private String district;

    public String getProvice() {
        return provice;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
