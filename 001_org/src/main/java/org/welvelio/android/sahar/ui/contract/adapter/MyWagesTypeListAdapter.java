/*
 * Shows a list of wage-type entries, one row per IndexExamOutput, through a single delegate
 * registered on the load-more base adapter. The delegate names the row layout and wraps each
 * inflated row in a ViewHolder. In bindItem it maps the entry's step state to the button's
 * background, text color and label, then fills in city, title and time range. An optional row
 * listener, set through the setter, reports clicks by view and position, while the button always
 * opens the detail screen for its entry.
 */
package org.welvelio.android.sahar.ui.contract.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.WagesTypeBean;
import org.welvelio.android.sahar.ui.contract.WagesTypDetailActivity;
import org.welvelio.android.sahar.ui.salary.activity.OnItemClickListener;

public class MyWagesTypeListAdapter extends LoadMoreAdapter<WagesTypeBean.IndexExamOutput> {
    private OnItemClickListener itemClickListener;
    /**
     * The listener is read inside bindItem, so rows bound before this call get no row click
     * handler until they are bound again.
     */
    public void setOnitemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public MyWagesTypeListAdapter(Context context, List<WagesTypeBean.IndexExamOutput> data) {
        super(context, data);
        addItemViewDelegate(new BaseAdapter.ItemViewDelegate<WagesTypeBean.IndexExamOutput, ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_wages_type_list;
            }

            @Override
            public ViewHolder newViewHolder(View itemView) {
                return new ViewHolder(itemView);
            }

            @Override
            public void bindItem(final Context context, View parent, final ViewHolder viewHolder, int position, final WagesTypeBean.IndexExamOutput wagesRecordListBean, int viewType, final int flags) {
                // The six states are tested one at a time, and each picks a background drawable, a
                // text color and a fixed label; for example, state 5 gives the white full shape
                // with red text.
                if (wagesRecordListBean.getStep_state() == 6){
                    viewHolder.save.setBackgroundResource(R.drawable.shape_dark_full);
                    viewHolder.save.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.save.setText("未报名");
                }else if (wagesRecordListBean.getStep_state() == 5){
                    viewHolder.save.setBackgroundResource(R.drawable.shape_white_full);
                    viewHolder.save.setTextColor(context.getResources().getColor(R.color.red));
                    viewHolder.save.setText("未通过");
                }else if (wagesRecordListBean.getStep_state() == 4){
                    viewHolder.save.setBackgroundResource(R.drawable.shape_white_full);
                    viewHolder.save.setTextColor(context.getResources().getColor(R.color.my_blue));
                    viewHolder.save.setText("已通过");
                }else if (wagesRecordListBean.getStep_state() == 3){
                    viewHolder.save.setBackgroundResource(R.drawable.shape_white_nofull);
                    viewHolder.save.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.save.setText("已开考");
                }else if (wagesRecordListBean.getStep_state() ==2){
                    viewHolder.save.setBackgroundResource(R.drawable.shape_white_nofull);
                    viewHolder.save.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.save.setText("已报名");
                }else if (wagesRecordListBean.getStep_state() ==1){
                    viewHolder.save.setBackgroundResource(R.drawable.shape_white_full);
                    viewHolder.save.setTextColor(context.getResources().getColor(R.color.black));
                    viewHolder.save.setText("去报名");
                }
                // The handler passes the position handed to this bind call, which the inner class
                // captures.
                if (itemClickListener != null){
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onItemClick(viewHolder.itemView,position);
                        }
                    });
                }
                viewHolder.location_tv.setText(wagesRecordListBean.getCity_name());
                viewHolder.wage_name_tv.setText(wagesRecordListBean.getTitle());
                // The time cell joins the formatted start and the formatted end, with a fixed
                // separator between them.
                viewHolder.wage_time_tv.setText(wagesRecordListBean.getStart_timeF()+"至"+wagesRecordListBean.getEnd_timeF());
                // This listener is set on every bind, so a recycled holder always opens the entry
                // it now shows, using the exam id and step state of the bean captured here.
                viewHolder.save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WagesTypDetailActivity.start(context,wagesRecordListBean.getExam_id(),wagesRecordListBean.getStep_state());
                    }
                });
            }
        });
    }

    /**
     * Every item reports view type 0, which matches the one delegate registered in the
     * constructor.
     */
    @Override
    public int getItemViewType(WagesTypeBean.IndexExamOutput item, int position) {
        return 0;
    }

    /**
     * The matching _ViewBinding constructor fills these fields, and its unbind sets them back to
     * null.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.location_tv)
        TextView location_tv;
        @BindView(R.id.wage_name_tv)
        TextView wage_name_tv;
        @BindView(R.id.wage_time_tv)
        TextView wage_time_tv;
        @BindView(R.id.save)
        Button save;
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
