package cc.velledex.android.basicuse.network.bean;

import java.util.List;

/**
 * 返回一页列表数据的结果。
 *
 * @param <T> 列表项的数据类型
 */
public interface BaseListBean<T> extends BaseBean {
    List<T> getData();
}
