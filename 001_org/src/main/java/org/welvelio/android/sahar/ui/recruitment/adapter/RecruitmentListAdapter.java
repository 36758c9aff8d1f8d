/*
 * Shows recruitment postings in a load-more list with optional swipe-to-delete rows. The swipe
 * flag is stored before the item delegate is installed, because the delegate reads it when
 * creating each holder. On bind it fills the title, pay range, company, area, opening count and
 * applicant count from the bean. It then passes the wrapper and delete views to setupSwipeItem.
 */
package org.welvelio.android.sahar.ui.recruitment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.utils.SpanUtils;
import cc.velledex.android.basicuse.utils.StringUtils;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentListBean;
import org.welvelio.android.sahar.common.CommonUtils;

public class RecruitmentListAdapter extends LoadMoreAdapter<RecruitmentListBean> {
    private boolean swipeEnabled = false;

    public RecruitmentListAdapter(final Context context, List<RecruitmentListBean> beans, boolean isDeleteEnabled) {
        super(context, beans);
        this.swipeEnabled = isDeleteEnabled;
        setItemDelegate(new BaseAdapter.ItemDelegate<RecruitmentListBean, ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_recruitment__recruitment_list;
            }

            @Override
            public void bindViewHolder(Context context, View view, ViewHolder holder, int viewType, RecruitmentListBean bean, int groupPosition, int position) {
                String title = formatText(bean.getTitle());
                // Comparing from the literal keeps a null apply_type on the plain-title branch.
                // For an applied posting, the placeholder is appended after a space and then
                // handed to SpanUtils.replaceWithImage with the same token and the green pick
                // drawable, so both occurrences of the token must match.
                if ("已应征".equals(bean.getApply_type())) {
                    String taggedTitle = title + " [GreenPick]";
                    holder.vTitle.setText(SpanUtils.replaceWithImage(taggedTitle, context, R.drawable.icon_pick_green_small, "[GreenPick]", -1));
                } else {
                    holder.vTitle.setText(title);
                }

                holder.vAmt.setText(CommonUtils.formatAmountRange(bean.getInfo_amtmin(), bean.getInfo_amtmax()));
                holder.vCompanyName.setText(bean.getCompany_name());
                // City and county are joined with a hyphen, so "A" and "B" give "A-B".
                holder.vArea.setText(StringUtils.format("%s-%s", bean.getCity_name(), bean.getCounty_name()));

                // A bean number of 5 is shown as "在招 5 人".
                holder.vNumber.setText(StringUtils.format("在招 %d 人", bean.getNumber()));
                holder.vApplyEmpCount.setText(formatCount(bean.getApplyEmpCount()));

                setupSwipeItem(view, viewType, position, holder.vTopWrapper, holder.vDelete);
            }

            @Override
            public ViewHolder createViewHolder(View view) {
                ViewHolder holder = new ViewHolder(view);
                // The row layout's root must be a SwipeLayout, or this cast throws. Swipe is
                // enabled per holder from the flag at creation time.
                SwipeLayout itemView = (SwipeLayout) holder.itemView;
                itemView.setShowMode(SwipeLayout.ShowMode.LayDown);
                itemView.setSwipeEnabled(swipeEnabled);
                return holder;
            }
        });
    }

    /**
     * Delete swipe is off for lists built this way.
     */
    public RecruitmentListAdapter(Context context, List<RecruitmentListBean> beans) {
        this(context, beans, false);
    }

    public boolean isDeleteEnabled() {
        return false;
    }

    @Override
    public int getViewType(RecruitmentListBean recruitmentListBean, int position) {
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
        @BindView(R.id.Number)
        TextView vNumber;
        @BindView(R.id.Delete)
        TextView vDelete;
        @BindView(R.id.top_wrapper)
        View vTopWrapper;
        @BindView(R.id.ApplyEmpCount)
        TextView vApplyEmpCount;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
