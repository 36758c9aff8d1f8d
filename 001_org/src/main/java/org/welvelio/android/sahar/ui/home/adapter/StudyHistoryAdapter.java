/*
 * Lists study-history entries as cards with a rounded cover image, a title and a "watched up to"
 * percentage, and opens a screen for the entry on tap. The screen depends on the source type: type
 * 1 goes to EduHistroyDetailActivity and any other type goes to WebPicActivity. RecyclerView's
 * create and bind calls forward to createHolder and bindHolder with a single view type. bindHolder
 * gives the last row an extra right margin and resets it on all other rows. A null or empty list
 * yields zero rows.
 */
package org.welvelio.android.sahar.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.velledex.android.basicuse.util.DensityUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.text.DecimalFormat;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.recruitment.StudyHistoryListBean;
import org.welvelio.android.sahar.ui.contract.EduHistroyDetailActivity;
import org.welvelio.android.sahar.ui.contract.WebPicActivity;
import org.welvelio.android.sahar.ui.salary.activity.OnItemClickListener;
import org.welvelio.android.sahar.util.AppHelper;

public class StudyHistoryAdapter extends RecyclerView.Adapter {

    public static final int VIEW_TYPE_ITEM = 1;

    private Context context;
    private List<StudyHistoryListBean> histories;
    private HealthyItemAdapter healthyAdapter;
    private OnItemClickListener clickListener;

    /**
     * Replaced on each createHolder call, so it points at the latest holder created.
     */
    private StudyHistoryHolder currentHolder;

    private AppHelper config;

    public StudyHistoryAdapter(Context context, List<StudyHistoryListBean> list) {
        this.context = context;
        this.histories = list;
        this.config = AppHelper.getInstance();
    }

    public void setOnitemClickListener(OnItemClickListener listener) {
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StudyHistoryHolder) holder, position);
    }

    public StudyHistoryHolder createHolder(ViewGroup parent,
                                           int viewType) {
        View itemView = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                itemView = LayoutInflater.from(context).inflate(R.layout.fragment_m_study_history_item, parent, false);
                break;
        }
        currentHolder = new StudyHistoryHolder(itemView, viewType);
        return currentHolder;
    }

    public void bindHolder(final StudyHistoryHolder holder,
                           final int position) {
        switch (getItemViewType(position)) {

            case VIEW_TYPE_ITEM:{
                if (histories.size() == 0) {
                    return;
                }
                final StudyHistoryListBean history = histories.get(position);

                new RequestOptions();
                // The cover is loaded by Glide from front_pic, with corners rounded to a 6-pixel
                // radius.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(6));
                Glide.with(context).load(history.getFront_pic()).apply(options).into(holder.cover);

                holder.title.setText(history.getTitle());

                // Only source type 1 hides nothing; other types hide the progress text, and it is
                // made visible again on a recycled row.
                if(history.getSource_type() !=1){
                    holder.historyText.setVisibility(View.GONE);
                }else{
                    holder.historyText.setVisibility(View.VISIBLE);
                }
                // A zero duration shows "0%" directly, so the ratio below is never computed with a
                // zero divisor.
                if(history.getV_duration() == 0){
                    holder.historyText.setText("观看至0%");
                }else{
                    // The float cast makes the division fractional even when both values are
                    // integers. The "0%" pattern then multiplies by 100 and rounds to a whole
                    // number: last location 45 of duration 120 gives 0.375, printed as "38%".
                    String percent = new DecimalFormat("0%").
                            format((float)history.getLast_location()/history.getV_duration());
                    holder.historyText.setText("观看至"+percent);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Source type 1 opens the detail screen with the content id. Any other
                        // type opens WebPicActivity with the id and title, which requires the
                        // adapter's context to be an Activity for the cast.
                        if(history.getSource_type() == 1){
                            EduHistroyDetailActivity.start(context,history.getContent_id());
                        }else{
                            WebPicActivity.start((Activity) context,history.getContent_id(),history.getTitle());
                        }
                    }
                });

                // the last item gets a right margin
                if(position == histories.size() -1){
                context.getResources().getDisplayMetrics();
                // The right margin is 12dp converted to pixels for the device's density.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
                layoutParams.setMargins(0, 0, DensityUtil.dp2px(context,12f), 0);
                holder.itemView.setLayoutParams(layoutParams);
                }else{
                // Non-last rows reset the margin to zero because a recycled holder may still carry
                // the last row's right margin.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                holder.itemView.setLayoutParams(layoutParams);
                }
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        if ((histories != null) && (!histories.isEmpty())) {
            return histories.size();
        }
        // A null or empty list gives zero rows, so no placeholder is ever bound.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class StudyHistoryHolder extends
            RecyclerView.ViewHolder {
        TextView title;
        TextView historyText;
        ImageView cover;
        LinearLayout hotFirstLayout;

        /**
         * Views are looked up once for VIEW_TYPE_ITEM: the title comes from the Name view, the
         * cover from the Pic view and the progress text from tv_histroy.
         */
        public StudyHistoryHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    title = itemView.findViewById(R.id.Name);
                    cover = itemView.findViewById(R.id.Pic);
                    hotFirstLayout = (LinearLayout) itemView.findViewById(R.id.hot_first_lin);
                    historyText = (TextView) itemView.findViewById(R.id.tv_histroy);

                    break;
            }
        }
    }

}
