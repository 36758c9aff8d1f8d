package org.welvelio.android.sahar.bean.message;

public class NewMessageListBean {

    private int kind;
    private long id;
    private String company_name;
    private String name;
    private int person_count;

    public int getKind() {
        return kind;
    }

    public long getId() {
        return id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getName() {
        return name;
    }

    public int getPerson_count() {
        return person_count;
    }
}
