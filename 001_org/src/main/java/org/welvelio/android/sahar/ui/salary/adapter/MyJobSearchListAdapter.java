/*
 * Shows a list of job applications, one row per bean, through an adapter whose row work is done by
 * an item delegate registered in the constructor. The delegate supplies the row layout and builds
 * each holder by wrapping the row view and setting its swipe behaviour from swipeEnabled. On bind
 * it casts the generic holder and bean, then fills in the texts, the company logo and the tags.
 * The constructor stores the flag before registering the delegate, and createHolder reads it.
 * Every bean gets view type 0, and canLoadMore reports false.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.MyJobSearchListBean;

public class MyJobSearchListAdapter extends LoadMoreAdapter<MyJobSearchListBean> {
    /**
     * Whether rows can be swiped. It is assigned once in the constructor and read each time
     * createHolder builds a holder.
     */
    private boolean swipeEnabled =false;

    public MyJobSearchListAdapter(Context mContext, List<MyJobSearchListBean> list, boolean swipeEnabled) {
        super(mContext, list);
        this.swipeEnabled=swipeEnabled;
        this.setItemDelegate(new BaseAdapter.ItemDelegate() {
            public void bindHolder(Context mContext, View mView, ViewHolder holder, int index, MyJobSearchListBean bean, int buttonCode, int position) {
                holder.search_status.setText("已投递");
                // Java string concatenation turns a null resume time into the text null after the
                // prefix.
                holder.search_time.setText("投递时间:" + bean.getResume_time());
                // Glide loads the logo asynchronously and replaces any earlier request made for
                // the same recycled icon view.
                Glide.with(mContext).load(bean.getCompany_logo()).into(holder.company_icon);
                holder.hot_first_title.setText(bean.getPost_name());
                holder.hot_first_area.setText(bean.getCity_county());
                holder.hot_first_company.setText(bean.getCompany_name());
                holder.hot_first_money.setText(bean.getSalary_tip());
                // company_des also receives the company name, the same value shown in
                // hot_first_company.
                holder.company_des.setText(bean.getCompany_name());
                // Only the first post tag is shown. When the tag list is null or empty,
                // poster_tag1 is cleared.
                if (bean.getPost_tag()!=null &&bean.getPost_tag().size()>0){
                    holder.poster_tag1.setText(bean.getPost_tag().get(0));
                } else {
                    holder.poster_tag1.setText("");
                }
                holder.poster_tag2.setText(bean.getEducation());
                holder.poster_tag3.setText(bean.getWork_years());
                // Only vTopWrapper is passed as a click view for this row, and buttonCode is not
                // read.
                setItemClickViews(mView, index, position, holder.vTopWrapper);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_m_job_search_list;
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(View v) {
                return createHolder(v);
            }

            @Override
            public void bindViewHolder(Context mContext, View mView, final RecyclerView.ViewHolder holder, int index, Object bean, int buttonCode, int position) {
                // The casts assume the holder came from createHolder and the item is a
                // MyJobSearchListBean. Any other type throws ClassCastException.
                bindHolder(mContext, mView, (ViewHolder) holder, index, (MyJobSearchListBean) bean, buttonCode, position);
            }

            public ViewHolder createHolder(View mView) {
                ViewHolder holder = new ViewHolder(mView);
                // The row layout's root view must be a SwipeLayout, or this cast throws as soon as
                // the first holder is created.
                SwipeLayout sl = (SwipeLayout) holder.itemView;
                sl.setShowMode(SwipeLayout.ShowMode.LayDown);
                sl.setSwipeEnabled(MyJobSearchListAdapter.this.swipeEnabled);
                return holder;
            }
        });
    }

    /**
     * Same adapter with swiping turned off.
     */
    public MyJobSearchListAdapter(Context mContext, List<MyJobSearchListBean> list) {
       this(mContext,list,false);
    }

    @Override
    public int getViewType(MyJobSearchListBean bean, int position) {
        // A single row type for every item, whatever the bean or position.
        return 0;
    }

    public boolean canLoadMore() {
        return false;
    }

    static class ViewHolder extends cc.velledex.android.module.recyclerview.BaseViewHolder {
        @BindView(R.id.search_status)
        TextView search_status;
        @BindView(R.id.search_time)
        TextView search_time;
        @BindView(R.id.hot_first_title)
        TextView hot_first_title;
        @BindView(R.id.hot_first_money)
        TextView hot_first_money;
        @BindView(R.id.poster_tag1)
        TextView poster_tag1;
        @BindView(R.id.poster_tag2)
        TextView poster_tag2;
        @BindView(R.id.poster_tag3)
        TextView poster_tag3;
        @BindView(R.id.company_des)
        TextView company_des;
        @BindView(R.id.company_icon)
        CircleImageView company_icon;
        @BindView(R.id.hot_first_company)
        TextView hot_first_company;
        @BindView(R.id.hot_first_area)
        TextView hot_first_area;
        @BindView(R.id.top_wrapper)
        View vTopWrapper;
        ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
