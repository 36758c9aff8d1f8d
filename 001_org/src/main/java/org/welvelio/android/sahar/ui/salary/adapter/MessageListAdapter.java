/*
 * Lists messages in swipeable rows showing a title, a creation date, the content, an unread dot
 * and an expired label. Rows come from a ViewBinder given to the base LoadMoreAdapter. Its
 * createHolder sets up swiping, and its bindHolder fills texts and toggles the dot and the label
 * per message. The constructor flag fixes swiping for the adapter, and the two-argument
 * constructor disables it.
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
import org.welvelio.android.sahar.bean.salary.MessageListBean;

public class MessageListAdapter extends LoadMoreAdapter<MessageListBean> {

    /**
     * Read when each holder is created, so it only affects holders made afterwards.
     */
    private boolean swipeEnabled = false;

    public MessageListAdapter(Context context, List<MessageListBean> list, boolean swipeEnabled) {
        super(context, list);
        this.swipeEnabled = swipeEnabled;
        setViewBinder(new BaseAdapter.ViewBinder() {

            @Override
            public RecyclerView.ViewHolder createViewHolder(View view) {
                return createHolder(view);
            }

            @Override
            public void bindViewHolder(Context context, View view, RecyclerView.ViewHolder holder, int viewType, Object item, int adapterPosition, int position) {
                bindHolder(context, view, (ViewHolder) holder, viewType, (MessageListBean) item, adapterPosition, position);
            }

            public ViewHolder createHolder(View view) {
                ViewHolder holder = new ViewHolder(view);
                // The row layout's root must be a SwipeLayout, or this cast throws.
                SwipeLayout itemView = (SwipeLayout) holder.itemView;
                // LayDown places the delete view under the row surface, so a swipe uncovers it.
                itemView.setShowMode(SwipeLayout.ShowMode.LayDown);
                itemView.setSwipeEnabled(MessageListAdapter.this.swipeEnabled);
                return holder;
            }

            public void bindHolder(Context context, View view, ViewHolder holder, int viewType, final MessageListBean bean, int adapterPosition, final int position) {
                holder.vTitle.setText(bean.getTitle());
                // The red dot shows only when getRedDot returns 0; any other value hides it.
                if (bean.getRedDot() == 0) {
                    holder.vMessage_red.setVisibility(View.VISIBLE);
                } else {
                    holder.vMessage_red.setVisibility(View.GONE);
                }
                // The status label shows only when the tip exactly equals the literal for expired.
                // The tip is dereferenced directly, so it must be non-null.
                if (bean.getExpireTip().equals("已失效")) {
                    holder.vMessage_status.setVisibility(View.VISIBLE);
                } else {
                    holder.vMessage_status.setVisibility(View.GONE);
                }
                holder.vMessage_time.setText(bean.getCreateDate());
                holder.vDes.setText(bean.getContent());
                // Passes this row's position, its surface and its delete button to the base
                // adapter's swipe handling.
                setSwipeItemListeners(view, viewType, position, holder.vTopWrapper, holder.vDelete);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_m_message_list;
            }
        });
    }

    public MessageListAdapter(Context context, List<MessageListBean> list) {
        this(context, list, false);
    }

    /**
     * Always reports load-more as off for this list.
     */
    public boolean isLoadMoreEnabled() {
        return false;
    }


    @Override
    public int getItemType(MessageListBean item, int position) {
        // All messages share one row type, 0.
        return 0;
    }

    /**
     * The binding class assigns these fields from the ids in the annotations.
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
