/*
 * Lists ContractBean items in a paging list, with one title per row. The constructor gives the
 * base adapter an item binder, which names the row layout, wraps each row view in a ViewHolder and
 * writes the template name into its title. getItemType returns 0 for every item, so all rows share
 * that one layout.
 */
package org.welvelio.android.sahar.ui.contract.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.ContractBean;

/**
 * 合同列表适配器
 */
public class ContractListAdapter extends LoadMoreAdapter<ContractBean> {

    public ContractListAdapter(Context context, List<ContractBean> list) {
        super(context, list);
        setItemBinder(new BaseAdapter.ItemBinder<ContractBean, ContractListAdapter.ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_contract__contract_list;
            }

            @Override
            public ContractListAdapter.ViewHolder createViewHolder(View itemView) {
                return new ContractListAdapter.ViewHolder(itemView);
            }

            @Override
            public void bindItem(Context context, View view, ContractListAdapter.ViewHolder holder, int position, ContractBean model, int type, int flag) {
                // This runs on every bind, including for recycled holders, so the title is always
                // overwritten with the current item's template name.
                holder.vTitle.setText(model.getContracttemp_name());

            }
        });
    }

    @Override
    public int getItemType(ContractBean qaInfo, int position) {
        return 0; // 所有的数据都用第0个布局
    }


    /**
     * ContractListAdapter$ViewHolder_ViewBinding fills vTitle from R.id.Title and sets it back to
     * null in its unbind.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.Title)
        TextView vTitle;


        ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
