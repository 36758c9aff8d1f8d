package org.welvelio.android.sahar.bean.contract;

import java.math.BigDecimal;

public class TouSuDetailInfo {

    private int systemSource;
    private String employeeDealTime;
    private String govDealTime;
    private String employeeReplyTip;
    private String govReplyTip;
    private int step_page;
    private String companyName;
    private String projectName;
    private String title;
    private int underMonth;
    private BigDecimal money;
    private String createTime;
    private String remark;

    public int getSystemSource() {
        return systemSource;
    }

    public String getEmployeeDealTime() {
        return employeeDealTime;
    }

    public String getGovDealTime() {
        return govDealTime;
    }

    public String getEmployeeReplyTip() {
        return employeeReplyTip;
    }

    public String getGovReplyTip() {
        return govReplyTip;
    }

    public int getStep_page() {
        return step_page;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getTitle() {
        return title;
    }

    public int getUnderMonth() {
        return underMonth;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }
}
