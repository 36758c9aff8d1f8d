package org.welvelio.android.sahar.bean.contract;

public class DaifaInfo {

    private String month;
    private String bank_name;
    private String amount;
    private int count;

    public String getMonth() {
        return month;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getAmount() {
        return amount;
    }

    public int getCount() {
        return count;
    }
}
