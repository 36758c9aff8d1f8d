package com.bytedance.pangolin.game.c;

/**
 * 宿主接入了哪种广告 SDK：b 穿山甲，c VF（Oppo 渠道）
 */
public class a_2 {

    public static boolean b() {
        return hasClass("com.bytedance.sdk.openadsdk.TTAdSdk");
    }

    public static boolean c() {
        return hasClass("com.bykv.vk.openvk.TTVfConfig");
    }

    private static boolean hasClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
