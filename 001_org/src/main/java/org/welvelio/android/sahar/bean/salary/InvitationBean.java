package org.welvelio.android.sahar.bean.salary;

public class InvitationBean {

    public boolean IsInvited;
}
