package cc.velledex.android.module.recyclerview;

import android.view.View;

/**
 * 列表项及其子控件的点击监听。每个方法都有默认实现，子类只覆盖需要的那个（两套名字指同一个事件）。
 *
 * @param <T> 列表项的数据类型
 */
public interface OnItemChildClickListener<T> {

    /** 点击整项 */
    default void onItemClick(View parent, int position, T item, int type) {
        onClick(parent, position, item, type);
    }

    default void onClick(View parent, int position, T item, int type) {
    }

    /** 点击项里的子控件，id是子控件的id */
    default void onItemChildClick(View parent, int position, T item, int type, View child, long id) {
        onChildClick(parent, position, item, type, child, id);
    }

    default void onChildClick(View parent, int position, T item, int type, View child, long id) {
    }

    default boolean onItemLongClick(View parent, int position, T item, int type) {
        return onLongClick(parent, position, item, type);
    }

    default boolean onLongClick(View parent, int position, T item, int type) {
        return false;
    }

    default boolean onItemChildLongClick(View parent, int position, T item, int type, View child, long id) {
        return onChildLongClick(parent, position, item, type, child, id);
    }

    default boolean onChildLongClick(View parent, int position, T item, int type, View child, long id) {
        return false;
    }
}
