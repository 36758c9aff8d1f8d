package org.welvelio.android.sahar.bean.salary;

import java.util.Map;

public class ClockInHistoryBean {

    private Map total_list;

    public Map getTotal_list() {
        return total_list;
    }
}
