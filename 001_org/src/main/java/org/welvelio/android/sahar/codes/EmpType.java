package org.welvelio.android.sahar.codes;

/**
 * 用工方式。
 */
public enum EmpType {
    FULL_TIME(1, "全职"),
    PART_TIME(2, "兼职");

    public final int type;
    public final String name;

    EmpType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /** 没有这个类型时为null */
    public static EmpType valueOfType(int type) {
        for (EmpType t : values()) {
            if (t.type == type) return t;
        }
        return null;
    }
}
