package org.welvelio.android.sahar.bean.recruitment;

public class InvitationContentBean {

    private long contractId;
    private String contractName;
    private String time;
    private String content;
    private String area;
    private String address;

    public long getContractId() {
        return contractId;
    }

    public String getContractName() {
        return contractName;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }
}
