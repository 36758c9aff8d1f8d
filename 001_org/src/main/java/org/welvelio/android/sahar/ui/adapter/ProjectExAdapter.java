package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.user.UserInfoBean;

/**
 * 项目经历列表：项目名称、所属公司、起止日期
 */
public class ProjectExAdapter extends BaseAdapter<UserInfoBean.ProjectExp> {

    public ProjectExAdapter(Context context, List<UserInfoBean.ProjectExp> list) {
        super(context, list);
        setItemBinder(new BaseAdapter.ItemBinder<UserInfoBean.ProjectExp, ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_user__project_ex;
            }

            @Override
            public ViewHolder createViewHolder(View view) {
                return new ViewHolder(view);
            }

            @Override
            public void bindItem(Context context, View view, ViewHolder holder, int position, UserInfoBean.ProjectExp item, int type, int adapterPosition) {
                holder.Name.setText(item.getProject_name());
                holder.Company.setText(item.getBelong_company());
                holder.Date.setText(item.getStart_time() + " 至 " + item.getEnd_time());
            }
        });
    }

    static class ViewHolder extends BaseViewHolder {
        TextView Name;
        TextView Company;
        TextView Date;

        ViewHolder(View itemView) {
            super(itemView);
            Name = itemView.findViewById(R.id.Name);
            Company = itemView.findViewById(R.id.Company);
            Date = itemView.findViewById(R.id.Date);
        }
    }
}
