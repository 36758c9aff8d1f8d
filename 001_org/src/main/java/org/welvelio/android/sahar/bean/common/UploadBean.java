package org.welvelio.android.sahar.bean.common;

import cc.velledex.android.basicuse.network.bean.BaseBean;

/**
 * 上传接口的返回: {code, msg, url}。
 */
public class UploadBean implements BaseBean {

    private int code;
    private String msg;
    private String url;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSuccess() {
        return code == org.welvelio.android.sahar.network.bean.AppBean.CODE_SUCCESS;
    }
}
