/*
 * Shows a list of meeting projects by name, each with an optional delete icon. getItemViewType
 * returns TYPE_ITEM for every position, so createHolder and bindHolder always take that branch. A
 * click on the delete icon goes to the OnItemClickListener set through setOnitemClickListener, and
 * only for items marked deletable.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.MeetprojectListBean;
import org.welvelio.android.sahar.ui.home.adapter.HealthyItemAdapter;
import org.welvelio.android.sahar.ui.salary.activity.OnItemClickListener;
import org.welvelio.android.sahar.util.AppHelper;

public class MeetProjectListAdapter extends RecyclerView.Adapter {
    public static final int TYPE_ITEM = 1;
    private List<MeetprojectListBean> meetProjects;
    private Context context;
    /**
     * Overwritten by every createHolder call, so it refers to the most recently created holder,
     * not to any particular row.
     */
    private MeetProjectViewHolder lastHolder;
    private AppHelper dataHelper;
    private OnItemClickListener onItemClickListener;
    private int itemType;
    private HealthyItemAdapter healthyItemAdapter;


    /**
     * The project list is held by reference, so the caller must notify the adapter after changing
     * it.
     */
    public MeetProjectListAdapter(Context context, List<MeetprojectListBean> meetProjects, int itemType) {
        this.context = context;
        this.meetProjects = meetProjects;
        this.itemType = itemType;
        dataHelper = AppHelper.getInstance();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        bindHolder((MeetProjectViewHolder) viewHolder, position);
    }

    /**
     * Inflates a layout only for TYPE_ITEM. Since getItemViewType returns nothing else, this case
     * always matches.
     */
    public MeetProjectViewHolder createHolder(ViewGroup parent, int viewType) {
        View viewItem = null;

        switch (viewType) {

            case TYPE_ITEM:
                viewItem = LayoutInflater.from(context).inflate(R.layout.fragment_m_meet_project_item, parent, false);
                break;
        }
        lastHolder = new MeetProjectViewHolder(viewItem, viewType);
        return lastHolder;
    }

    /**
     * Set this before rows are bound, because bindHolder attaches the icon click only if a
     * listener exists at that moment.
     */
    public void setOnitemClickListener(OnItemClickListener onitemClickListener) {
        this.onItemClickListener = onitemClickListener;
    }

    public void bindHolder(MeetProjectViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                // Returns early on an empty list; getItemCount already reports zero rows in that
                // case.
                if (meetProjects.size() == 0) {
                    return;
                }
                final MeetprojectListBean bean = meetProjects.get(position);
                // The name color and row background are set on every bind, so a recycled holder
                // always shows these same values.
                holder.nameText.setTextColor(context.getResources().getColor(R.color.gray80));
                holder.messageLayout.setBackgroundColor(context.getResources().getColor(R.color.white));

                // Deletable items show the delete drawable on the right icon, and all other items
                // hide it.
                if (bean.isCandelete()) {
                    holder.rightIcon.setVisibility(View.VISIBLE);
                    holder.rightIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.shanchu_icon));
                } else {
                    holder.rightIcon.setVisibility(View.GONE);
                }
                holder.nameText.setText(bean.getName());

                if (onItemClickListener != null) {
                    holder.rightIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is checked again when clicked. The listener then gets the
                            // row's item view and the position captured at bind time.
                            if (bean.isCandelete()) {
                                onItemClickListener.onItemClick(holder.itemView, position);
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return meetProjects == null || meetProjects.isEmpty() ? 0
                : meetProjects.size();
    }


    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when rows are inserted or removed before
        // it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Views are looked up only for TYPE_ITEM; for any other type these fields stay null.
     */
    class MeetProjectViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        LinearLayout messageLayout;
        ImageView rightIcon;

        public MeetProjectViewHolder(View itemView, int itemType) {
            super(itemView);
            switch (itemType) {

                case TYPE_ITEM:
                    nameText = (TextView) itemView.findViewById(R.id.Name);
                    messageLayout = (LinearLayout) itemView.findViewById(R.id.message_lin);
                    rightIcon = (ImageView) itemView.findViewById(R.id.message_right);
                    break;
            }
        }
    }


}
