package org.welvelio.android.sahar.bean.user;

public class VersionBean {

    private String path;
    private int version;

    public String getPath() {
        return path;
    }

    public int getVersion() {
        return version;
    }
}
