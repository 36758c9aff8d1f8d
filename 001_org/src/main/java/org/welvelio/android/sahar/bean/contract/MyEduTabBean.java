package org.welvelio.android.sahar.bean.contract;

public class MyEduTabBean {

    private String type_name;
    private String state_tip;
    private String responsible_person;
    private Double current_val;
    private Double all_val;
    private int task_flag;
    private long category_id;

    public String getType_name() {
        return type_name;
    }

    public String getState_tip() {
        return state_tip;
    }

    public String getResponsible_person() {
        return responsible_person;
    }

    public Double getCurrent_val() {
        return current_val;
    }

    public Double getAll_val() {
        return all_val;
    }

    public int getTask_flag() {
        return task_flag;
    }

    public long getCategory_id() {
        return category_id;
    }
}
