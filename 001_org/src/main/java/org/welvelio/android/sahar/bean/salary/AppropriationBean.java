package org.welvelio.android.sahar.bean.salary;

public class AppropriationBean {
    private long id;
    private String proname;
    private String model;
    private String status;

    public long getId() {
        return id;
    }

    public String getProname() {
        return proname;
    }

    public String getModel() {
        return model;
    }

    public String getStatus() {
        return status;
    }
}
