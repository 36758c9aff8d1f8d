package org.welvelio.android.sahar.constant;

/**
 * 数据字典的类型（按名字向服务器取选项）
 */
public enum DictType {
    /** 放弃任务的原因 */
    task_refuse_reason
}
