/*
 * Shows payroll records in a load-more list, one row for each XinChouGuanLiBean. The constructor
 * gives the base adapter a delegate that names the row layout, wraps each row view in a ViewHolder
 * and fills its text views from the bean at bind time. Every row reports the same item type, so
 * this delegate and layout serve the whole list.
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
import org.welvelio.android.sahar.bean.contract.XinChouGuanLiBean;

public class WagesXinChouListAdapter extends LoadMoreAdapter<XinChouGuanLiBean> {

    public WagesXinChouListAdapter(Context context, List<XinChouGuanLiBean> sourceDatas) {
        super(context, sourceDatas);
        // The delegate is installed in the constructor, so every row the base adapter creates or
        // binds goes through it.
        setItemViewDelegate(new BaseAdapter.ItemViewDelegate<XinChouGuanLiBean, ViewHolder>() {
            @Override
            public ViewHolder createViewHolder(View itemView) {
                return new ViewHolder(itemView);
            }

            @Override
            public void bindItem(Context context, View itemView, ViewHolder holder, int position, XinChouGuanLiBean xinChouGuanLiBean, int itemType, int layoutType) {
                holder.time_tv.setText(xinChouGuanLiBean.getUnder_time());
                // Visibility is set in both branches because holders are reused. A row without
                // feedback could otherwise keep a warning label made visible for an earlier row.
                if (xinChouGuanLiBean.isIs_feedback()){
                    holder.warning_tv.setVisibility(View.VISIBLE);
                }else {
                    holder.warning_tv.setVisibility(View.GONE);
                }
                holder.project_tv.setText(xinChouGuanLiBean.getProject_name());
                // Joining with "" turns the value into its text form, so a count of 3 shows as
                // "3". If the getter returns an int, passing it bare to setText would be read as a
                // string resource id instead.
                holder.check_work_tv.setText(xinChouGuanLiBean.getAttend_count()+"");
                holder.issued_tv.setText(xinChouGuanLiBean.getPay_count()+"");
                holder.confirmed_tv.setText(xinChouGuanLiBean.getSalary_confirm_count()+"");
                holder.amt_tv.setText(xinChouGuanLiBean.getAmt()+"");
            }

            @Override
            public int getLayoutId() {

                return R.layout.item_m_wages_xinchou_guanli;
            }
        });
    }

    // Only one item type is used
    @Override
    public int getItemType(XinChouGuanLiBean data, int position) {
        // A constant 0 keeps every position on the single delegate set in the constructor.
        return 0;
    }

    /**
     * The fields are package-private and not final so that the binding class in this package can
     * assign them by id and null them again on unbind.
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
        @BindView(R.id.issued_tv)
        TextView issued_tv;
        @BindView(R.id.confirmed_tv)
        TextView confirmed_tv;
        @BindView(R.id.amt_tv)
        TextView amt_tv;
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
