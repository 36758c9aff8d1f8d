/*
 * Lists TouSuListBean entries through a single delegate on the load-more base adapter. Each row
 * shows company, project, title, complain time and a state label. The label's text comes from the
 * formatted getter getStepStateF, while its color comes from the numeric getStepState.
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
import org.welvelio.android.sahar.bean.contract.TouSuListBean;

public class TouSuListAdapter extends LoadMoreAdapter<TouSuListBean> {

    public TouSuListAdapter(Context context, List<TouSuListBean> data) {
        super(context, data);
        addItemViewDelegate(new BaseAdapter.ItemViewDelegate<TouSuListBean, ViewHolder>() {
            @Override()
            public int getLayoutId() {
                return R.layout.item_m_tousu_list;
            }

            @Override()
            public ViewHolder newViewHolder(View itemView) {
                return new ViewHolder(itemView);
            }

            @Override
            public void bindItem(Context context, View parent, final ViewHolder viewHolder, int position, final TouSuListBean tousuBean, int viewType, final int flags) {
               // Every text field is overwritten on each bind, so recycled holders need no reset.
               viewHolder.company_name.setText(tousuBean.getCompanyName());
               viewHolder.project_name.setText(tousuBean.getProjectName());
               viewHolder.des_tv.setText(tousuBean.getTitle());
               viewHolder.tousu_time.setText(tousuBean.getComplainTime());
               viewHolder.tousu_end.setText(tousuBean.getStepStateF());
                // State 4 gives my_blue, 5 gives red and any other value gives my_dark_yello;
                // because every branch sets a color, a recycled holder never keeps the previous
                // row's color.
                if (tousuBean.getStepState()==4) {
                    viewHolder.tousu_end.setTextColor(context.getResources().getColor(R.color.my_blue));
                }else if (tousuBean.getStepState()==5) {
                    viewHolder.tousu_end.setTextColor(context.getResources().getColor(R.color.red));
                }else {
                    viewHolder.tousu_end.setTextColor(context.getResources().getColor(R.color.my_dark_yello));
                }
            }

        });
    }

    /**
     * Every item is type 0, which the one delegate registered above serves.
     */
    @Override
    public int getItemViewType(TouSuListBean item, int position) {
        return 0;
    }

    /**
     * TouSuListAdapter$ViewHolder_ViewBinding assigns these five fields, and its unbind sets them
     * to null.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.company_name)
        TextView company_name;
        @BindView(R.id.project_name)
        TextView project_name;
        @BindView(R.id.des_tv)
        TextView des_tv;
        @BindView(R.id.tousu_time)
        TextView tousu_time;
        @BindView(R.id.tousu_end)
        TextView tousu_end;
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
