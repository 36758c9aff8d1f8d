/*
 * Lists contract templates as ContractBean rows in a paging list. The constructor installs an item
 * binder that supplies the template row layout, creates a ViewHolder for each row view and fills
 * it from the bean. The name goes in the title, the company in the content, and the badge gets a
 * fixed text. getItemType always returns 0, so only one row layout is used.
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

/**
 * 合同范本列表
 */
public class ContractModelListAdapter extends LoadMoreAdapter<ContractBean> {

    public ContractModelListAdapter(Context context, List<ContractBean> list) {
        super(context, list);
        setItemBinder(new BaseAdapter.ItemBinder<ContractBean, ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_contract__contract_model_list;
            }

            @Override
            public ViewHolder createViewHolder(View itemView) {
                return new ViewHolder(itemView);
            }

            @Override
            public void bindItem(Context context, View view, ViewHolder holder, int position, ContractBean model, int type, int flag) {
                holder.vTitle.setText(model.getName()); // 合同名称
                holder.vContent.setText(model.getCompany_name()); // 公司
                // The badge text does not depend on the bean, so every row shows the same label.
                holder.vState.setText("合同样本");

            }
        });
    }

    @Override
    public int getItemType(ContractBean qaInfo, int position) {
        return 0; // 所有的数据都用第0个布局
    }

    /**
     * ContractModelListAdapter$ViewHolder_ViewBinding sets these three fields from R.id.Title,
     * R.id.State and R.id.Content. Their declared types must match the views in the template row
     * layout.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.Title)
        TextView vTitle;
        @BindView(R.id.State)
        CornerTextView vState;
        @BindView(R.id.Content)
        ValueTextView vContent;


        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
