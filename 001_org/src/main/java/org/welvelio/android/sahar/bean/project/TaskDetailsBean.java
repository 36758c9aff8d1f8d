package org.welvelio.android.sahar.bean.project;

import java.util.Date;

public class TaskDetailsBean {

    private String apply_finish_status;
    private String status;
    private boolean isundertake;
    private float allow_finish;
    private boolean isfinish;
    private String task_name;
    private String task_stage;
    private String task_level;
    private String end_time;
    private long pid;
    private String proname;
    private String task_type;
    private String reward;
    private String start_time;
    private String task_principal_name;
    private String participants;
    private String check_no;
    private String description;
    private String auditor;
    private String difficulty;

    public String getApply_finish_status() {
        return apply_finish_status;
    }

    public void setApply_finish_status(String apply_finish_status) {
        this.apply_finish_status = apply_finish_status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isIsundertake() {
        return isundertake;
    }

    public void setIsundertake(boolean isundertake) {
        this.isundertake = isundertake;
    }

    public float getAllow_finish() {
        return allow_finish;
    }

    public void setAllow_finish(float allow_finish) {
        this.allow_finish = allow_finish;
    }

    public boolean isIsfinish() {
        return isfinish;
    }

    public void setIsfinish(boolean isfinish) {
        this.isfinish = isfinish;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_stage() {
        return task_stage;
    }

    public void setTask_stage(String task_stage) {
        this.task_stage = task_stage;
    }

    public String getTask_level() {
        return task_level;
    }

    public void setTask_level(String task_level) {
        this.task_level = task_level;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTask_principal_name() {
        return task_principal_name;
    }

    public void setTask_principal_name(String task_principal_name) {
        this.task_principal_name = task_principal_name;
    }

    public String getParticipants() {
        return participants;
    }

    public void setParticipants(String participants) {
        this.participants = participants;
    }

    public void setCheck_no(String check_no) {
        this.check_no = check_no;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAuditor() {
        return auditor;
    }

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }

    public String getDifficulty() {
        return difficulty;
    }
}
