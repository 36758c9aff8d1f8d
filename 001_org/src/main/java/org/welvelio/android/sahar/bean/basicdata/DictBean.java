package org.welvelio.android.sahar.bean.basicdata;

public class DictBean {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
