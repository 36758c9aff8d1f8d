/*
 * Binds a list of education task entries into progress rows. Each row shows a two-character label,
 * the full type name, a progress bar, "current/total" text whose unit depends on the task flag,
 * and a status tag styled by state. RecyclerView's onCreateViewHolder and onBindViewHolder forward
 * to createHolder and bindHolder. Because getItemViewType always returns VIEW_TYPE_ITEM, only one
 * layout and holder shape is used. An empty list still reports one row, which bindHolder leaves
 * unfilled. A listener set through setOnitemClickListener is attached at bind time and receives
 * the row view and its position.
 */
package org.welvelio.android.sahar.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.bulletin.HomeEducationBean;
import org.welvelio.android.sahar.ui.salary.activity.ItemClickListener;
import org.welvelio.android.sahar.util.AppHelper;

public class HomeProgressAdapter extends RecyclerView.Adapter {

    public static final int VIEW_TYPE_ITEM = 1;

    private Context context;
    private List<HomeEducationBean.Index02> items;
    private HealthyItemAdapter healthyAdapter;
    private ItemClickListener clickListener;

    /**
     * Reassigned on every createHolder call, so it refers to the most recently created holder, not
     * necessarily one currently on screen.
     */
    private HomeProgressHolder currentHolder;

    private AppHelper config;

    public HomeProgressAdapter(Context context, List<HomeEducationBean.Index02> list) {
        this.context = context;
        this.items = list;
        config = AppHelper.getInstance();
    }

    /**
     * Takes effect only for rows bound after this call, because the listener is attached inside
     * bindHolder.
     */
    public void setOnitemClickListener(ItemClickListener listener) {
        this.clickListener = listener;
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindHolder((HomeProgressHolder) holder, position);
    }

    /**
     * The switch inflates only for VIEW_TYPE_ITEM, and that is the only value getItemViewType
     * returns, so the progress row layout is inflated for every holder.
     */
    public HomeProgressHolder createHolder(ViewGroup parent,
                                           int viewType) {
        View itemView = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                itemView = LayoutInflater.from(context).inflate(R.layout.fragment_m_newhome_progress_item, parent, false);
                break;
        }
        currentHolder = new HomeProgressHolder(itemView, viewType);
        return currentHolder;
    }

    @SuppressLint("RecyclerView")
    public void bindHolder(final HomeProgressHolder holder,
                           final int position) {
        switch (getItemViewType(position)) {

            case VIEW_TYPE_ITEM:{
                // Covers the single placeholder row that getItemCount reports for an empty list;
                // that row keeps whatever the inflated layout shows.
                if (items.size() == 0) {
                    return;
                }
                final HomeEducationBean.Index02 allMessageListBean = items.get(position);

                // The short label is the first two characters of the type name, so the name must
                // be at least two characters long.
                holder.nameText.setText(allMessageListBean.getType_name().substring(0,2));

                holder.title.setText(allMessageListBean.getType_name());

                holder.progressBar.setProgress(allMessageListBean.current_val.intValue());
                holder.progressBar.setMax(allMessageListBean.all_val.intValue());

                // Task flag 1 means hours shown with decimals, and any other flag shows whole
                // counts. For example, current 2.5 and total 10 with flag 1 give "2.5h" and
                // "/10.0h", while 3 of 5 with flag 0 give "3个" and "/5个".
                String unit = allMessageListBean.getTask_flag()==1 ? "h" : "个";
                String currentVal = allMessageListBean.getTask_flag()==1 ? allMessageListBean.current_val.doubleValue()+"" : allMessageListBean.current_val.intValue()+"";
                String allVal = allMessageListBean.getTask_flag()==1 ? allMessageListBean.all_val.doubleValue()+"" : allMessageListBean.all_val.intValue()+"";
                holder.currentText.setText(currentVal+unit);
                holder.allText.setText("/" + allVal+unit);

                // Both branches set the background and the text color because holders are
                // recycled. State 2 gets the filled yellow tag with white text; any other state
                // clears the background and uses blue text.
                if(allMessageListBean.getState() == 2){
                    holder.statusText.setBackgroundResource(R.drawable.shape_yellow_full);
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
                }else{
                    holder.statusText.setBackground(null);
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.my_blue));
                }
                holder.statusText.setText(allMessageListBean.getState_tip());

                // The listener is attached only when one has been set, and it captures the
                // position as it was at bind time.
                if (clickListener != null) {
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                clickListener.onItemClick(holder.itemView, position);
                            }
                        });
                }
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1, not 0, for a null or empty list so that one placeholder row is laid out.
        if ((items != null) && (!items.isEmpty())) {
            return items.size();
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the adapter position.
        return position;
    }

    class HomeProgressHolder extends
            RecyclerView.ViewHolder {
        TextView nameText;
        TextView currentText;
        TextView allText;
        TextView statusText;

        TextView title;
        ProgressBar progressBar;


        /**
         * Views are looked up once here for VIEW_TYPE_ITEM and reused on every bind; for any other
         * view type the fields stay null.
         */
        public HomeProgressHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    title = itemView.findViewById(R.id.tv_title);
                    nameText = itemView.findViewById(R.id.Name);

                    progressBar = itemView.findViewById(R.id.company_progress);

                    currentText = itemView.findViewById(R.id.company_progress_cur);

                    allText =  itemView.findViewById(R.id.company_progress_all);

                    statusText = itemView.findViewById(R.id.company_progress_status);
                    break;
            }
        }
    }

}
