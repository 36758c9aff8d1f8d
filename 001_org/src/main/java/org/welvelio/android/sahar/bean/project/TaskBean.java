package org.welvelio.android.sahar.bean.project;

public class TaskBean {

    private long cid;
    private long pid;
    private long tid;
    private String name;
    private String photo;
    private String status;
    private String start_time;
    private String end_time;
    private String principal_name;
    private String progress;

    public TaskBean(long cid, long pid, long tid, String name, String photo, String status, String start_time,
                    String end_time, String principal_name, String progress) {
        this.cid = cid;
        this.pid = pid;
        this.tid = tid;
        this.name = name;
        this.photo = photo;
        this.status = status;
        this.start_time = start_time;
        this.end_time = end_time;
        this.principal_name = principal_name;
        this.progress = progress;
    }

    public long getCid() {
        return cid;
    }

    public long getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public long getTid() {
        return tid;
    }

    public String getStatus() {
        return status;
    }

    public String getPhoto() {
        return photo;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getPrincipal_name() {
        return principal_name;
    }

    public String getProgress() {
        return progress;
    }
}
