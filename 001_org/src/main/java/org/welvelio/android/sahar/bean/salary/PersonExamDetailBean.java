package org.welvelio.android.sahar.bean.salary;

public class PersonExamDetailBean {

    private String id_card_no;
    private String real_name;

    public String getId_card_no() {
        return id_card_no;
    }

    public String getReal_name() {
        return real_name;
    }
}
