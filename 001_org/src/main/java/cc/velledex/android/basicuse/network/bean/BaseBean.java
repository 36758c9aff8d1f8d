package cc.velledex.android.basicuse.network.bean;

/**
 * 服务器返回的公共部分：code为0表示成功，否则msg是错误信息。
 */
public interface BaseBean {
    int getCode();

    String getMsg();
}
