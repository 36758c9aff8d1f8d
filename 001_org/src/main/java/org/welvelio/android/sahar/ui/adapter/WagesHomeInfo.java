package org.welvelio.android.sahar.ui.adapter;

/**
 * 薪酬首页的图标入口；图标和名称由 WagesHomeAdapter 自己给出，这个列表只交给它。
 */
public class WagesHomeInfo {
}
