/*
 * Supplies a RecyclerView with one row per project. Each row shows the project name above a nested
 * three-column grid of labourer entries. The framework's create and bind calls go through
 * createItemViewHolder and bindViewHolder. For each row, bindViewHolder sets up the inner
 * RecyclerView with a fresh GridLayoutManager, an item animator and a new HealthyItemAdapter built
 * from that project's labourer info. An empty or null project list still reports one unbound row.
 */
package org.welvelio.android.sahar.ui.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.bulletin.HomeHealthyBean;
import org.welvelio.android.sahar.ui.salary.activity.OnItemClickListener;
import org.welvelio.android.sahar.util.AppHelper;

public class HomeHealthyListAdapter extends RecyclerView.Adapter {

    private List<HomeHealthyBean> healthyList;
    private Context context;
    private AppHelper sessionManager;
    public static final int VIEW_TYPE_ITEM = 1;
    private OnItemClickListener itemClickListener;
    /**
     * Overwritten on each bind, so it refers to the inner adapter of the most recently bound row.
     */
    private HealthyItemAdapter healthyItemAdapter;

    /**
     * Holds only the holder made by the latest createItemViewHolder call.
     */
    private HealthyViewHolder viewHolder;

    public HomeHealthyListAdapter(Context appContext, List<HomeHealthyBean> healthyList) {
        this.context = appContext;
        this.healthyList = healthyList;
        sessionManager = AppHelper.getInstance();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * getItemViewType always returns VIEW_TYPE_ITEM, so the switch always inflates the row layout.
     */
    public HealthyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(this.context).inflate(R.layout.fragment_m_newhome__health_item, parent, false);
                break;
        }
        viewHolder = new HealthyViewHolder(view, viewType);
        return viewHolder;
    }

    public void setOnitemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void bindViewHolder(final HealthyViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ITEM:
                // Returns early for the placeholder row reported when the list is empty or
                // null.
                if (healthyList == null || healthyList.size() == 0) {
                    return;
                }
                final HomeHealthyBean bean = healthyList.get(position);
                holder.projectNameText.setText(bean.getProject_name());
                // The inner grid's size is treated as fixed, so changes to its items do not make
                // the inner list re-measure itself.
                holder.itemRecycler.setHasFixedSize(true);
                // The grid has three columns, so eight labourers take rows of 3, 3 and 2.
                GridLayoutManager manager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
                holder.itemRecycler.setLayoutManager(manager);
                holder.itemRecycler.setItemAnimator(new DefaultItemAnimator());
                // A new inner adapter is built on every bind. A recycled row therefore shows the
                // labourers of its new project, not its old one.
                healthyItemAdapter = new HealthyItemAdapter(context, bean.getLabourer_info());
                holder.itemRecycler.setAdapter(healthyItemAdapter);
                break;
        }


    }


    @Override
    public int getItemCount() {
        // Returns 1 when there is no project, so one empty row is created and bindViewHolder
        // returns early for it.
        if (healthyList == null || healthyList.isEmpty())
            return 1;
        else
            return healthyList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    class HealthyViewHolder extends RecyclerView.ViewHolder {

        TextView projectNameText;
        /**
         * The nested list that receives its own layout manager and adapter on each bind.
         */
        RecyclerView itemRecycler;

        public HealthyViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    projectNameText = itemView.findViewById(R.id.project_name);
                    itemRecycler = itemView.findViewById(R.id.healthy_item_recycle);
                    break;

            }
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders come only from createItemViewHolder, so the cast holds.
        bindViewHolder((HealthyViewHolder) holder, position);
    }
}
