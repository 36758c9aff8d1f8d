/*
 * Renders each contract summary as a row with the project name, the signed-versus-total count and
 * the contract time. One delegate provides the row layout, builds the bound ViewHolder and fills
 * it in bindView. Since getItemType returns 0 for all items, that delegate serves every row. No
 * click handling is set here.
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
import org.welvelio.android.sahar.bean.conTractOfManagement.ContractListBean;

/**
* 合同管理
*/
public class ContractListAdapter extends LoadMoreAdapter<ContractListBean> {

    public ContractListAdapter(Context context, List<ContractListBean> data){
        super(context, data);

        // Registered in the constructor, so the adapter holds its only delegate from the start.
        addItemDelegate(new BaseAdapter.ItemDelegate<ContractListBean,ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_contract_of_management_list;
            }
            @Override
            public ViewHolder createViewHolder(View view) {
                return new ViewHolder(view);
            }
            // The signed count is built by string concatenation of the confirmed and total counts,
            // so 3 confirmed out of 10 contracts shows 3/10.
            @SuppressLint("SetTextI18n")
            @Override
            public void bindView(Context context, View layout, ViewHolder holder, int position, ContractListBean contract, int type, int types) {
                //1.项目名
                holder.tv_project_name.setText(contract.getProject_name());
                //2.已签
                holder.tv_sign_num.setText(contract.getContract_confirm_count()+"/"+contract.getContract_count());
                //3.签订时间
                holder.tv_date.setText(contract.getContract_time());
            }
        });
    }

    /**
     * Always 0, because the adapter has a single row kind.
     */
    @Override
    public int getItemType(ContractListBean item, int position) {
        return 0;
    }


    /**
     * The fields are not private, so ContractListAdapter$ViewHolder_ViewBinding can set them
     * directly.
     */
    @SuppressLint("NonConstantResourceId")
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_project_name)
        TextView tv_project_name;
        @BindView(R.id.tv_sign_num)
        TextView tv_sign_num;
        @BindView(R.id.tv_date)
        TextView tv_date;

        ViewHolder(View view) {
            super(view);
        }
    }
}
