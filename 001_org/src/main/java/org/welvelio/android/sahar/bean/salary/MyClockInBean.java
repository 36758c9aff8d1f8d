package org.welvelio.android.sahar.bean.salary;

import java.util.List;

public class MyClockInBean {

    private boolean attendanceConfirm;
    private List<MyClockInBean.DayStatsListBean> dayStatsList;

    public boolean isAttendanceConfirm() {
        return attendanceConfirm;
    }

    public List<MyClockInBean.DayStatsListBean> getDayStatsList() {
        return dayStatsList;
    }

    public static class DayStatsListBean {

        private String day;
        private int count;
        private int sumtimeDay;
        private String latestOutTime;
        private String earliestInTime;
        private int status;

        public String getDay() {
            return day;
        }

        public int getCount() {
            return count;
        }

        public int getSumtimeDay() {
            return sumtimeDay;
        }

        public String getLatestOutTime() {
            return latestOutTime;
        }

        public String getEarliestInTime() {
            return earliestInTime;
        }

        public int getStatus() {
            return status;
        }
    }
}
