package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.AppropriationBean;

/**
 * 待确认的拨款：项目名称、金额、状态，点整项看详情
 */
public class AppropriationAdapter extends LoadMoreAdapter<AppropriationBean> {

    public AppropriationAdapter(Context context, List<AppropriationBean> data) {
        super(context, data);
        setItemDelegate(new BaseAdapter.ItemDelegate<AppropriationBean, RecyclerView.ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_salary__appropriation;
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(View view) {
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void bindItem(Context context, View view, RecyclerView.ViewHolder holder, int index, AppropriationBean item, int type, int position) {
                ((TextView) view.findViewById(R.id.Name)).setText(item.getProname());
                ((TextView) view.findViewById(R.id.Money)).setText(item.getModel());
                ((TextView) view.findViewById(R.id.Status)).setText(item.getStatus());
                setItemClickViews(view, index, type);
            }
        });
    }
}
