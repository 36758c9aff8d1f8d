package com.zenrifen.plugin.api;

import android.content.Context;
import android.view.View;

/**
 * 插件入口（插件 API）：宿主按 plugin.json 的 entry 用无参构造创建，取其视图全屏托管。
 */
public interface PluginApi {
    View createView(Context context, PluginHost host);

    /** 插件内返回：已处理返回 true，否则交还宿主 */
    boolean onBackPressed();

    void onDestroy();

    /** 宿主指定跳转页："page:<名称>[|参数]"；不支持的插件忽略 */
    default void navigateTo(String command) {
    }
}
