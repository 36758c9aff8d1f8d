package org.welvelio.android.sahar.util;

import android.view.View;

/**
 * 图片列表的点击：点图片（最后一格是添加图片）和点删除
 */
public interface OnImageClickListener {

    void onItemClick(View view, int position);

    void onDeleteClick(View view, int position);
}
