/*
 * Supplies a RecyclerView with a list of popular recruitment postings, each row showing title,
 * address, company name and pay text. The framework's create and bind calls go through
 * createItemViewHolder and bindViewHolder. bindViewHolder fills the four text views and makes the
 * whole row open RecruitmentDetailsActivity with the item's id. An empty or null list still
 * produces one row, which stays blank.
 */
package org.welvelio.android.sahar.ui.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentHotListBean;
import org.welvelio.android.sahar.ui.recruitment.RecruitmentDetailsActivity;
import org.welvelio.android.sahar.ui.salary.activity.OnItemClickListener;
import org.welvelio.android.sahar.util.AppHelper;

public class HomeEndAdapter extends RecyclerView.Adapter {
    /**
     * Kept as the reference passed in, so the caller's list is what getItemCount and
     * bindViewHolder read.
     */
    private List<RecruitmentHotListBean> hotList;
    private Context context;
    private AppHelper sessionManager;
    public static final int VIEW_TYPE_ITEM = 1;
    private OnItemClickListener itemClickListener;
    private HealthyItemAdapter healthyItemAdapter;


    /**
     * Reassigned on each createItemViewHolder call, so it holds only the latest holder.
     */
    private EndViewHolder viewHolder;

    public HomeEndAdapter(Context appContext, List<RecruitmentHotListBean> hotList) {
        this.context = appContext;
        this.hotList = hotList;
        sessionManager = AppHelper.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Only VIEW_TYPE_ITEM is handled, and getItemViewType returns only that, so view is always
     * inflated here.
     */
    public EndViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(this.context).inflate(R.layout.fragment_m_newhome__end_item, parent, false);
                break;
        }
        viewHolder = new EndViewHolder(view, viewType);
        return viewHolder;
    }

    public void setOnitemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void bindViewHolder(final EndViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case VIEW_TYPE_ITEM:
                // The placeholder row for an empty or null list returns here before get(position),
                // which would otherwise throw.
                if (hotList == null || hotList.size() == 0) {
                    return;
                }
                // Only runs when the list is non-empty. Positions then range from 0 to size-1,
                // matching getItemCount.
                final RecruitmentHotListBean item = hotList.get(position);
                holder.titleText.setText(item.getTitle());
                holder.areaText.setText(item.getAddress());
                holder.companyText.setText(item.getCompany_name());
                holder.moneyText.setText(item.getAmt_text());
                // A new listener is set on every bind, which replaces the one a recycled row had
                // for its previous item.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This screen is started with the plain context, so no Activity cast is
                        // needed here.
                        RecruitmentDetailsActivity.start(context, item.getId());
                    }
                });
                break;
        }
    }


    @Override
    public int getItemCount() {
        // Five postings give 5 rows. An empty or null list gives 1 row, so the section keeps a
        // placeholder slot.
        if (hotList == null || hotList.isEmpty())
            return 1;
        else
            return hotList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    class EndViewHolder extends RecyclerView.ViewHolder {


        LinearLayout container;
        TextView titleText, moneyText, companyText, areaText;

        /**
         * The four text views are looked up once here and reused on each bind of this holder.
         */
        public EndViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    titleText = itemView.findViewById(R.id.hot_first_title);
                    moneyText = itemView.findViewById(R.id.hot_first_money);
                    companyText = itemView.findViewById(R.id.hot_first_company);
                    areaText = itemView.findViewById(R.id.hot_first_area);
                    break;

            }
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemViewHolder, so the cast to EndViewHolder holds.
        bindViewHolder((EndViewHolder) holder, position);
    }
}
