package org.welvelio.android.sahar.bean.recruitment;

import java.util.ArrayList;

public class BodyTestBean {

    private long uid;
    private String phone;
    private int is_fever;
    private int is_relative_fever;
    private int is_coworker_fever;
    private ArrayList<Long> pids;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIs_fever(int is_fever) {
        this.is_fever = is_fever;
    }

    public void setIs_relative_fever(int is_relative_fever) {
        this.is_relative_fever = is_relative_fever;
    }

    public void setIs_coworker_fever(int is_coworker_fever) {
        this.is_coworker_fever = is_coworker_fever;
    }

    public void setPids(ArrayList<Long> pids) {
        this.pids = pids;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
