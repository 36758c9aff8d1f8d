/*
 * Shows recruitment entries in a load-more list whose rows can optionally be swiped open to reveal
 * a delete view. The constructor stores the swipe flag before installing the item delegate. The
 * delegate inflates one row layout and wraps it in a ViewHolder whose root is set up as a
 * SwipeLayout. On each bind it rounds the row's corners by position, wires a click that opens the
 * entry's details, fills the text fields, and hands the wrapper and delete view to setupSwipeItem.
 */
package org.welvelio.android.sahar.ui.recruitment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.recruitment.NewRecruitmentListBean;
import org.welvelio.android.sahar.ui.recruitment.RecruitmentDetailsActivity;

public class NewRecruitmentListAdapter extends LoadMoreAdapter<NewRecruitmentListBean> {
    private boolean swipeEnabled = false;

    public NewRecruitmentListAdapter(final Context context, final List<NewRecruitmentListBean> beans, boolean isDeleteEnabled) {
        super(context, beans);
        this.swipeEnabled = isDeleteEnabled;
        setItemDelegate(new BaseAdapter.ItemDelegate<NewRecruitmentListBean, ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_recruitment__newrecruitment_list;
            }

            @Override
            public void bindViewHolder(final Context context, View view, ViewHolder holder, int viewType, final NewRecruitmentListBean bean, int groupPosition, int position) {
                // The background depends on position compared with the size of the list given to
                // the constructor. With 3 items, position 0 gets the top-rounded shape, 1 plain
                // white and 2 the bottom-rounded shape. A single item matches the first branch and
                // only gets the top shape. Every branch sets a background, so a recycled row never
                // keeps the previous one.
                if (position == 0) {
                    // 首个
                    holder.vTopWrapper.setBackgroundResource(R.drawable.shape_topcircle_my);
                } else if (position + 1 == beans.size()) {
                    // 最后
                    holder.vTopWrapper.setBackgroundResource(R.drawable.shape_bottomcircle_my);
                } else {
                    holder.vTopWrapper.setBackgroundResource(R.color.white);
                }

                // The listener is replaced on every bind, so it always captures the bean currently
                // shown in this row.
                holder.vTopWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecruitmentDetailsActivity.start(context, bean.getId());

                    }
                });

                String title = formatText(bean.getTitle());
                holder.vTitle.setText(title);
                holder.vAmt.setText(bean.getAmt_text());
                holder.vCompanyName.setText(bean.getCompany_name());
                holder.vArea.setText(bean.getAddress());

                setupSwipeItem(view, viewType, position, holder.vTopWrapper, holder.vDelete);
            }

            @Override
            public ViewHolder createViewHolder(View view) {
                ViewHolder holder = new ViewHolder(view);
                // The row layout's root must be a SwipeLayout, otherwise this cast throws. Swiping
                // is fixed per holder from swipeEnabled at the moment the holder is created.
                SwipeLayout itemView = (SwipeLayout) holder.itemView;
                itemView.setShowMode(SwipeLayout.ShowMode.LayDown);
                itemView.setSwipeEnabled(swipeEnabled);
                return holder;
            }
        });
    }


    /**
     * Delete swipe is off for lists built with this constructor.
     */
    public NewRecruitmentListAdapter(Context context, List<NewRecruitmentListBean> beans) {
        this(context, beans, false);
    }

    public boolean isDeleteEnabled() {
        return false;
    }

    /**
     * All rows share view type 0.
     */
    @Override
    public int getViewType(NewRecruitmentListBean newRecruitmentListBean, int position) {
        return 0;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.Title)
        TextView vTitle;
        @BindView(R.id.Amt)
        TextView vAmt;
        @BindView(R.id.CompanyName)
        TextView vCompanyName;
        @BindView(R.id.Area)
        TextView vArea;
        @BindView(R.id.Delete)
        TextView vDelete;

        @BindView(R.id.top_wrapper)
        View vTopWrapper;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
