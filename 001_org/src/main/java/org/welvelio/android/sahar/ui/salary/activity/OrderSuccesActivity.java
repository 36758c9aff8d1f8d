/*
 * Confirmation screen shown after a points-shop exchange. It relabels the status text to 收货成功 and
 * hides the price. Pressing save or pressing back leads to PointShopActivity.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.user.other.activity.PointShopActivity;

/**
 * 积分商城，兑换成功界面
 */

public class OrderSuccesActivity extends TitleActivity implements View.OnClickListener {


    private String status;

    public static void start(Context context) {
        Intent starter = new Intent(context, OrderSuccesActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_exchange_success;
    }

    @Override
    protected void bindAdapter() {
    }

    @Override
    protected void initViews() {
        statustext.setText("收货成功");
        price.setVisibility(View.GONE);
    }

    @BindView(R.id.statusimg) ImageView statusimg;
    @BindView(R.id.statustext) TextView statustext;
    @BindView(R.id.price) TextView price;
    @BindView(R.id.save) Button save;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects the @OnClick handler through
        // OrderSuccesActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * For the save id, this does the same as onClickCheckAddress and opens the points shop.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save) {
            PointShopActivity.start(this);
        }
    }

    /**
     * 点击确认收货
     */
    @OnClick(R.id.save)
    void onClickCheckAddress() {
        PointShopActivity.start(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back first runs the normal back handling for this screen, then opens the points shop on
        // top.
        PointShopActivity.start(this);
    }
}
