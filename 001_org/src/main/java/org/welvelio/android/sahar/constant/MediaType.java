package org.welvelio.android.sahar.constant;

/**
 * 附件的类型（MediaModuleBean.type 的取值）
 */
public enum MediaType {
    Photo(1),
    Video(2);

    public final int type;

    MediaType(int type) {
        this.type = type;
    }
}
