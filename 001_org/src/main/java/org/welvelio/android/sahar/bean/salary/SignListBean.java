package org.welvelio.android.sahar.bean.salary;

import java.util.List;

public class SignListBean {

    private String currentDate;
    private boolean checkInToday;
    private int dayNum;
    private List<SignListBean.SignBean> curentMonthList;

    public String getCurrentDate() {
        return currentDate;
    }

    public boolean isCheckInToday() {
        return checkInToday;
    }

    public int getDayNum() {
        return dayNum;
    }

    public List<SignListBean.SignBean> getCurentMonthList() {
        return curentMonthList;
    }

    public static class SignBean {

        private int day;
        public boolean IsCheckIn;

        public int getDay() {
            return day;
        }
    }
}
