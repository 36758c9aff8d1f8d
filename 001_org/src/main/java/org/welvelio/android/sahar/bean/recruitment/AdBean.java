package org.welvelio.android.sahar.bean.recruitment;

public class AdBean {

    private String pic_url;
    private String title;
    private String redirect_url;

    public String getPic_url() {
        return pic_url;
    }

    public String getTitle() {
        return title;
    }

    public String getRedirect_url() {
        return redirect_url;
    }
}
