package org.welvelio.android.sahar.bean.project;

public class TaskEnclosureBean {

    private String other_file1;
    private String other_file2;
    private String letter1;
    private String letter2;
    private String letter3;

    public String getOther_file1() {
        return other_file1;
    }

    public void setOther_file1(String other_file1) {
        this.other_file1 = other_file1;
    }

    public String getOther_file2() {
        return other_file2;
    }

    public void setOther_file2(String other_file2) {
        this.other_file2 = other_file2;
    }

    public String getLetter1() {
        return letter1;
    }

    public String getLetter2() {
        return letter2;
    }

    public String getLetter3() {
        return letter3;
    }
}
