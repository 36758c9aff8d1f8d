/*
 * Displays a list of plain strings, one per row, using the project warning bottom-item layout with
 * a single name text. RecyclerView's create and bind calls forward to createHolder and bindHolder,
 * using one view type throughout. A null or empty list yields zero rows, so nothing is bound in
 * that case.
 */
package org.welvelio.android.sahar.ui.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.salary.activity.ItemClickListener;
import org.welvelio.android.sahar.util.AppHelper;

public class ProjectWarningListAdapter extends RecyclerView.Adapter {

    public static final int VIEW_TYPE_ITEM = 1;

    private static final int TIMEOUT_MS = 3000;

    private Context context;
    private List<String> names;
    private ItemClickListener clickListener;

    /**
     * Replaced on each createHolder call, so it points at the latest holder created.
     */
    private ProjectWarningHolder currentHolder;

    private AppHelper config;

    public ProjectWarningListAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
        config = AppHelper.getInstance();
    }


    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ProjectWarningHolder) holder, position);
    }

    public ProjectWarningHolder createHolder(ViewGroup parent,
                                             int viewType) {
        View itemView = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                // Inflating the bottom-item layout is what separates this adapter from
                // ProjectSixListAdapter, which inflates the top-item layout.
                itemView = LayoutInflater.from(context).inflate(R.layout.fragment_m_project_warning_bottom_item, parent, false);
                break;
        }
        currentHolder = new ProjectWarningHolder(itemView, viewType);
        return currentHolder;
    }

    public void setOnitemClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    public void bindHolder(final ProjectWarningHolder holder,
                           final int position) {
        switch (getItemViewType(position)) {

            case VIEW_TYPE_ITEM:{
                // getItemCount already reports zero rows for an empty list, so this check only
                // matters if bindHolder is called directly.
                if (names.size() == 0) {
                    return;
                }
                final String name = names.get(position);
                // The row text is the string at this position, exactly as given.
                holder.name.setText(name);
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the home adapters, a null or empty list produces no placeholder row.
        if ((names != null) && (!names.isEmpty())) {
            return names.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The item id equals the position.
        return position;
    }

    class ProjectWarningHolder extends
            RecyclerView.ViewHolder {
        TextView name;
        /**
         * The name view is found once here and reused on every bind of this holder.
         */
        public ProjectWarningHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    name = itemView.findViewById(R.id.name);

                    break;
            }
        }
    }

}
