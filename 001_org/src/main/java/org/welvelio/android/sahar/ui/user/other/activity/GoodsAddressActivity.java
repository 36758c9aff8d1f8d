package org.welvelio.android.sahar.ui.user.other.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.AddressListBean;
import org.welvelio.android.sahar.bean.salary.ShopDetailBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.salary.activity.ExchangeSuccesActivity;

/**
 * 兑换商品：选收货地址（默认地址或从地址列表选），确认后兑换，成功页显示花费的积分
 */
public class GoodsAddressActivity extends TitleActivity {

    public static void start(Context context, String color, int num, long shopId) {
        Intent starter = new Intent(context, GoodsAddressActivity.class);
        starter.putExtra("color", color);
        starter.putExtra("num", num);
        starter.putExtra("id", shopId);
        context.startActivity(starter);
    }

    private TextView tvAddress;
    private TextView tvGoods;
    private TextView tvPoints;

    private AddressListBean address;
    private double price;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_address;
    }

    @Override
    protected void initView() {
        setTitle("确认兑换");
        tvAddress = findViewById(R.id.tv_goods_address);
        tvGoods = findViewById(R.id.tv_goods_name);
        tvPoints = findViewById(R.id.tv_goods_points);
        tvAddress.setOnClickListener(v -> AddressListActivity.start(this, 1));
        findViewById(R.id.btn_goods_exchange).setOnClickListener(v -> exchange());
    }

    @Override
    protected void initData() {
        getApi(AttendanceApi.class).getShopDetail(getLongExtra("id", 0L)).enqueue(new MsgCallback<AppBean<ShopDetailBean>>(this) {
            @Override
            public void onSuccess(AppBean<ShopDetailBean> bean) {
                price = bean.getData().getPrice() * getIntExtra("num", 1);
                String color = getStringExtra("color");
                tvGoods.setText(bean.getData().getName() + (color == null ? "" : " " + color) + " x" + getIntExtra("num", 1));
                tvPoints.setText((int) price + "积分");
            }
        });
        getApi(AttendanceApi.class).getAddressList(1, 20).enqueue(new MsgCallback<AppListBean<AddressListBean>>(this) {
            @Override
            public void onSuccess(AppListBean<AddressListBean> list) {
                for (AddressListBean item : list.getData()) {
                    if (address == null || item.getIs_default() == 1) {
                        showAddress(item);
                    }
                }
            }
        });
    }

    private void showAddress(AddressListBean item) {
        address = item;
        tvAddress.setText(item.getReceiver() + " " + item.getTel() + "\n" + item.getAddress());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10 && data != null) {
            showAddress((AddressListBean) data.getSerializableExtra("address"));
        }
    }

    private void exchange() {
        if (address == null) {
            showToast("请选择收货地址");
            return;
        }
        getApi(AttendanceApi.class).exchangeGoods(getLongExtra("id", 0L), getIntExtra("num", 1), getStringExtra("color"), address.getId())
                .enqueue(new MsgCallback<AppBean<String>>(this) {
                    @Override
                    public void onSuccess(AppBean<String> bean) {
                        ExchangeSuccesActivity.start(GoodsAddressActivity.this, String.valueOf((int) price));
                        finish();
                    }
                });
    }
}
