/*
 * Shows wage history records as rows in a load-more list. The one delegate registered in the
 * constructor supplies the row layout and fills each row from a WagesHistoryBean: a pass or fail
 * badge from the step state, the city name, the title or a placeholder, and the start-to-end
 * period. getViewType returns 0 for every item.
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
import org.welvelio.android.sahar.bean.contract.WagesHistoryBean;

public class MyWagesHistoryListAdapter extends LoadMoreAdapter<WagesHistoryBean> {

    public MyWagesHistoryListAdapter(Context context, List<WagesHistoryBean> items) {
        super(context, items);

        BaseAdapter.ItemDelegate delegate = new BaseAdapter.ItemDelegate<WagesHistoryBean, ViewHolder>() {
            @Override
            public ViewHolder createViewHolder(View convertView) {
                return new ViewHolder(convertView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_m_wages_history_model_list;
            }

            @Override
            public void bindItem(Context context, View view, ViewHolder holder, int position, WagesHistoryBean item, int type, int state) {

                // Only step state 4 counts as passed (已通过); every other value, including 0 to 3,
                // shows not passed (未通过).
                if (item.getStep_state() == 4){
                    holder.message_right.setText("已通过");
                    // Each branch sets text, color and background together, so a reused row never
                    // mixes one state's text with the other state's look.
                    holder.message_right.setTextColor(context.getResources().getColor(R.color.colorGreen_pass));
                    holder.message_right.setBackgroundResource(R.drawable.shape_green_full);
                }else {
                    holder.message_right.setText("未通过");
                    holder.message_right.setBackgroundResource(R.drawable.shape_red_full);
                    holder.message_right.setTextColor(context.getResources().getColor(R.color.colorRed_pass));
                }

                holder.message_title.setText(item.getCity_name());
                // A null title shows "--" instead, while an empty string is passed through as it
                // is.
                if (item.getTitle() == null){
                    holder.project_right.setText("--");
                }else{
                    holder.project_right.setText(item.getTitle());//工程名称
                }
                // The two formatted times are joined with 至, meaning "to", so a row reads
                // start至end.
                holder.time_right.setText(item.getStart_timeF() + "至" + item.getEnd_timeF());//时间

            }
        };

        addItemDelegate(delegate);
    }

    @Override
    public int getViewType(WagesHistoryBean item, int position) {
        return 0;
    }

    /**
     * MyWagesHistoryListAdapter$ViewHolder_ViewBinding assigns these fields directly.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.message_title)
        TextView message_title;

        @BindView(R.id.message_right)
        TextView message_right;

        @BindView(R.id.project_right)
        TextView project_right;//工程名称

        @BindView(R.id.time_right)
        TextView time_right;//时间

        ViewHolder(View itemView) {
            super(itemView);
        }

    }


}
