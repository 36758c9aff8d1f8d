package com.bytedance.android.openliveplugin.stub.activity;

import android.app.Activity;

import com.byazt.k.f_2;
import com.bytedance.android.live.base.api.IOuterLiveRoomService;
import com.bytedance.android.live.base.api.JavaCallsUtils;
import com.bytedance.android.openliveplugin.LivePluginHelper;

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
            // 焦点变化报给直播间服务
            getWindow().getDecorView().post(new FocusChangeReporter(this));
        }

        static class FocusChangeReporter implements Runnable {
            final StubActivity.SuperActivity activity;

            FocusChangeReporter(StubActivity.SuperActivity activity) {
                this.activity = activity;
            }

            @Override
            public void run() {
                IOuterLiveRoomService liveRoomService = LivePluginHelper.getLiveRoomService();
                // Skips the report when the live plugin service or the hosted target activity is absent.
                if (liveRoomService != null && this.activity.mTargetActivity != null) {
                    try {
                        // mToken is read by name through JavaCallsUtils.getField, so renaming that field
                        // breaks this report without a compile error; the canonical class name identifies
                        // which hosted activity changed focus.
                        liveRoomService.callExpandMethod("report_window_focus_change", JavaCallsUtils.getField(this.activity, "mToken"), this.activity.mTargetActivity.getClass().getCanonicalName());
                    } catch (Throwable throwable) {
                        // Any failure, including the reflective field lookup, is passed to f_2.a so it
                        // never escapes the Runnable.
                        f_2.a(throwable);
                    }
                }
            }
        }
    }
}
