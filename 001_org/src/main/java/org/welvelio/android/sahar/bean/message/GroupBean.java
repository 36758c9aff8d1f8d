/*
 * Plain data holder with an avatar string, a name, two int counts and a state string; its two
 * constructors either leave every field at its default or set all of them.
 */
package org.welvelio.android.sahar.bean.message;

/**
 * 工队成员
 */
public class GroupBean {

    private String avatar;
    private String name;
    private int groupMembers;
    private int waitingNumber;
    private String state;

    public GroupBean() {
    }

    /**
     * The argument order is avatar, name, groupMembers, waitingNumber, state; the two int counts
     * sit side by side, so swapping them still compiles.
     */
    public GroupBean(String avatar, String name, int groupMembers, int waitingNumber, String state) {
        this.avatar = avatar;
        this.name = name;
        this.groupMembers = groupMembers;
        this.waitingNumber = waitingNumber;
        this.state = state;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWaitingNumber() {
        return waitingNumber;
    }

    public void setWaitingNumber(int waitingNumber) {
        this.waitingNumber = waitingNumber;
    }

    public int getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(int groupMembers) {
        this.groupMembers = groupMembers;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
