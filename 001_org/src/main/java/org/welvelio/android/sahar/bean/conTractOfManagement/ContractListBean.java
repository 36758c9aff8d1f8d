package org.welvelio.android.sahar.bean.conTractOfManagement;

public class ContractListBean {

    private String project_name;
    private int contract_confirm_count;
    private String contract_count;
    private String contract_time;

    public String getProject_name() {
        return project_name;
    }

    public int getContract_confirm_count() {
        return contract_confirm_count;
    }

    public String getContract_count() {
        return contract_count;
    }

    public String getContract_time() {
        return contract_time;
    }
}
