/*
 * Shows job postings in a load-more list with one row type and no swipe handling. Each bind fills
 * a row from a RecruitmentListBean2. Post name, salary tip and project name go in as text, the
 * post tags as a horizontal nested list, and the company logo from its URI string. The company
 * name and location are shown as well.
 */
package org.welvelio.android.sahar.ui.recruitment.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.utils.StringUtils;
import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentListBean2;
import org.welvelio.android.sahar.view.IosAlertDialog;

public class RecruitmentListAdapter2 extends LoadMoreAdapter<RecruitmentListBean2> {

    private final boolean swipeEnabled;
    private IosAlertDialog alertDialog;

    public RecruitmentListAdapter2(final Context context, List<RecruitmentListBean2> beans, boolean isDeleteEnabled) {
        super(context, beans);
        this.swipeEnabled = isDeleteEnabled;
        setItemDelegate(new BaseAdapter.ItemDelegate<RecruitmentListBean2, ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_recruitment_list;
            }

            @Override
            public void bindViewHolder(Context context, View view, ViewHolder holder, int index, RecruitmentListBean2 bean, int type, int position) {

                // A new horizontal, non-reversed layout manager and a new
                // RecruitmentPostTagAdapter over this bean's tags are set on every bind, so a
                // recycled row shows only the current bean's tags. Both use the adapter's
                // getContext() rather than the context parameter.
                holder.rv_post_tag.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                holder.rv_post_tag.setAdapter(new RecruitmentPostTagAdapter(getContext(), bean.getPost_tag()));
                holder.post_name.setText(bean.getPost_name());
                holder.salary_tip.setText(bean.getSalary_tip());
                holder.project_name.setText(bean.getProject_name());

                // With an empty or null logo the image view is cleared on this bind.
                if (!StringUtils.isEmpty(bean.getCompany_logo())) {
                    // A non-empty logo string is parsed as a Uri and set directly on the view.
                    holder.company_logo.setImageURI(Uri.parse(bean.getCompany_logo()));
                } else {
                    holder.company_logo.setImageDrawable(null);
                }
                holder.company_name.setText(bean.getCompany_name());//公司名称

                holder.city_county.setText(bean.getCity_county());//公司地址


            }

            @Override
            public ViewHolder createViewHolder(View view) {
                // The row root is used as is; unlike the swipe adapters, no SwipeLayout cast is
                // done here.
                return new ViewHolder(view);
            }
        });
    }


    /**
     * Every row uses view type 0.
     */
    @Override
    public int getViewType(RecruitmentListBean2 recruitmentListBean2, int position) {
        return 0;
    }

    /**
     * Field names match the view ids they are bound to.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.post_name)
        TextView post_name;
        @BindView(R.id.salary_tip)
        TextView salary_tip;
        @BindView(R.id.rv_post_tag)
        RecyclerView rv_post_tag;
        @BindView(R.id.project_name)
        TextView project_name;
        @BindView(R.id.company_logo)
        CircleImageView company_logo;
        @BindView(R.id.company_name)
        TextView company_name;
        @BindView(R.id.city_county)
        TextView city_county;

        ViewHolder(View itemView) {
            super(itemView);
        }

    }

}
