package org.welvelio.android.sahar.bean.salary;

import java.util.Map;

public class ClockInRecordBean {

    private Map<String, Integer> month_list;

    public Map<String, Integer> getMonth_list() {
        return month_list;
    }

    public void setMonth_list(Map<String, Integer> month_list) {
        this.month_list = month_list;
    }
}
