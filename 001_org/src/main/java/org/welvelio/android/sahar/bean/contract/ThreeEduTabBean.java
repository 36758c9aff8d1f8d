package org.welvelio.android.sahar.bean.contract;

public class ThreeEduTabBean {

    private String category_name;
    private long second_category_id;

    public String getCategory_name() {
        return category_name;
    }

    public long getSecond_category_id() {
        return second_category_id;
    }
}
