package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's mini-program card (not served).
 */
public class UMMin extends UMWeb {

    String path;
    String userName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
