package org.welvelio.android.sahar.bean.salary;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class WorkerCircleBean {

    /** 0 帖子，1 信息流广告 */
    private int type;
    private long id;
    private String nick_name;
    private String content;
    private String create_time;
    private transient TTNativeExpressAd ttNativeExpressAds;

    public WorkerCircleBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public TTNativeExpressAd getTtNativeExpressAds() {
        return ttNativeExpressAds;
    }

    public void setTtNativeExpressAds(TTNativeExpressAd ttNativeExpressAds) {
        this.ttNativeExpressAds = ttNativeExpressAds;
    }

    public static class pictures {

        private String picture;

        public String getPicture() {
            return picture;
        }
    }
}
