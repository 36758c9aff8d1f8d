package com.bytedance.android.openliveplugin.stub.activity;

import com.byazt.k.f_2;
import com.bytedance.android.live.base.api.IOuterLiveRoomService;
import com.bytedance.android.live.base.api.JavaCallsUtils;
import com.bytedance.android.openliveplugin.LivePluginHelper;

class StubActivity$SuperActivity$2 implements Runnable {
    final StubActivity.SuperActivity this$0;

    StubActivity$SuperActivity$2(StubActivity.SuperActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void run() {
        IOuterLiveRoomService liveRoomService = LivePluginHelper.getLiveRoomService();
        // Skips the report when the live plugin service or the hosted target activity is absent.
        if (liveRoomService != null && this.this$0.mTargetActivity != null) {
            try {
                // mToken is read by name through JavaCallsUtils.getField, so renaming that field
                // breaks this report without a compile error; the canonical class name identifies
                // which hosted activity changed focus.
                liveRoomService.callExpandMethod("report_window_focus_change", JavaCallsUtils.getField(this.this$0, "mToken"), this.this$0.mTargetActivity.getClass().getCanonicalName());
            } catch (Throwable throwable) {
                // Any failure, including the reflective field lookup, is passed to f_2.a so it
                // never escapes the Runnable.
                f_2.a(throwable);
            }
        }
    }
}
