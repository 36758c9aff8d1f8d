/*
 * Lists ProjectWarningListBean entries. Each row shows the entry's creation time above two nested
 * two-column grids. On every bind, the item binder builds new layout managers, item animators and
 * child adapters. The top grid gets a ProjectSixListAdapter over the entry's six-status data, and
 * the bottom grid gets a ProjectWarningListAdapter over its early-warning data. Both fields that
 * hold child adapters are overwritten on each bind, so they refer to the row bound last. Every row
 * has item type 0, and load-more is reported as disabled.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.content.Context;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.ProjectWarningListBean;
import org.welvelio.android.sahar.ui.home.adapter.ProjectSixListAdapter;
import org.welvelio.android.sahar.ui.home.adapter.ProjectWarningListAdapter;

public class ProjectWarningAdapter extends LoadMoreAdapter<ProjectWarningListBean> {
    private boolean swipeEnabled = false;
    /**
     * Reassigned on every bind, so it points only to the top adapter of the most recently bound
     * row.
     */
    private ProjectSixListAdapter sixStatusAdapter;
    private ProjectWarningListAdapter warningAdapter;

    public ProjectWarningAdapter(Context context, List<ProjectWarningListBean> datas) {
        this(context, datas, false);
    }

    public ProjectWarningAdapter(Context context, List<ProjectWarningListBean> datas, boolean swipeEnabled) {
        super(context, datas);
        this.swipeEnabled = swipeEnabled;

        setItemBinder(new BaseAdapter.ItemBinder<ProjectWarningListBean, ViewHolder>() {

            @Override
            public int getLayoutId() {
                return R.layout.item_m_project_warning_list;
            }

            @Override
            public ViewHolder createViewHolder(View rootView) {
                return new ViewHolder(rootView);
            }

            @Override
            public void bindItem(Context context, View rootView, ViewHolder vh, int position, ProjectWarningListBean item, int type, int payload) {
                vh.vTime.setText(item.getCreate_time());
                // Tells the top grid that changes to its adapter's contents do not change its own
                // size.
                vh.vTop_rv.setHasFixedSize(true);
                // 布局
                GridLayoutManager layoutManager = new GridLayoutManager(MyApplication.getAppContext(),2,GridLayoutManager.VERTICAL, false);
                // Two columns, vertical, not reversed. It is built from the application context,
                // not from the bind context.
                vh.vTop_rv.setLayoutManager(layoutManager);
                //设置item动画
                vh.vTop_rv.setItemAnimator(new DefaultItemAnimator());
                // A new adapter for each bind, so a recycled row shows the current entry's
                // six-status data and nothing left from before.
                sixStatusAdapter = new ProjectSixListAdapter(context, item.getSixStatus());
                vh.vTop_rv.setAdapter(sixStatusAdapter);
                // Nested scrolling is turned off, so the grid does not act as a nested scrolling
                // child inside the outer list.
                vh.vTop_rv.setNestedScrollingEnabled(false);

                // 布局
                GridLayoutManager bottomlayoutManager = new GridLayoutManager(MyApplication.getAppContext(),2,GridLayoutManager.VERTICAL, false);
                vh.vBottom_rv.setLayoutManager(bottomlayoutManager);
                //设置item动画
                vh.vBottom_rv.setItemAnimator(new DefaultItemAnimator());
                // The bottom grid is rebuilt the same way, over the entry's early-warning list.
                warningAdapter = new ProjectWarningListAdapter(context, item.getEarlyWaring());
                vh.vBottom_rv.setAdapter(warningAdapter);
                vh.vBottom_rv.setNestedScrollingEnabled(false);
            }
        });
    }

    @Override
    public int getItemType(ProjectWarningListBean item, int position) {
        // A single item type, so every entry uses item_m_project_warning_list.
        return 0;
    }

    /**
     * Reports load-more as disabled for this list.
     */
    public boolean isLoadMoreEnabled() {
        return false;
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.time)
        TextView vTime;      // 时间

        @BindView(R.id.toprecyclerView)
        RecyclerView vTop_rv;      // 顶部RecyclerView

        @BindView(R.id.bottomrecyclerView)
        RecyclerView vBottom_rv;      // 底部RecyclerView

        ViewHolder(View rootView) {
            super(rootView);
        }
    }
}
