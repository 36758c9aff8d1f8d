package com.zenrifen.chuangye;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.djx.model.DJXDrama;

/**
 * 短剧：「短剧」页（DramaViews 的列表面板，走短剧 SDK）和「赚股权」页（forum/drama/equity）。
 * 选中一部剧进入 DramaPlayActivity。
 */
public class DramaActivity extends BaseActivity implements DramaViews.DramaPanelListener {

    public FrameLayout container;
    public TextView listTab;
    public TextView equityTab;
    public View listPanel;
    public View equityPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama);
        container = findViewById(R.id.drama_container);
        listTab = findViewById(R.id.drama_tab_list);
        equityTab = findViewById(R.id.drama_tab_equity);
        listTab.setOnClickListener(v -> onWatchRequested());
        equityTab.setOnClickListener(v -> showEquity());
        onWatchRequested();
    }

    /** 列表面板要等 SDK 启动后再建；启动失败时提示并留在股权页。 */
    @Override
    public void onWatchRequested() {
        if (listPanel != null) {
            show(listPanel, true);
            return;
        }
        ShortDramaSdk.ensureStarted(this, new ShortDramaSdk.ShortDramaStartCallback() {
            @Override
            public void onSuccess() {
                if (isFinishing()) return;
                if (listPanel == null) listPanel = DramaViews.createDramaPanel(DramaActivity.this, DramaActivity.this);
                show(listPanel, true);
            }

            @Override
            public void onFail(String message) {
                Toast.makeText(DramaActivity.this, message == null || message.isEmpty() ? "短剧暂时打不开" : message,
                        Toast.LENGTH_SHORT).show();
                showEquity();
            }
        });
    }

    @Override
    public void onDramaSelected(DJXDrama drama) {
        DramaPlayActivity.launch(this, drama);
    }

    public final void showEquity() {
        // 每次切过来都重建，股权和今日次数跟看剧后的最新值一致
        equityPanel = DramaViews.createEquityPanel(this, this);
        show(equityPanel, false);
    }

    public final void show(View panel, boolean list) {
        container.removeAllViews();
        container.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        listTab.setSelected(list);
        equityTab.setSelected(!list);
    }
}
