/*
 * Lists invitation records in swipeable rows, each showing a name, an invitation status, a person
 * status and an invitation time. Rows come from a ViewBinder handed to the base LoadMoreAdapter.
 * Its createHolder sets up swiping, and its bindHolder fills the texts and picks a background from
 * the row position. The constructor flag fixes swiping for the whole adapter, and the two-argument
 * constructor turns it off.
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
import org.welvelio.android.sahar.bean.salary.InvitationListBean;

public class InvitationListAdapter extends LoadMoreAdapter<InvitationListBean> {

    /**
     * Read when each holder is created, so it only affects holders made after it is set.
     */
    private boolean swipeEnabled = false;

    public InvitationListAdapter(Context context, List<InvitationListBean> list, boolean swipeEnabled) {
        super(context, list);
        this.swipeEnabled = swipeEnabled;
        setViewBinder(new BaseAdapter.ViewBinder() {

            @Override
            public RecyclerView.ViewHolder createViewHolder(View view) {
                return createHolder(view);
            }

            @Override
            public void bindViewHolder(Context context, View view, RecyclerView.ViewHolder holder, int viewType, Object item, int adapterPosition, int position) {
                bindHolder(context, view, (ViewHolder) holder, viewType, (InvitationListBean) item, adapterPosition, position);
            }

            public ViewHolder createHolder(View view) {
                ViewHolder holder = new ViewHolder(view);
                // The root of the row layout must be a SwipeLayout, or this cast throws.
                SwipeLayout itemView = (SwipeLayout) holder.itemView;
                // LayDown keeps the hidden delete view laid under the row surface, which it
                // reveals when swiped.
                itemView.setShowMode(SwipeLayout.ShowMode.LayDown);
                itemView.setSwipeEnabled(InvitationListAdapter.this.swipeEnabled);
                return holder;
            }

            public void bindHolder(Context context, View view, ViewHolder holder, int viewType, final InvitationListBean bean, int adapterPosition, final int position) {
                // 首项与末项使用圆角背景
                if (position == 0) {
                    // The first row gets rounded top corners, the last row rounded bottom corners,
                    // and the others plain white. For example, with 3 rows, positions 0, 2 and 1
                    // get top, bottom and white. With a single row the top case wins, so it never
                    // gets the bottom shape. list is the base adapter's data.
                    holder.vTopWrapper.setBackgroundResource(R.drawable.shape_topcircle_my);
                } else if ((position + 1) == list.size()) {
                    holder.vTopWrapper.setBackgroundResource(R.drawable.shape_bottomcircle_my);
                } else {
                    holder.vTopWrapper.setBackgroundResource(R.color.white);
                }
                holder.vTvName.setText(bean.getRealName());
                holder.vTvInvitationStatus.setText(bean.getInvitedTip());
                holder.vTvPersonStatus.setText(bean.getAuthenticeTip());
                holder.vTvInvitationTime.setText(bean.getInvitedTime());
                // Hands this row's position, its surface and its delete button to the base
                // adapter's swipe handling.
                setSwipeItemListeners(view, viewType, position, holder.vTopWrapper, holder.vDelete);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_m_pay_invitation_list;
            }
        });
    }

    public InvitationListAdapter(Context context, List<InvitationListBean> list) {
        this(context, list, false);
    }

    /**
     * Always reports load-more as off for this list.
     */
    public boolean isLoadMoreEnabled() {
        return false;
    }


    @Override
    public int getItemType(InvitationListBean item, int position) {
        // Every item uses the same row type, 0.
        return 0;
    }

    /**
     * The binding class fills these fields from the ids named in the annotations.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.Tv_Name)
        TextView vTvName;
        @BindView(R.id.Tv_invitation_status)
        TextView vTvInvitationStatus;
        @BindView(R.id.Tv_person_status)
        TextView vTvPersonStatus;
        @BindView(R.id.Tv_invitation_time)
        TextView vTvInvitationTime;
        @BindView(R.id.Delete)
        TextView vDelete;
        @BindView(R.id.top_wrapper)
        View vTopWrapper;

        ViewHolder(View view) {
            super(view);
        }
    }
}
