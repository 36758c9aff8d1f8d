/*
 * Shows payroll batches under review in a load-more list, one row for each XinChouShenHeBean. The
 * constructor installs a delegate that names the row layout, wraps each row view in a ViewHolder
 * and, at bind time, writes the batch number, status, project, data source, money total, count and
 * date into the holder's text views. The status label is colored according to the bean's numeric
 * status. Every row uses item type 0.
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
import org.welvelio.android.sahar.bean.contract.XinChouShenHeBean;

public class WagesXinChouShenHeListAdapter extends LoadMoreAdapter<XinChouShenHeBean> {

    public WagesXinChouShenHeListAdapter(Context context, List<XinChouShenHeBean> sourceDatas) {
        super(context, sourceDatas);
        setItemViewDelegate(new BaseAdapter.ItemViewDelegate<XinChouShenHeBean, ViewHolder>() {
            @Override
            public ViewHolder createViewHolder(View itemView) {
                return new ViewHolder(itemView);
            }

            @Override
            public void bindItem(Context context, View itemView, ViewHolder holder, int position, XinChouShenHeBean verifySeniouBean, int itemType, int layoutType) {
                // Despite its id, this view shows the bean's payroll number after a fixed label.
                holder.time_tv.setText("批次号: "+verifySeniouBean.getPayroll_no());
                holder.warning_tv.setText(verifySeniouBean.getStatus_str());
                // Status 1 gets white text on the dark shape, status 5 gets red on red, and every
                // other value, including unlisted codes, gets green on green. Each branch sets
                // both text color and background, so a reused holder never keeps the previous
                // row's styling.
                if (verifySeniouBean.getStatus() == 1){
                    holder.warning_tv.setTextColor(context.getResources().getColor(R.color.white));
                    holder.warning_tv.setBackgroundResource(R.drawable.shape_dark_full);
                }else if (verifySeniouBean.getStatus() == 5){
                    holder.warning_tv.setTextColor(context.getResources().getColor(R.color.wage_red));
                    holder.warning_tv.setBackgroundResource(R.drawable.shape_red_full);
                }else {
                    holder.warning_tv.setTextColor(context.getResources().getColor(R.color.wage_green));
                    holder.warning_tv.setBackgroundResource(R.drawable.shape_green_full);
                }
                holder.project_tv.setText(verifySeniouBean.getPid_name());
                // Here check_work_tv holds the data source text, not a count as in the management
                // list.
                holder.check_work_tv.setText(verifySeniouBean.getData_source());
                // The total is shown after the ￥ sign exactly as its string form comes out of
                // getTotal_money, with no rounding or grouping.
                holder.issued_tv.setText("￥"+verifySeniouBean.getTotal_money());
                holder.confirmed_tv.setText(verifySeniouBean.getTotal_count()+"");
                // Joining with "" means a numeric date is shown as text rather than taken as a
                // resource id. If getDate returns null, the row shows the text "null".
                holder.amt_tv.setText(verifySeniouBean.getDate()+"");

            }

            @Override
            public int getLayoutId() {

                return R.layout.item_m_wages_xinchou_shenhe;
            }
        });
    }

    // Only one item type is used
    @Override
    public int getItemType(XinChouShenHeBean data, int position) {
        // Returning 0 for every bean means the base adapter needs only the one layout given above.
        return 0;
    }

    /**
     * The fields are not final and not private because the binding class assigns them and later
     * nulls them from outside this class.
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
