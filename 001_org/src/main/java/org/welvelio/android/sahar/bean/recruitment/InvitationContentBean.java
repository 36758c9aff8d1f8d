package org.welvelio.android.sahar.bean.recruitment;

import java.util.Date;

public class InvitationContentBean {

    private String contractId;
    private String contractName;
    private Date time;
    private String content;
    private String area;
    private String address;

    public InvitationContentBean(String contractId, String contractName, String content, Date time, String area, String address) {
        this.contractId = contractId;
        this.contractName = contractName;
        this.content = content;
        this.time = time;
        this.area = area;
        this.address = address;
    }

    public String getContractId() {
        return contractId;
    }

    public String getContractName() {
        return contractName;
    }

    public Date getTime() {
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
