package com.zenrifen.chuangye;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.PackagePlan;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 会员商城（package/list）：当前套餐、季度积分领取、套餐和积分包列表；用现金余额购买（package/pay-cash）。
 */
public class MemberShopActivity extends BaseActivity {
    public LinearLayout plansLayout;
    public TextView currentView;
    public TextView quarterView;
    public TextView quarterClaim;
    public boolean paying;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_shop);
        plansLayout = findViewById(R.id.shop_plans);
        currentView = findViewById(R.id.shop_current);
        quarterView = findViewById(R.id.shop_quarter);
        quarterClaim = findViewById(R.id.btn_quarter_claim);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        quarterClaim.setOnClickListener(v -> claimQuarter());
        loadCatalog();
    }

    private ApiService api() {
        return RetrofitClient.getInstance().createService(ApiService.class);
    }

    public final void loadCatalog() {
        ApiManager.enqueueCall(api().getPackageList(), new ApiCallback<PackagePlan.Catalog>() {
            @Override
            public void onSuccess(PackagePlan.Catalog data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> showCatalog(data));
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(() -> toast(msg == null ? "商城没打开" : msg));
            }
        });
    }

    public final void showCatalog(PackagePlan.Catalog catalog) {
        PackagePlan.Current current = catalog == null ? null : catalog.getCurrent();
        currentView.setText(current == null || TextUtils.isEmpty(current.getName())
                ? getString(R.string.mine_member_none)
                : current.getName() + " · 剩余 " + current.getPointsLeft() + " 积分");
        PackagePlan.Quarter quarter = catalog == null ? null : catalog.getQuarter();
        quarterView.setText(quarter == null || quarter.getTotal() <= 0 ? "开通会员后按季度分期送积分"
                : "季度积分 第 " + quarter.getPeriod() + "/" + quarter.getTotal() + " 期，每期 " + quarter.getPoints() + " 积分");
        quarterClaim.setVisibility(quarter != null && quarter.canClaim() ? View.VISIBLE : View.GONE);
        plansLayout.removeAllViews();
        if (catalog == null || catalog.getPlans() == null) return;
        for (PackagePlan.Plan plan : catalog.getPlans()) {
            View row = getLayoutInflater().inflate(R.layout.item_member_plan, plansLayout, false);
            ((TextView) row.findViewById(R.id.pkg_name)).setText(planTitle(plan));
            ((TextView) row.findViewById(R.id.pkg_points)).setText(plan.isPack()
                    ? plan.getPoints() + " 积分" : plan.getGeneralPoints() + " 积分 · " + plan.getDays() + " 天");
            TextView price = row.findViewById(R.id.pkg_price);
            price.setText("¥" + plan.getPrice());
            row.findViewById(R.id.pkg_buy).setOnClickListener(v -> confirmBuy(plan));
            plansLayout.addView(row);
        }
    }

    /** 积分包 / 会员套餐（n 天），附带权益说明。 */
    private static String planTitle(PackagePlan.Plan plan) {
        String title = plan.isPack() ? "积分包" : "会员 " + plan.getDays() + " 天";
        return plan.getItems() == null || plan.getItems().isEmpty() ? title : title + "（" + TextUtils.join("、", plan.getItems()) + "）";
    }

    private void confirmBuy(PackagePlan.Plan plan) {
        if (paying) return;
        new AlertDialog.Builder(this)
                .setTitle(planTitle(plan))
                .setMessage("用现金余额支付 ¥" + plan.getPrice())
                .setNegativeButton("取消", null)
                .setPositiveButton("支付", (d, w) -> payWithCash(plan))
                .show();
    }

    public final void payWithCash(PackagePlan.Plan plan) {
        if (paying) return;
        paying = true;
        ApiManager.enqueueCall(api().payPackageCash(new PackagePlan.OrderRequest(plan.getId())), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    paying = false;
                    toast("已开通 " + planTitle(plan));
                    loadCatalog();
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(() -> {
                    paying = false;
                    toast(msg == null ? "支付失败" : msg);
                });
            }
        });
    }

    public final void claimQuarter() {
        ApiManager.enqueueCall(api().claimQuarterPackage(), new ApiCallback<PackagePlan.QuarterClaimResult>() {
            @Override
            public void onSuccess(PackagePlan.QuarterClaimResult data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    toast("已领取 " + (data == null ? 0 : data.getPoints()) + " 积分");
                    loadCatalog();
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(() -> toast(msg == null ? "领取失败" : msg));
            }
        });
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
