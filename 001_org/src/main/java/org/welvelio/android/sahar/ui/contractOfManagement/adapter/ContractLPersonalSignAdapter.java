/*
 * Renders each personal contract as a row showing name, position, phone, a signing-status label
 * and a send button. A single item delegate supplies the row layout, creates the ButterKnife-bound
 * ViewHolder and fills it in bindView. Because getItemType returns 0 for every item, that delegate
 * handles all rows. For a row not sent today, tapping the send button opens
 * DownLoadAttachmentActivity with the row's PDF path.
 */
package org.welvelio.android.sahar.ui.contractOfManagement.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.conTractOfManagement.ContractPersonalBean;
import org.welvelio.android.sahar.ui.common.activity.DownLoadAttachmentActivity;

/**
* 合同管理
*/
public class ContractLPersonalSignAdapter extends LoadMoreAdapter<ContractPersonalBean> {

    public ContractLPersonalSignAdapter(Context context, List<ContractPersonalBean> data){
        super(context, data);

        // Registers the only delegate this adapter has. Its layout id, holder factory and binding
        // logic together define how a row looks.
        addItemDelegate(new BaseAdapter.ItemDelegate<ContractPersonalBean,ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_contract_personal_sign;
            }
            @Override
            public ViewHolder createViewHolder(View view) {
                return new ViewHolder(view);
            }
            @SuppressLint("SetTextI18n")
            @Override
            public void bindView(Context context, View layout, ViewHolder holder, int position, ContractPersonalBean contract, int type, int types) {
                holder.tv_name.setText(contract.getName());
                holder.tv_type_of_work.setText(contract.getPosition_name());
                holder.tv_phone.setText(contract.getEmp_mobile());
                // Only two status values get labels: 6 shows 待签 and 2 shows 已签. Any other value,
                // for example 0 or 3, shows --.
                if (contract.getStatus() == 6){
                    holder.tv_is_sign.setText("待签");
                }else if (contract.getStatus() == 2){
                    holder.tv_is_sign.setText("已签");
                }else {
                    holder.tv_is_sign.setText("--");
                }
                //是不是今天
                if (contract.isIs_send_today()){
                    holder.tv_send.setBackgroundColor(context.getResources().getColor(R.color.my_CCC));
                    // a recycled holder may still carry another row's listener
                    holder.tv_send.setOnClickListener(null);
                }else {
                    holder.tv_send.setBackgroundColor(context.getResources().getColor(R.color.my_blue));
                    //点击查看pdf
                    holder.tv_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The listener captures the item bound at this position, so the
                            // attachment screen opens with that row's pdf_path. Rebinding the
                            // holder replaces the listener.
                            DownLoadAttachmentActivity.start(context, contract.getPdf_path(),null);
                        }
                    });
                }
            }
        });
    }

    /**
     * Every item reports type 0, so all rows share the same delegate and layout.
     */
    @Override
    public int getItemType(ContractPersonalBean item, int position) {
        return 0;
    }


    /**
     * The fields are not private, so the generated ViewHolder_ViewBinding class can assign them
     * directly.
     */
    @SuppressLint("NonConstantResourceId")
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_type_of_work)
        TextView tv_type_of_work;
        @BindView(R.id.tv_phone)
        TextView tv_phone;
        @BindView(R.id.tv_is_sign)
        TextView tv_is_sign;
        @BindView(R.id.tv_send)
        TextView tv_send;

        ViewHolder(View view) {
            super(view);

        }
    }
}
