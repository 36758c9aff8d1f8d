/*
 * Shows one row per month. Each row is titled with the month followed by 月工资 and holds a nested
 * vertical list of that month's entries, drawn by SalarWorkDetailAdapter. The constructor installs
 * an ItemViewBinder that supplies the holder, the row layout and the binding. getItemType gives
 * every row type 0, and load-more is turned off.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.content.Context;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.WorkListBean;

/**
 * <p>Description: 月度工资适配器</p>
 *
 */
public class WorkListAdapter extends LoadMoreAdapter<WorkListBean> {

    private boolean showDetail = false;
    /**
     * Replaced on every bind, so it holds the nested adapter of the row bound most recently, not
     * of any particular row.
     */
    private SalarWorkDetailAdapter detailAdapter;

    public WorkListAdapter(Context context, List<WorkListBean> items) {
        this(context, items, false);
    }

    public WorkListAdapter(Context context, List<WorkListBean> items, boolean showDetail) {
        super(context, items);
        this.showDetail = showDetail;

        setItemViewBinder(new BaseAdapter.ItemViewBinder<WorkListBean, ViewHolder>() {

            @Override
            public ViewHolder createViewHolder(View view) {
                return new ViewHolder(view);
            }

            @Override
            public void bindViewHolder(Context context, View view, ViewHolder holder, int position, WorkListBean item, int type, int sectionPosition) {
                // A month of 3 gives the title 3月工资; the value is concatenated as returned, with
                // no padding.
                holder.vTitle.setText(item.getMonth() + "月工资");
                //设置固定大小
                holder.vRecyclerview.setHasFixedSize(true);
                //创建线性布局
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                holder.vRecyclerview.setLayoutManager(mLayoutManager);

                //给RecyclerView设置动画
                holder.vRecyclerview.setItemAnimator(new DefaultItemAnimator());
                holder.vRecyclerview.setNestedScrollingEnabled(true);
                // The nested adapter is rebuilt from item.getList() on each bind, so a recycled
                // holder shows only the new row's entries.
                detailAdapter = new SalarWorkDetailAdapter(context, item.getList());
                holder.vRecyclerview.setAdapter(detailAdapter);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_fragment_work_money_list;
            }
        });
    }

    @Override
    public int getItemType(WorkListBean item, int position) {
        // Returning 0 for every item keeps all rows on the single layout given by getLayoutId.
        return 0;
    }

    /**
     * Its fields are filled by the matching ViewBinding class from the Title and recyclerview ids.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.Title)
        TextView vTitle;
        @BindView(R.id.recyclerview)
        RecyclerView vRecyclerview;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Paging is off, so the adapter shows only the items it is given.
     */
    public boolean isLoadMoreEnabled() {
        return false;
    }


}
