package com.bytedance.ug.sdk.luckycat.api.custom_task;

/**
 * 多次任务的附加数据
 */
public class TaskExtra {
    public final int first;
    public final int second;
    public final int third;
    public final String extra;

    public TaskExtra(int first, int second, int third, String extra) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.extra = extra;
    }
}
