package org.welvelio.android.sahar.bean.user;

public class VersionBean {

    private String path;
    private String version;

    public String getPath() {
        return path;
    }

    public String getVersion() {
        return version;
    }
}
