package com.zenrifen.chuangye;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import retrofit2.Call;

/**
 * 需求广场：按「广场 / 我发布的 / 我接的」列出需求；发布需求时带上服务器给的最低赏金，也可以转让积分；
 * 点一条需求看详情，接单、交付、确认完成（赏金给接单人）、返工、放弃或取消，转让的积分可购买。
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
            row.setOnClickListener(v -> openDemand(item));
            listView.addView(row);
        }
    }

    /** 一条需求：详情，以及它的状态和我的身份允许的操作（接单/购买、交付、放弃、确认、返工、取消）。 */
    private void openDemand(Demand.Item item) {
        StringBuilder text = new StringBuilder(item.getBody());
        if (!item.getRequirement().isEmpty()) text.append("\n\n完成要求：").append(item.getRequirement());
        text.append("\n\n").append(item.rewardText()).append(" · ").append(item.getStatusLabel());
        if (!item.getTaker().isEmpty()) text.append(" · 接单人：").append(item.getTaker());
        if (!item.getDelivery().isEmpty()) text.append("\n\n交付：").append(item.getDelivery());
        AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle(item.getTitle()).setMessage(text)
                .setNegativeButton("关闭", null);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        Demand.IdRequest id = new Demand.IdRequest(item.getId());
        String status = item.getStatus();
        String role = item.getRole();
        if ("open".equals(status) && "publisher".equals(role)) {
            dialog.setPositiveButton("取消需求", (d, w) -> act(api.cancelDemand(id), "需求已取消，赏金已退回"));
        } else if ("open".equals(status) && item.isGift()) {
            dialog.setPositiveButton("购买", (d, w) -> act(api.buyDemand(id), "购买成功，积分已到账"));
        } else if ("open".equals(status)) {
            dialog.setPositiveButton("接单", (d, w) -> act(api.takeDemand(id), "接单成功"));
        } else if ("taken".equals(status) && "taker".equals(role)) {
            dialog.setPositiveButton("交付", (d, w) -> deliver(api, item));
            dialog.setNeutralButton("放弃", (d, w) -> act(api.dropDemand(id), "已放弃这个需求"));
        } else if ("delivered".equals(status) && "publisher".equals(role)) {
            dialog.setPositiveButton("确认完成", (d, w) -> act(api.doneDemand(id), "已确认，赏金已给接单人"));
            dialog.setNeutralButton("返工", (d, w) -> act(api.reworkDemand(id), "已退回返工"));
        }
        dialog.show();
    }

    private void deliver(ApiService api, Demand.Item item) {
        EditText input = new EditText(this);
        input.setHint("交付说明或链接");
        new AlertDialog.Builder(this).setTitle("交付").setView(input).setNegativeButton("取消", null)
                .setPositiveButton("提交", (d, w) -> act(api.deliverDemand(new Demand.DeliverRequest(item.getId(),
                        input.getText().toString().trim(), null, null)), "已交付，等发布者确认"))
                .show();
    }

    private void act(Call<BaseResponse<Demand.Action>> call, String done) {
        ApiManager.enqueueCall(call, new ApiCallback<Demand.Action>() {
            @Override
            public void onSuccess(Demand.Action data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    Toast.makeText(DemandActivity.this, done, Toast.LENGTH_SHORT).show();
                    loadDemands();
                });
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(() -> Toast.makeText(DemandActivity.this,
                        message == null || message.isEmpty() ? "操作失败" : message, Toast.LENGTH_SHORT).show());
            }
        });
    }
}
