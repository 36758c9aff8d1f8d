/*
 * Shows contracts as rows of a load-more list. The constructor registers one item delegate that
 * supplies the row layout, wraps each inflated row in a ViewHolder, and writes a ContractBean's
 * number, company name and state into it. getViewType returns 0 for every item, so every row goes
 * through that single delegate, whose bindItem needs the fields that
 * MyContractListAdapter$ViewHolder_ViewBinding fills.
 */
package org.welvelio.android.sahar.ui.contract.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.widget.CornerTextView;
import cc.velledex.android.basicuse.widget.ValueTextView;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.ContractBean;

public class MyContractListAdapter extends LoadMoreAdapter<ContractBean> {

    public MyContractListAdapter(Context context, List<ContractBean> items) {
        super(context, items);

        BaseAdapter.ItemDelegate delegate = new BaseAdapter.ItemDelegate<ContractBean, ViewHolder>() {
            @Override
            public ViewHolder createViewHolder(View convertView) {
                return new ViewHolder(convertView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_m_contract__contract_model_list;
            }

            @Override
            public void bindItem(Context context, View view, ViewHolder holder, int position, ContractBean item, int type, int state) {

                // The title shows the contract number; the state label shows 0 to sign, 1 signed,
                // anything else no longer valid.
                holder.vTitle.setText(item.getNo());
                holder.vContent.setText(item.getCompany_name());
                // The state is tested against 0, then against 1; any other value, such as 2 or -1,
                // fails both tests and selects the third label.
                holder.vState.setText(item.getState() == 0 ? "待签" : item.getState() == 1 ? "已签" : "已失效");
            }
        };

        addItemDelegate(delegate);
    }

    @Override
    public int getViewType(ContractBean item, int position) {
        return 0;
    }

    /**
     * These field names and types must match what MyContractListAdapter$ViewHolder_ViewBinding
     * assigns, since that class writes them directly.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.Title)
        TextView vTitle;

        @BindView(R.id.Content)
        ValueTextView vContent;

        @BindView(R.id.State)
        CornerTextView vState;

        ViewHolder(View itemView) {
            super(itemView);
        }

    }


}
