package org.welvelio.android.sahar.bean.contract;

import java.util.List;

public class ProjectBaoZhengBean {

    private List<String> attrs;
    private String type;
    private String amount;
    private String bank_name;
    private String pay_date;
    private String guarantee_no;
    private String expire_date;

    public List<String> getAttrs() {
        return attrs;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getPay_date() {
        return pay_date;
    }

    public String getGuarantee_no() {
        return guarantee_no;
    }

    public String getExpire_date() {
        return expire_date;
    }
}
