package org.welvelio.android.sahar.common;

import java.util.Arrays;
import java.util.List;

/**
 * 简历里的选项（选择器和保存的文字都用这里的值）
 */
public class CommonDictionary {

    /** 文化程度 */
    public static final List<String> educationalLevels = Arrays.asList("小学", "初中", "高中", "中专", "大专", "本科", "硕士及以上");
    /** 政治面貌 */
    public static final List<String> politicalFaces = Arrays.asList("群众", "共青团员", "中共党员");
    /** 技能证书 */
    public static final List<String> skillsCertificates = Arrays.asList("无", "初级工", "中级工", "高级工", "技师", "高级技师");
    /** 技能等级 */
    public static final List<String> skillLevels = Arrays.asList("学徒", "普工", "熟练工", "技术工");
    /** 意向薪资 */
    public static final List<String> intentionalWages = Arrays.asList("3000以下", "3000-5000", "5000-8000", "8000以上");
}
