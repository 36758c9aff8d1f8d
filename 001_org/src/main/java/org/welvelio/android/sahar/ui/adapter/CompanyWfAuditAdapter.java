package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.velledex.android.basicuse.image.ImageLoader;
import cc.velledex.android.basicuse.util.TimeUtils;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.CompanInfoBean;

/**
 * 拨款的审批人：头像、姓名、审批时间和状态
 */
public class CompanyWfAuditAdapter extends LoadMoreAdapter<CompanInfoBean.CompanyWfAuditBean> {

    public CompanyWfAuditAdapter(Context context, List<CompanInfoBean.CompanyWfAuditBean> data) {
        super(context, data);
        setItemDelegate(new BaseAdapter.ItemDelegate<CompanInfoBean.CompanyWfAuditBean, RecyclerView.ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_salary__audit;
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(View view) {
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void bindItem(Context context, View view, RecyclerView.ViewHolder holder, int index, CompanInfoBean.CompanyWfAuditBean item, int type, int position) {
                ImageLoader.loadImage(context, (ImageView) view.findViewById(R.id.Avatar), item.getUser_photo());
                ((TextView) view.findViewById(R.id.Name)).setText(item.getName());
                ((TextView) view.findViewById(R.id.Date)).setText(item.getAudit_time() == null ? "" : TimeUtils.formatDate(item.getAudit_time()));
                ((TextView) view.findViewById(R.id.Status)).setText(item.getStatus());
            }
        });
    }
}
