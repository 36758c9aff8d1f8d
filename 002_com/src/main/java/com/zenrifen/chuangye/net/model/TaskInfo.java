/*
 * Describes one task: its name, icon, link, reward and a count of completions against a required
 * number of times. String getters may return null. Only the two counts can be changed after
 * creation, and those two feed the progress text.
 */
package com.zenrifen.chuangye.net.model;

public class TaskInfo {

    private int completedCount;
    private String deeplink;
    private String details;
    private boolean finished;
    private String icon;
    private int id;
    private String name;
    private String rewardText;
    private int rewardType;
    private int times;

    public int getCompletedCount() {
        return completedCount;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getDetails() {
        return details;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Joins the two counts with a slash, so completedCount 2 and times 5 give "2/5". Nothing is
     * clamped, so 7 and 5 give "7/5", and unset counts give "0/0".
     */
    public String getProgressText(){
        return completedCount +"/"+times;
    }

    public String getRewardText() {
        return rewardText;
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getTimes() {
        return times;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
