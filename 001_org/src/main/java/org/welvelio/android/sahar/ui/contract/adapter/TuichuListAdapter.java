/*
 * Lists WagesProjectListBean entries through one delegate on the load-more base adapter. Each bind
 * writes the project name, company name, a province–city–county line and the address. It then
 * hands the send view to the inherited bindChildView, along with the row's parent, position and
 * flags, rather than setting it here.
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
import org.welvelio.android.sahar.bean.contract.WagesProjectListBean;

public class TuichuListAdapter extends LoadMoreAdapter<WagesProjectListBean> {
    public TuichuListAdapter(Context context, List<WagesProjectListBean> data) {
        super(context, data);
        addItemViewDelegate(new BaseAdapter.ItemViewDelegate<WagesProjectListBean, ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_tuichu_list;
            }
            @Override
            public ViewHolder newViewHolder(View itemView) {
                return new ViewHolder(itemView);
            }

            @Override
            public void bindItem(Context context, View parent, ViewHolder viewHolder, int position, WagesProjectListBean JointProjectListBean, int viewType, int flags) {
                viewHolder.project_tv.setText(JointProjectListBean.getProject_name());
                viewHolder.zongbao_tv.setText(JointProjectListBean.getCompany_name());
                // The three place names are joined with two spaces between each. Java string
                // concatenation turns a null name into the text null, so province A, city B and a
                // null county give "A  B  null".
                viewHolder.area_tv.setText(JointProjectListBean.getProvince_name()+"  "+JointProjectListBean.getCity_name()+"  "+JointProjectListBean.getCounty_name());
                viewHolder.address_tv.setText(JointProjectListBean.getProject_address());
                bindChildView(parent,position, flags, viewHolder.send);
            }

        });
    }

    /**
     * Always type 0, served by the single delegate registered in the constructor.
     */
    @Override
    public int getItemViewType(WagesProjectListBean item, int position) {
        return 0;
    }

    /**
     * The send field is declared as a TextView, the same type its binder looks it up as.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.project_tv)
        TextView project_tv;
        @BindView(R.id.zongbao_tv)
        TextView zongbao_tv;
        @BindView(R.id.area_tv)
        TextView area_tv;
        @BindView(R.id.address_tv)
        TextView address_tv;
        @BindView(R.id.send)
        TextView send;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
