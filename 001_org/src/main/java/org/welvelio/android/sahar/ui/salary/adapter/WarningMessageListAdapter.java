/*
 * Shows WarningBean entries as swipeable warning-message rows, using the same item_m_message_list
 * layout as the project message list, with one item type and no load-more. The constructor
 * installs an item binder. At holder creation it sets up the row's SwipeLayout with the LayDown
 * mode and the swipeEnabled flag. At bind time it sets the title, time and description, hides the
 * red marker and the status, and passes the top wrapper and delete view to the base adapter's
 * bindSwipeItem. The holder fields are assigned by
 * WarningMessageListAdapter$ViewHolder_ViewBinding.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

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
import org.welvelio.android.sahar.bean.salary.WarningBean;

/**
 * WarningMessage 列表适配器
 */
public class WarningMessageListAdapter extends LoadMoreAdapter<WarningBean> {
    /**
     * Read only while creating holders, and not changed after construction.
     */
    private boolean swipeEnabled = false;// 是否支持滑动
    public WarningMessageListAdapter(Context context, List<WarningBean> datas) {
        // The two-argument form builds rows that cannot be swiped.
        this(context, datas, false);
    }

    public WarningMessageListAdapter(Context context, List<WarningBean> datas, boolean swipeEnabled) {
        super(context, datas);
        // Set before the item binder exists, so every holder it creates uses the caller's value.
        this.swipeEnabled = swipeEnabled;

        setItemBinder(new BaseAdapter.ItemBinder<WarningBean, WarningMessageListAdapter.ViewHolder>() {

            @Override
            public int getLayoutId() {
                return R.layout.item_m_message_list;
            }

            @Override
            public ViewHolder createViewHolder(View rootView) {
                ViewHolder vh = new ViewHolder(rootView);
                // The row root must be a SwipeLayout; any other root view makes this cast throw.
                SwipeLayout itemView = (SwipeLayout) vh.itemView;
                itemView.setShowMode(SwipeLayout.ShowMode.LayDown);
                // Fixed per holder at creation; binding does not change it, so a recycled row
                // keeps the same setting.
                itemView.setSwipeEnabled(WarningMessageListAdapter.this.swipeEnabled);
                return vh;
            }

            @Override
            public void bindItem(Context context, View rootView, WarningMessageListAdapter.ViewHolder vh, int position, WarningBean bean, int type, int payload) {
                vh.vTitle.setText(bean.getTitle());
                // Both views are hidden on every bind, so recycled rows never show them.
                vh.vMessage_red.setVisibility(View.GONE);
                vh.vMessage_status.setVisibility(View.GONE);
                vh.vMessage_time.setText(bean.getNewstime());
                vh.vDes.setText(bean.getInfo_tip());
                // The last step of each bind hands the row's root, position, payload, top surface
                // and delete view to the base adapter.
                WarningMessageListAdapter.this.bindSwipeItem(rootView,position,payload,vh.vTopWrapper,vh.vDelete);
            }
        });
    }

    @Override
    public int getItemType(WarningBean item, int position) {
        // A single item type for every entry.
        return 0;
    }

    /**
     * Reports load-more as disabled for this list.
     */
    public boolean isLoadMoreEnabled() {
        return false;
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.Title)
        TextView vTitle;
        @BindView(R.id.message_red)
        TextView vMessage_red;
        @BindView(R.id.message_time)
        TextView vMessage_time;
        @BindView(R.id.message_status)
        TextView vMessage_status;
        @BindView(R.id.Des)
        TextView vDes;
        @BindView(R.id.Delete)
        TextView vDelete;
        @BindView(R.id.top_wrapper)
        View vTopWrapper;

        ViewHolder(View rootView) {
            super(rootView);
        }
    }
}
