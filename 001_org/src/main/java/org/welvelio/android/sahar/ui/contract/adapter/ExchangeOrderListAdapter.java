/*
 * Shows exchange orders as OrderListBean rows in a paging list. The item binder fills each row
 * from its bean and sets button visibility and styling from the bean's otype. It wires the detail
 * button to open the order-details screen and the receipt button to confirmReceipt. confirmReceipt
 * and deleteOrder share one dialog: each resets and fills it, then on confirmation enqueues an
 * AttendanceApi request and shows the server's answer as a toast.
 */
package org.welvelio.android.sahar.ui.contract.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.common.ImageLoader;
import cc.velledex.android.basicuse.common.ServiceFactory;
import cc.velledex.android.basicuse.util.ToastUtil;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.OrderListBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.contract.GoodsOrderDetailsActivity;
import org.welvelio.android.sahar.ui.salary.activity.OrderSuccesActivity;
import org.welvelio.android.sahar.view.IosAlertDialog;

public class ExchangeOrderListAdapter extends LoadMoreAdapter<OrderListBean> {
    /**
     * Java runs this initializer after the super constructor returns and before setItemBinder, so
     * getContext() is read once the base adapter is built. This one dialog instance serves both
     * confirm actions.
     */
    private IosAlertDialog orderDialog = new IosAlertDialog(getContext()).build();

    public ExchangeOrderListAdapter(Context context, List<OrderListBean> list) {
        super(context, list);
        setItemBinder(new BaseAdapter.ItemBinder<OrderListBean, ExchangeOrderListAdapter.ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_exchang_order_model_list;
            }

            @Override
            public ViewHolder createViewHolder(View itemView) {
                return new ViewHolder(itemView);
            }

            @Override
            public void bindItem(final Context context, View view, ViewHolder holder, final int position, final OrderListBean bean, int type, int flag) {
                holder.VGoodsNum.setText("订单编号:  "+bean.getOrderSn());
                // Every branch sets the delete button's visibility, so a recycled row never keeps
                // the previous order's state. Only otype 5 or 8 shows the button.
                if (bean.getOtype() == 5){
                    holder.VBDel.setVisibility(View.VISIBLE);
                }else if (bean.getOtype() == 8){
                    holder.VBDel.setVisibility(View.VISIBLE);
                }else {
                    holder.VBDel.setVisibility(View.GONE);
                }
                // Both branches restyle the detail button and set the receipt button's visibility.
                // With otype 7 the detail button is white with gray text and the receipt button is
                // shown. With any other otype the detail button is blue and the receipt button is
                // hidden.
                if (bean.getOtype() == 7){
                    holder.VBtDetail.setBackgroundResource(R.drawable.shape_circle_bt_white);
                    holder.VBtDetail.setTextColor(context.getResources().getColor(R.color.gray40));
                    holder.VBtPost.setVisibility(View.VISIBLE);
                } else {
                    holder.VBtDetail.setBackgroundResource(R.drawable.shape_circle_bt_blue);
                    holder.VBtPost.setVisibility(View.GONE);
                    holder.VBtDetail.setTextColor(context.getResources().getColor(R.color.my_blue));
                }
                holder.VGoodsStatus.setText(bean.getOtypeTip());
                holder.VName.setText(bean.getName());
                // Concatenating with an empty string makes this the setText(CharSequence) call.
                // For an int price, passing the value alone would select the resource-id overload
                // instead.
                holder.VPrice.setText(""+bean.getPrice());
                holder.VColor.setText(bean.getColor());
                holder.VNum.setText("数量:  "+bean.getGnum());
                ImageLoader.loadImage(ExchangeOrderListAdapter.this.getContext(), holder.VPic, bean.getPic());
                holder.VBtDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The details screen gets the order detail id (odid), while the receipt
                        // action below uses the order id (oid).
                        GoodsOrderDetailsActivity.start(ExchangeOrderListAdapter.this.getContext(),bean.getOdid());
                    }
                });
                holder.VBtPost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmReceipt(bean.getOid());
                    }
                });
                // The delete button is passed to the base adapter's bindChildView along with the
                // row view, position and flag. This method gives VBDel no click listener of its
                // own.
                ExchangeOrderListAdapter.this.bindChildView(view, position, flag, holder.VBDel);
            }
        });
    }

    @Override
    public int getItemType(OrderListBean qaInfo, int position) {
        return 0; // 所有的数据都用第0个布局
    }
    /**
     *  确认收货
     */
    private void confirmReceipt(final long oid){
        // Each use calls reset() and then sets the title, message and both buttons again before
        // show(), because the same dialog also serves deleteOrder.
        orderDialog.reset()
                .setMessage("是否确定收货")
                .setTitle("提示")
                .setNegativeButton("取消", R.color.dialog_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderDialog.dismiss();
                    }
                })
                .setPositiveButton("确定", R.color.my_blue, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The request is enqueued, so onSuccess runs later, after this click
                        // handler has returned. The callback is built with the adapter's context.
                        ServiceFactory.create(AttendanceApi.class).confirmReceipt(oid).enqueue(new MsgCallback<AppBean<String>>(ExchangeOrderListAdapter.this.getContext()) {
                            @Override
                            public void onSuccess(AppBean<String> appBean) {
                                // Code 0 shows the returned data, code 1 shows the message, and
                                // any other code shows no toast. In every case the success screen
                                // starts next.
                                if (appBean.getCode() == 0){
                                    ToastUtil.show(appBean.getData());
                                }else if (appBean.getCode() == 1){
                                    ToastUtil.show(appBean.getMsg());
                                }
                                OrderSuccesActivity.start(ExchangeOrderListAdapter.this.getContext());
                            }
                        });
                    }
                })
                .show();
    }

    /**
     *  删除订单
     */
    private void deleteOrder(final long orderId,final long detailId){
        // Follows the same dialog flow as confirmReceipt, but the positive button sends
        // deleteOrder with both the order id and the detail id.
        orderDialog.reset()
                .setMessage("是否确定删除订单")
                .setTitle("提示")
                .setNegativeButton("取消", R.color.dialog_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderDialog.dismiss();
                    }
                })
                .setPositiveButton("确定", R.color.my_blue, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ServiceFactory.create(AttendanceApi.class).deleteOrder(orderId,detailId).enqueue(new MsgCallback<AppBean<String>>(ExchangeOrderListAdapter.this.getContext()) {
                            @Override
                            public void onSuccess(AppBean<String> appBean) {
                                if (appBean.getCode() == 0){
                                    ToastUtil.show(appBean.getMsg());
                                }else if (appBean.getCode() == 1){
                                    ToastUtil.show(appBean.getMsg());
                                }
                                // Redraws every row from the adapter's current list, which this
                                // method itself leaves unchanged.
                                ExchangeOrderListAdapter.this.notifyDataSetChanged();
                            }
                        });
                    }
                })
                .show();
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.Goods_Num)
        TextView VGoodsNum;
        @BindView(R.id.Goods_Status)
        TextView VGoodsStatus;
        @BindView(R.id.Name)
        TextView VName;
        @BindView(R.id.Price)
        TextView VPrice;
        @BindView(R.id.Pic)
        ImageView VPic;
        @BindView(R.id.Color)
        TextView VColor;
        @BindView(R.id.Num)
        TextView VNum;
        @BindView(R.id.Bt_Detail)
        Button VBtDetail;
        @BindView(R.id.Bt_Post)
        Button VBtPost;
        @BindView(R.id.Bt_Del)
        Button VBDel;


        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
