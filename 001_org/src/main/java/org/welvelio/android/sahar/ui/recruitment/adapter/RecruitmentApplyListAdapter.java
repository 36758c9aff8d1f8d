/*
 * Lists applicants in a load-more list with a single row type. Each bind loads the user photo into
 * the round avatar and shows the real name as the title. It builds a one-line summary from gender,
 * age and work type name, and ties the state badge to the bean's is_state value. Rows get no swipe
 * or click handling here.
 */
package org.welvelio.android.sahar.ui.recruitment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.image.ImageLoader;
import cc.velledex.android.basicuse.utils.TextViewUtils;
import cc.velledex.android.basicuse.utils.StringUtils;
import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.basicuse.widget.CornerTextView;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentApplyListBean;

/**
 * 招聘数据
 */
public class RecruitmentApplyListAdapter extends LoadMoreAdapter<RecruitmentApplyListBean> {
    public RecruitmentApplyListAdapter(final Context context, List<RecruitmentApplyListBean> beans) {
        super(context, beans);
        setItemDelegate(new BaseAdapter.ItemDelegate<RecruitmentApplyListBean, ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_recruitment__seekers_list;
            }

            @Override
            public void bindViewHolder(Context context, View view, ViewHolder holder, int index, RecruitmentApplyListBean bean, int type, int position) {
                // 用户头像
                ImageLoader.loadAvatar(context, holder.vAvatar, bean.getUser_photo());
                // The pattern fills its three slots in order, so gender "男", age 25 and work type
                // "W" give "男 25岁 W".
                holder.vContent.setText(StringUtils.format("%s %d岁 %s", bean.getGender(), bean.getAge(), bean.getWorktype_name()));
                holder.vTitle.setText(bean.getReal_name());

                // The badge is tied to is_state == 0 and recomputed on every bind, so a recycled
                // row follows the current bean rather than the last one shown.
                TextViewUtils.setVisible(bean.getIs_state() == 0, holder.vState);
            }

            @Override
            public ViewHolder createViewHolder(View view) {
                return new ViewHolder(view);
            }
        });
    }

    /**
     * Every row uses view type 0.
     */
    @Override
    public int getViewType(RecruitmentApplyListBean recruitmentApplyListBean, int position) {
        return 0;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.Avatar)
        CircleImageView vAvatar;
        @BindView(R.id.Title)
        TextView vTitle;
        @BindView(R.id.Content)
        TextView vContent;
        @BindView(R.id.State)
        CornerTextView vState;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
