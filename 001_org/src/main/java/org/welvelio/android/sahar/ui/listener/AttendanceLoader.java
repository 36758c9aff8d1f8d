package org.welvelio.android.sahar.ui.listener;

/**
 * 选了日期后按年、月、日加载数据的页面。各页面用自己的名字实现其中一个。
 */
public interface AttendanceLoader {

    default void onDateSelected(int year, int month, int day) {
    }

    default void onTimeSelected(int year, int month, int day) {
    }

    default void loadData(int year, int month, int day) {
    }

    default void loadPayroll(int year, int month, int day) {
    }

    default void loadAttendance(int year, int month, int day) {
    }
}
