package org.welvelio.android.sahar.bean.project;

public class ProjectEnclosureBean {

    private String photo1;
    private String photo2;
    private String photo3;
    private String photo4;
    private String photo5;
    private String credentials1;
    private String credentials2;
    private String credentials3;
    private String file1;
    private String file2;
    private String file3;

    public String getPhoto1() {
        return photo1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public String getPhoto3() {
        return photo3;
    }

    public String getPhoto4() {
        return photo4;
    }

    public String getPhoto5() {
        return photo5;
    }

    public String getCredentials1() {
        return credentials1;
    }

    public String getCredentials2() {
        return credentials2;
    }

    public String getCredentials3() {
        return credentials3;
    }

    public String getFile1() {
        return file1;
    }

    public String getFile2() {
        return file2;
    }

    public String getFile3() {
        return file3;
    }
}
