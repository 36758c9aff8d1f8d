/*
 * Shows the details of one goods order and lets the user confirm receipt. start puts the order id
 * in the intent and initData reads it back. loadData fetches the details, and showDetail writes
 * them into views that ButterKnife binds in onCreate. showDetail also chooses which of the
 * express, failure and bottom panels are visible from otype, and it keeps the order's oid. The
 * receipt confirmation later sends that oid and then opens OrderSuccesActivity.
 */
package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.image.ImageLoader;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.utils.ToastUtils;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.OrderDetailBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.salary.activity.OrderSuccesActivity;
import org.welvelio.android.sahar.view.IosAlertDialog;

public class GoodsOrderDetailsActivity extends TitleActivity {
    @BindView(R.id.Goods_status)
    TextView GoodsStatus;
    @BindView(R.id.RealName)
    TextView RealName;
    @BindView(R.id.Phone)
    TextView Phone;
    @BindView(R.id.Address)
    TextView Address;
    @BindView(R.id.address_rel)
    RelativeLayout addressRel;
    @BindView(R.id.Pic)
    ImageView Pic;
    @BindView(R.id.Name)
    TextView Name;
    @BindView(R.id.Price)
    TextView Price;
    @BindView(R.id.Color)
    TextView Color;
    @BindView(R.id.Num)
    TextView Num;
    @BindView(R.id.Service)
    TextView Service;
    @BindView(R.id.Way)
    TextView Way;
    @BindView(R.id.Pay)
    TextView Pay;
    @BindView(R.id.Goods_number)
    TextView GoodsNumber;
    @BindView(R.id.Express_name)
    TextView ExpressName;
    @BindView(R.id.Express_number)
    TextView ExpressNumber;
    @BindView(R.id.Bt_exchange)
    Button BtExchange;
    @BindView(R.id.bottom_lin)
    LinearLayout bottomLin;
    @BindView(R.id.express_lin)
    LinearLayout expressLin;
    @BindView(R.id.fail_content)
    TextView failContent;
    @BindView(R.id.fail_lin)
    LinearLayout failLin;

    /**
     * Id from the intent, used only to request the details.
     */
    private long orderId;
    private IosAlertDialog receiptDialog;
    /**
     * Oid copied from the loaded details in showDetail; confirmReceipt sends this value, not
     * orderId.
     */
    private long orderOid;


    /**
     * The id travels as the "id" extra, which initData reads back with a default of 0.
     */
    public static void start(Context context, long orderId){
        Intent intent = new Intent(context, GoodsOrderDetailsActivity.class);
        intent.putExtra("id", orderId);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {

        orderId = getIntentExtra("id", 0L);
        // One dialog is built here and reused for every receipt prompt.
        receiptDialog = new IosAlertDialog(this).builder();
    }

    @Override
    protected void loadData() {
        loadDetail();
    }

    private void loadDetail() {
        // The call is asynchronous; showDetail gets the response's data, which may be null.
        createService(AttendanceApi.class).getOrderDetail(orderId).enqueue(new MsgCallback<AppBean<OrderDetailBean>>(getActivityContext()) {
            @Override
            public void onSuccess(AppBean<OrderDetailBean> bean) {
                showDetail(bean.getData());
            }
        });
    }

    private void showDetail(OrderDetailBean bean) {
        // Null data shows a toast and closes the page rather than leaving empty views.
        if(bean == null){
            showToast("信息有误");
            finishPage();
            return;
        }
        // Panel visibility by otype: 4 and 6 hide all three panels; 5 shows only the failure panel
        // with the refuse reason; 8 shows only the express panel; 7 shows the express panel and
        // the bottom bar holding the receipt button. Any other value leaves visibility as the
        // layout or an earlier call set it.
        if (bean.getOtype() == 4) {
            expressLin.setVisibility(View.GONE);
            bottomLin.setVisibility(View.GONE);
            failLin.setVisibility(View.GONE);
        } else if (bean.getOtype() == 5) {
            bottomLin.setVisibility(View.GONE);
            expressLin.setVisibility(View.GONE);
            failLin.setVisibility(View.VISIBLE);
            failContent.setText(bean.getRefuseReason());
        }else if (bean.getOtype() == 6) {
            expressLin.setVisibility(View.GONE);
            bottomLin.setVisibility(View.GONE);
            failLin.setVisibility(View.GONE);
        } else if (bean.getOtype() == 8) {
            expressLin.setVisibility(View.VISIBLE);
            bottomLin.setVisibility(View.GONE);
            failLin.setVisibility(View.GONE);
        }else if(bean.getOtype() == 7){
            expressLin.setVisibility(View.VISIBLE);
            bottomLin.setVisibility(View.VISIBLE);
            failLin.setVisibility(View.GONE);
        }
        GoodsStatus.setText(bean.getOtypeTip());
        RealName.setText(bean.getReceiver());
        Phone.setText(bean.getTel());
        Address.setText(bean.getAddress());
        ImageLoader.loadImage(this, Pic, bean.getPic());
        Name.setText(bean.getName());
        // Unit price is the total divided by quantity, e.g. 300 / 3 = 100; a quantity of 0 shows
        // the total.
        Price.setText((bean.getGnum() == 0 ? bean.getPrice() : bean.getPrice() / bean.getGnum()) + "");
        // Pay shows the full price with a points suffix, while Price above shows the per-item
        // value.
        Pay.setText(bean.getPrice() + "积分");
        Color.setText("颜色:  " + bean.getColor());
        Num.setText("数量:  " + bean.getGnum());
        Service.setText(bean.getAfterServiceTip());
        Way.setText(bean.getShipMethodTip());
        GoodsNumber.setText(bean.getOrderSn());
        ExpressName.setText(bean.getExpressName());
        ExpressNumber.setText(bean.getExpressNo());

        // Saved so confirmReceipt can send it once the user presses the bottom button.
        this.orderOid = bean.getOid();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_goods_order_details;
    }

    @OnClick(R.id.Bt_exchange)
    public void onBtExchangeClicked() {
        confirmReceipt();
    }

    /**
     * Opens a confirmation dialog; only its positive button sends the confirmReceipt request with
     * orderOid, and the negative one just dismisses.
     */
    private void confirmReceipt() {
        receiptDialog.reset()
                .setMsg("是否确定收货")
                .setTitle("提示")
                .setNegativeButton("取消", R.color.dialog_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        receiptDialog.dismiss();
                    }
                })
                .setPositiveButton("确定", R.color.my_blue, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        createService(AttendanceApi.class).confirmReceipt(orderOid).enqueue(new MsgCallback<AppBean<String>>(getActivityContext()) {
                            @Override
                            public void onSuccess(AppBean<String> bean) {
                                // Code 0 toasts the response data and code 1 the message; after
                                // any code that reaches onSuccess, the success page opens.
                                if(bean.getCode() == 0){
                                    ToastUtils.show(bean.getData());
                                }else if(bean.getCode() == 1){
                                    ToastUtils.show(bean.getMsg());
                                }
                                OrderSuccesActivity.start(getActivityContext());
                            }
                        });
                    }
                }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在当前 Activity 进行必要的绑定
        ButterKnife.bind(this);
    }
}
