package com.zenrifen.chuangye;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Demand;

import java.util.List;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 需求广场：按「广场 / 我发布的 / 我接的」列出需求；发布需求时带上服务器给的最低赏金，也可以转让积分。
 */
public class DemandActivity extends BaseActivity {
    private String scope = "plaza";
    /** 服务器给的最低赏金（积分），发布页按它校验。 */
    private long minBounty = 20;
    private LinearLayout listView;
    private TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand);
        ImmersiveBarHelper.applyTopInsetListener(findViewById(R.id.demand_top));
        listView = findViewById(R.id.demand_list);
        emptyView = findViewById(R.id.demand_empty);
        findViewById(R.id.demand_back).setOnClickListener(v -> finish());
        findViewById(R.id.demand_publish).setOnClickListener(v -> startActivity(
                new Intent(this, DemandPublishActivity.class).putExtra("minBounty", minBounty)));
        findViewById(R.id.demand_transfer).setOnClickListener(v ->
                startActivity(new Intent(this, PointTransferActivity.class)));
        findViewById(R.id.demand_tab_plaza).setOnClickListener(v -> selectScope("plaza"));
        findViewById(R.id.demand_tab_posted).setOnClickListener(v -> selectScope("posted"));
        findViewById(R.id.demand_tab_taken).setOnClickListener(v -> selectScope("taken"));
        styleTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 发布或转让回来后刷新
        loadDemands();
    }

    private void selectScope(String next) {
        scope = next;
        styleTabs();
        loadDemands();
    }

    private void styleTabs() {
        styleTab(R.id.demand_tab_plaza, "plaza");
        styleTab(R.id.demand_tab_posted, "posted");
        styleTab(R.id.demand_tab_taken, "taken");
    }

    private void styleTab(int id, String tab) {
        TextView view = findViewById(id);
        boolean on = tab.equals(scope);
        view.setTextColor(on ? 0xFF1A1A1A : 0xFF8B909A);
        view.setTypeface(null, on ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }

    private void loadDemands() {
        String asked = scope;
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.listDemands(asked), new ApiCallback<Demand.ListResult>() {
            @Override
            public void onSuccess(Demand.ListResult data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    // 切走的标签回来的结果丢掉
                    if (!asked.equals(scope) || data == null) return;
                    minBounty = data.getMinBounty();
                    render(data.getItems());
                });
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(() -> Toast.makeText(DemandActivity.this,
                        message == null || message.isEmpty() ? "需求没加载出来" : message, Toast.LENGTH_SHORT).show());
            }
        });
    }

    private void render(List<Demand.Item> items) {
        listView.removeAllViews();
        boolean empty = items == null || items.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) return;
        LayoutInflater inflater = LayoutInflater.from(this);
        for (Demand.Item item : items) {
            View row = inflater.inflate(R.layout.item_demand, listView, false);
            ((TextView) row.findViewById(R.id.demand_item_title)).setText(item.getTitle());
            ((TextView) row.findViewById(R.id.demand_item_reward)).setText(item.rewardText());
            ((TextView) row.findViewById(R.id.demand_item_meta)).setText(
                    item.getKindLabel() + " · " + item.getPublisher() + " · " + item.getStatusLabel());
            ((TextView) row.findViewById(R.id.demand_item_body)).setText(item.getBody());
            listView.addView(row);
        }
    }
}
