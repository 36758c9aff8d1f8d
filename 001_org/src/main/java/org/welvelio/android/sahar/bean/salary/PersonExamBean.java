package org.welvelio.android.sahar.bean.salary;

public class PersonExamBean {

    private String batch_title;
    private String create_time_f;
    private String type_f;
    private String batch_id;
    private int status;

    public String getBatch_title() {
        return batch_title;
    }

    public String getCreate_time_f() {
        return create_time_f;
    }

    public String getType_f() {
        return type_f;
    }

    public String getBatch_id() {
        return batch_id;
    }

    public int getStatus() {
        return status;
    }
}
