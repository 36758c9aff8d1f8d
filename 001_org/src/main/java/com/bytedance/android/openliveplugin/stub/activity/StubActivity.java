package com.bytedance.android.openliveplugin.stub.activity;

import android.app.Activity;

/**
 * 直播插件的占位 Activity：宿主清单里声明，插件的目标 Activity 由 SuperActivity 承载
 */
public class StubActivity {

    public static class SuperActivity extends Activity {

        /**
         * 被承载的插件 Activity，插件加载时设置
         */
        Activity mTargetActivity;

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(hasFocus);
            // 焦点变化报给直播间服务（不用匿名类：StubActivity$SuperActivity$2 已是具名类）
            getWindow().getDecorView().post(new StubActivity$SuperActivity$2(this));
        }
    }
}
