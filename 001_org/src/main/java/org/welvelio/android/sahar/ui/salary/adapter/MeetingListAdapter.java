package org.welvelio.android.sahar.ui.salary.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.NewMeetingListBean;

/**
 * 会议列表：会议名称、时间、状态，点一项（tv_item）看会议详情
 */
public class MeetingListAdapter extends LoadMoreAdapter<NewMeetingListBean> {

    public MeetingListAdapter(Context context, List<NewMeetingListBean> data) {
        super(context, data);
        setItemDelegate(new BaseAdapter.ItemDelegate<NewMeetingListBean, RecyclerView.ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_salary__meeting;
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(View view) {
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void bindItem(Context context, View view, RecyclerView.ViewHolder holder, int index, NewMeetingListBean item, int type, int position) {
                TextView itemView = view.findViewById(R.id.tv_item);
                itemView.setText(item.getName());
                ((TextView) view.findViewById(R.id.Date)).setText(item.getMeeting_time());
                ((TextView) view.findViewById(R.id.Status)).setText(item.getStatus_tip());
                setItemClickViews(view, index, type, itemView);
            }
        });
    }
}
