/*
 * Plays one short drama full screen: it starts the drama SDK, then puts the SDK's drama detail
 * fragment into the container, while an earning bar runs for the life of the screen. launch passes
 * the drama id and a starting episode. A missing or non-positive id closes the screen before any
 * SDK work, and any failure to build the player shows a short message and closes it.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;

/**
 * 短剧播放（沉浸全屏）。
 */
public class DramaPlayActivity extends AppCompatActivity {

    private static final String EXTRA_ID = "id";
    private static final String EXTRA_INDEX = "index";

    public IDJXWidget widget;
    public DramaEarnWidget earnView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveBarHelper.setupImmersiveBars(this, false);
        setContentView(R.layout.activity_drama_play);
        // 播放页的赚钱条
        earnView = DramaEarnWidget.bind(this, findViewById(R.id.drama_play_earn),
                findViewById(R.id.drama_play_earn_time));
        // The earn bar starts before the id check and is stopped in onDestroy, which also runs
        // when the screen closes early.
        earnView.start();
        long dramaId = getIntent().getLongExtra(EXTRA_ID, 0L);
        // Defaults to episode 1 when no index was passed.
        int index = getIntent().getIntExtra(EXTRA_INDEX, 1);
        if (dramaId <= 0) {
            finish();
            return;
        }
        ShortDramaSdk.ensureStarted(this, new ShortDramaSdk.ShortDramaStartCallback() {
            @Override
            public void onSuccess() {
                // The SDK may finish starting after the screen has begun closing; nothing is shown
                // in that case.
                if (isFinishing()) {
                    return;
                }
                displayDrama(dramaId, index);
            }

            @Override
            public void onFail(String message) {
                toastMessage(message);
                finish();
            }
        });
    }

    /**
     * 打开短剧播放页，集数至少从第 1 集开始。
     */
    public static void launch(@Nullable Activity owner, @Nullable DJXDrama item) {
        if (owner == null || item == null || item.id <= 0) {
            return;
        }
        owner.startActivity(new Intent(owner, DramaPlayActivity.class)
                .putExtra(EXTRA_ID, item.id)
                .putExtra(EXTRA_INDEX, Math.max(item.index, 1)));
    }

    private void toastMessage(@Nullable String message) {
        if (message == null || message.isEmpty() || isFinishing()) return;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public final void displayDrama(long dramaId, int index) {
        try {
            // Stores the id in a static field on DrawAdUtil before the player is created; that
            // field is shared by every user of the class.
            DramaDrawAdView.DrawAdUtil.dramaId = dramaId;
            DJXWidgetDramaDetailParams params = DJXWidgetDramaDetailParams.obtain(dramaId, index, DramaUnlockHelper.createDetailConfig(this, null));
            IDJXWidget newWidget = DJXSdk.factory().createDramaDetail(params);
            Fragment fragment = newWidget == null ? null : newWidget.getFragment();
            if (fragment == null) {
                toastMessage("这一部暂时打不开");
                finish();
                return;
            }
            this.widget = newWidget;
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.drama_play_container, fragment)
                    .commitNowAllowingStateLoss();
        } catch (Throwable t) {
            toastMessage("这一部暂时打不开");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // When the widget reports true, the back press goes no further and the activity keeps
        // running.
        if (widget != null && widget.canBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (earnView != null) earnView.stop();
        if (widget != null) {
            // The SDK widget is destroyed together with the activity.
            widget.destroy();
        }
        super.onDestroy();
    }
}
