package org.welvelio.android.sahar.bean.salary;

public class InvitationListBean {

    private String realName;
    private String invitedTip;
    private String authenticeTip;
    private String invitedTime;

    public String getRealName() {
        return realName;
    }

    public String getInvitedTip() {
        return invitedTip;
    }

    public String getAuthenticeTip() {
        return authenticeTip;
    }

    public String getInvitedTime() {
        return invitedTime;
    }
}
