package org.welvelio.android.sahar.bean.salary;

public class PointNumBean {

    private int myIntegralNum;

    public int getMyIntegralNum() {
        return myIntegralNum;
    }
}
