package org.welvelio.android.sahar.codes;

/**
 * 工种类别。
 */
public enum WorkType {
    SKILLED(1, "技工"),
    GENERAL(2, "普工");

    public final int type;
    public final String name;

    WorkType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /** 没有这个类型时为null */
    public static WorkType valueOfType(int type) {
        for (WorkType t : values()) {
            if (t.type == type) return t;
        }
        return null;
    }
}
