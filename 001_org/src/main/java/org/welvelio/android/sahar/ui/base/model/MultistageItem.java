package org.welvelio.android.sahar.ui.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * 多级选择(如省市区)的一项。
 */
public interface MultistageItem<T> extends Serializable {

    String getName();

    /** 有没有下级; 为空时按最大级数判断 */
    Boolean hasChild();

    /** 最大级数 */
    int maxLevel();

    /** 下级已经在 {@link #children()} 里, 不用再请求 */
    boolean isAllData();

    List<T> children();
}
