/*
 * Lists pay projects through an adapter whose row handling lives in an item delegate set up by the
 * constructor. The delegate supplies the row layout and builds holders whose root SwipeLayout has
 * swiping turned on or off from swipeEnabled. On bind it casts the generic holder and bean, sets
 * the title and the company-name view, and registers the row's click views. All items use view
 * type 0, and canLoadMore reports false.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.ProjectListBean;

public class PayProjectListAdapter extends LoadMoreAdapter<ProjectListBean> {
    /**
     * Assigned in the constructor before the delegate is registered, then read in createHolder for
     * each new holder.
     */
    private boolean swipeEnabled =false;

    public PayProjectListAdapter(Context context, List<ProjectListBean> list, boolean swipeEnabled) {
        super(context, list);
        this.swipeEnabled=swipeEnabled;
        this.setItemDelegate(new BaseAdapter.ItemDelegate() {
            public void bindHolder(Context mContext, View mView, ViewHolder holder, int index, ProjectListBean bean, int buttonCode, int position) {
                holder.vTitle.setText(bean.getName());
                // The company-name view shows the project's address, not a company name.
                holder.vCompanyName.setText(bean.getAddress());

                // Both the top wrapper and the delete view are registered as click views for this
                // row.
                setItemClickViews(mView, index, position, holder.vTopWrapper,holder.vDelete);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_m_pay_project_list;
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(View v) {
                return createHolder(v);
            }

            @Override
            public void bindViewHolder(Context mContext, View mView, RecyclerView.ViewHolder holder, int index, Object bean, int buttonCode, int position) {
                // The casts assume a holder built by createHolder and a ProjectListBean item. Any
                // other type throws ClassCastException.
                bindHolder(mContext, mView, (ViewHolder) holder, index, (ProjectListBean) bean, buttonCode, position);
            }

            public ViewHolder createHolder(View v) {
                ViewHolder holder = new ViewHolder(v);
                // The row layout's root must be a SwipeLayout, otherwise this cast throws.
                SwipeLayout sl = (SwipeLayout) holder.itemView;
                sl.setShowMode(SwipeLayout.ShowMode.LayDown);
                sl.setSwipeEnabled(PayProjectListAdapter.this.swipeEnabled);
                return holder;
            }
        });
    }

    public PayProjectListAdapter(Context context, List<ProjectListBean> list) {
        // Same adapter with swiping turned off.
        this(context,list,false);
    }

    @Override
    public int getViewType(ProjectListBean bean, int position) {
        return 0;
    }

    public boolean canLoadMore() {
        return false;
    }

    static class ViewHolder extends cc.velledex.android.module.recyclerview.BaseViewHolder {
        @BindView(R.id.Title)
        TextView vTitle;
        @BindView(R.id.Amt)
        TextView vAmt;
        @BindView(R.id.CompanyName)
        TextView vCompanyName;
        @BindView(R.id.Area)
        TextView vArea;
        @BindView(R.id.Number)
        TextView vNumber;
        @BindView(R.id.ApplyEmpCount)
        TextView vApplyEmpCount;
        @BindView(R.id.Delete)
        TextView vDelete;
        @BindView(R.id.top_wrapper)
        View vTopWrapper;
        ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
