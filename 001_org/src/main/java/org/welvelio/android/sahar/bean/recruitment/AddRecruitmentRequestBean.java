package org.welvelio.android.sahar.bean.recruitment;

public class AddRecruitmentRequestBean {


    public static class ListBean {

    }
}
