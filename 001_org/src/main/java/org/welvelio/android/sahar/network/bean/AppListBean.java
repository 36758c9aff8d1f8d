package org.welvelio.android.sahar.network.bean;

import java.util.List;

import cc.velledex.android.basicuse.network.bean.BaseListBean;

/**
 * 列表接口的返回: {code, msg, data: [...]}。
 */
public class AppListBean<T> implements BaseListBean<T> {

    private int code;
    private String msg;
    private List<T> data;

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == AppBean.CODE_SUCCESS;
    }
}
