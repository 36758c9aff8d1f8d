package org.welvelio.android.sahar.bean.salary;

public class WorkerInAndOutBean {

    private String type;
    private String workAge;
    private String enterWord;
    private String enterTime;
    private String enterStatus;
    private String exitWord;
    private String exitTime;
    private String exitStatus;
    private String photoUrl;

    public String getType() {
        return type;
    }

    public String getWorkAge() {
        return workAge;
    }

    public String getEnterWord() {
        return enterWord;
    }

    public String getEnterTime() {
        return enterTime;
    }

    public String getEnterStatus() {
        return enterStatus;
    }

    public String getExitWord() {
        return exitWord;
    }

    public String getExitTime() {
        return exitTime;
    }

    public String getExitStatus() {
        return exitStatus;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
