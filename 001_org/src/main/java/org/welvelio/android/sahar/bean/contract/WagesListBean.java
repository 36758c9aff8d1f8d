package org.welvelio.android.sahar.bean.contract;

public class WagesListBean {

    private String cert_city_name;
    private String cert_name;
    private int is_expire;
    private String cert_url;
    private long cert_id;
    private long exam_id;

    public String getCert_city_name() {
        return cert_city_name;
    }

    public String getCert_name() {
        return cert_name;
    }

    public int getIs_expire() {
        return is_expire;
    }

    public String getCert_url() {
        return cert_url;
    }

    public long getCert_id() {
        return cert_id;
    }

    public long getExam_id() {
        return exam_id;
    }
}
