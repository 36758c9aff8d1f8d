package org.welvelio.android.sahar.network.bean;

import cc.velledex.android.basicuse.network.bean.BaseBean;

/**
 * 接口统一返回: {code, msg, data}。code 为 0 时成功。
 */
public class AppBean<T> implements BaseBean {

    public static final int CODE_SUCCESS = 0;

    private int code;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
