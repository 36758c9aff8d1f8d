/*
 * Shows payroll warnings in a load-more list, one row for each XinChouYuJingBean. A delegate set
 * in the constructor supplies the row layout, creates a ViewHolder for each row view and copies
 * the bean's time, project name, attendance count and amount into it. Every row reports item type
 * 0.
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
import org.welvelio.android.sahar.bean.contract.XinChouYuJingBean;

public class WagesXinChouWarningListAdapter extends LoadMoreAdapter<XinChouYuJingBean> {

    public WagesXinChouWarningListAdapter(Context context, List<XinChouYuJingBean> sourceDatas) {
        super(context, sourceDatas);
        setItemViewDelegate(new BaseAdapter.ItemViewDelegate<XinChouYuJingBean, ViewHolder>() {
            @Override
            public ViewHolder createViewHolder(View itemView) {
                return new ViewHolder(itemView);
            }

            @Override
            public void bindItem(Context context, View itemView, ViewHolder holder, int position, XinChouYuJingBean guanLiBean, int itemType, int layoutType) {
                holder.time_tv.setText(guanLiBean.getUnder_time());
                holder.project_tv.setText(guanLiBean.getProject_name());
                // Joining with "" converts the count to text, so a count of 12 shows as "12" and
                // is never taken as a resource id.
                holder.check_work_tv.setText(guanLiBean.getAttend_count()+"");
                // The amount is shown in the plain string form of getAmtF, with no currency sign
                // or rounding added here.
                holder.amt_tv.setText(guanLiBean.getAmtF()+"");

            }

            @Override
            public int getLayoutId() {

                return R.layout.item_m_wages_xinchou_yujing;
            }
        });
    }

    // Only one item type is used
    @Override
    public int getItemType(XinChouYuJingBean data, int position) {
        // With a constant type, all rows share the single delegate and layout.
        return 0;
    }

    /**
     * Package-private, non-final fields let the binding class in this package fill them by id and
     * clear them on unbind.
     */
    static class ViewHolder extends  BaseViewHolder{
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.warning_tv)
        TextView warning_tv;
        @BindView(R.id.project_tv)
        TextView project_tv;
        @BindView(R.id.check_work_tv)
        TextView check_work_tv;
        @BindView(R.id.amt_tv)
        TextView amt_tv;
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
