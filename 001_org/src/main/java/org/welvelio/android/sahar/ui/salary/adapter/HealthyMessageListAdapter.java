/*
 * Lists HealthyBean messages in swipeable rows. Swipe is fixed per adapter at construction: each
 * new holder's root SwipeLayout gets LayDown mode and that swipe setting. Binding fills the title,
 * time and tip text and hides the red-dot and status views. It then hands the row's top wrapper
 * and delete view to the base class's setupSwipeDelete.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.HealthyBean;

/*消息列表 */
public class HealthyMessageListAdapter extends LoadMoreAdapter<HealthyBean> {
    /**
     * Only the three-argument constructor sets this, and each holder reads it once when it is
     * created.
     */
    private boolean swipeEnabled = false;

    public HealthyMessageListAdapter(Context context, List<HealthyBean> list) {
        // Defaults to swipe disabled.
        this(context, list, false);
    }

    /**
     * Reports whether swipe was enabled when the adapter was constructed.
     */
    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public HealthyMessageListAdapter(Context context, List<HealthyBean> list, boolean swipeEnabled) {
        super(context, list);
        this.swipeEnabled = swipeEnabled;
        setItemBinder(new BaseAdapter.ItemBinder() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_m_message_list;
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(View view) {
                return newViewHolder(view);
            }

            public ViewHolder newViewHolder(View view) {
                ViewHolder holder = new ViewHolder(view);

                // The cast requires the row layout's root to be a SwipeLayout, otherwise it throws
                // ClassCastException.
                SwipeLayout swipeLayout = (SwipeLayout) holder.itemView;
                swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
                // Applied once per holder, so a holder keeps this setting when it is recycled.
                swipeLayout.setSwipeEnabled(HealthyMessageListAdapter.this.swipeEnabled);

                return holder;
            }

            @Override
            public void bind(Context context, View view, RecyclerView.ViewHolder holder, int position, Object item, int itemType, int viewType) {
                bindItem(context, view, (ViewHolder) holder, position, (HealthyBean) item, itemType, viewType);
            }

            public void bindItem(Context context, View view, ViewHolder holder, int position, HealthyBean item, int itemType, int viewType) {
                holder.vTitle.setText(item.getTitle());
                // Hidden on every bind so recycled rows never show them.
                holder.vMessage_red.setVisibility(View.GONE);
                holder.vMessage_status.setVisibility(View.GONE);
                holder.vMessage_time.setText(item.getNewstime());
                holder.vDes.setText(item.getInfo_tip());
                // Passes the row's position and view type along with the two views; what swiping
                // or deleting does is up to setupSwipeDelete.
                setupSwipeDelete(view, position, viewType, holder.vTopWrapper, holder.vDelete);
            }

        });
    }

    @Override
    public int getItemType(HealthyBean item, int position) {
        // Every row uses view type 0.
        return 0;
    }

    /**
     * The fields are filled by the matching ViewBinding, which maps each one to its id.
     */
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

        ViewHolder(View view) {
            super(view);
        }
    }
}
