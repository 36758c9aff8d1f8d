package org.welvelio.android.sahar.bean.salary;

public class SignHistroyBean {

    private int dayNum;
    private int integralNum;

    public int getDayNum() {
        return dayNum;
    }

    public int getIntegralNum() {
        return integralNum;
    }
}
