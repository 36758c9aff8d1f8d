package org.welvelio.android.sahar.common.config;

/**
 * H5 页面的路径, 接在 UrlConstants 的地址后面, 再接 id。
 */
public class PathConstants {

    public static final String CIRCLE_DETAIL = "pages/circle/detail?id=";
    public static final String WORKER_CIRCLE_DETAIL = CIRCLE_DETAIL;
    /** 充值中心 */
    public static final String RECHARGE = "pages/recharge/index";
    /** 学习的图文内容 */
    public static final String STUDY_DETAIL = "pages/study/detail?id=";
    /** 知识测试、安全测试 */
    public static final String USER_TEST = "pages/test/index";
}
