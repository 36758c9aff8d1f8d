/*
 * Shows a list of education entries as picture cards, each with a title, a description, a badge
 * image and a click target. RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand
 * off to createItemHolder and bindItem. Every position uses the single TYPE_ITEM view type.
 * bindItem sizes the card from the screen width, with a different shape on odd and even positions,
 * loads the front picture through Glide and picks the detail screen from the entry's source type.
 * The item list is held by reference, so changes the caller makes to it show up on the next bind.
 */
package org.welvelio.android.sahar.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.velledex.android.basicuse.util.DensityUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.bulletin.HomeEducationBean;
import org.welvelio.android.sahar.ui.contract.ThreeEduDetailActivity;
import org.welvelio.android.sahar.ui.contract.WebPicActivity;
import org.welvelio.android.sahar.ui.salary.activity.OnItemClickListener;
import org.welvelio.android.sahar.util.AppHelper;
import org.welvelio.android.sahar.util.CornerTransform;

public class StudyHotAdapter extends RecyclerView.Adapter{
    private Context context;
    private HealthyItemAdapter healthyItemAdapter;
    /**
     * Entries are read by position in bindItem. When the list is null or empty the adapter still
     * reports one row, which bindItem leaves unfilled.
     */
    private List<HomeEducationBean.Index03> items;
    private AppHelper appHelper;
    private OnItemClickListener itemClickListener;

    public static final int TYPE_ITEM = 1;


    private StudyHotViewHolder lastHolder;

    /**
     * Holds the card's views. Lookups happen only for TYPE_ITEM, so any other type would leave
     * every field null.
     */
    class StudyHotViewHolder extends RecyclerView.ViewHolder {

        FrameLayout educationFrame;
        ImageView image;
        TextView title;
        TextView description;

        ImageView sourceBadge;

        public StudyHotViewHolder(View view, int viewType) {

            super(view);
            switch (viewType) {
                case TYPE_ITEM:
                    image = (ImageView) view.findViewById(R.id.Image);
                    title = (TextView) view.findViewById(R.id.Title);
                    description = (TextView) view.findViewById(R.id.Des);
                    sourceBadge = (ImageView) view.findViewById(R.id.Start);
                    educationFrame = (FrameLayout) view.findViewById(R.id.education_frl);
                    break;

            }

        }
    }


    /**
     * The context inflates rows, reads display metrics, drives Glide and starts the detail
     * screens. The WebPicActivity path casts it to Activity, so it must be one for those clicks to
     * work.
     */
    public StudyHotAdapter(Context context, List<HomeEducationBean.Index03> items) {
        this.context = context;
        this.items = items;
        appHelper = AppHelper.getInstance();
    }

    /**
     * Only TYPE_ITEM inflates a layout, and it is the only type getItemViewType returns.
     */
    public StudyHotViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View rootView = null;
        switch (viewType) {
            case TYPE_ITEM:
                rootView = LayoutInflater.from(context).inflate(R.layout.fragment_m_study_hot_item, parent, false);
                break;
        }
        lastHolder = new StudyHotViewHolder(rootView, viewType);
        return lastHolder;
    }


    public void setOnitemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Fills one card in this order: size, texts, picture, badge and click target.
     */
    public void bindItem(StudyHotViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                // Reached for the one fallback row that getItemCount reports on an empty list.
                // Returning here leaves that row as it was inflated, with no data.
                if (items == null || items.size() == 0) {
                    return;
                }
                final HomeEducationBean.Index03 item = items.get(position);

                // Odd positions get a 4:3 card (height = width * 3 / 4) and even positions a wider
                // 5:3 card (height = width * 3 / 5). The frame and the image inside it are set to
                // the same size so the picture fills the card.
                if ((position & 1) == 1) {
                    DisplayMetrics display_02 = context.getResources().getDisplayMetrics();
                    // These casts require the frame to sit in a LinearLayout and the image in a
                    // FrameLayout. Any other parent type throws ClassCastException.
                    LinearLayout.LayoutParams layoutParams_2 = (LinearLayout.LayoutParams) holder.educationFrame.getLayoutParams();
                    // The width is half of the screen width minus 34 dp of gaps, in integer
                    // pixels. With widthPixels 1080 and dp2px returning 102, width is (1080 - 102)
                    // / 2 = 489, and the height is 489 * 3 / 4 = 366 after truncation.
                    layoutParams_2.width = (display_02.widthPixels - DensityUtil.dp2px(context,34)) / 2;
                    layoutParams_2.height = layoutParams_2.width * 3 / 4;
                    holder.educationFrame.setLayoutParams(layoutParams_2);
                    FrameLayout.LayoutParams layoutParams_1 = (FrameLayout.LayoutParams) holder.image.getLayoutParams();
                    layoutParams_1.width = (display_02.widthPixels - DensityUtil.dp2px(context,34)) / 2;
                    layoutParams_1.height = layoutParams_1.width * 3 / 4;
                    holder.image.setLayoutParams(layoutParams_1);

                } else {
                    DisplayMetrics display_03 = context.getResources().getDisplayMetrics();
                    LinearLayout.LayoutParams layoutParams_2 = (LinearLayout.LayoutParams) holder.educationFrame.getLayoutParams();
                    layoutParams_2.width = (display_03.widthPixels - DensityUtil.dp2px(context,34)) / 2;
                    // The width matches the odd rows. With a width of 489, the height is 489 * 3 /
                    // 5 = 293 after truncation.
                    layoutParams_2.height = layoutParams_2.width * 3 / 5;
                    holder.educationFrame.setLayoutParams(layoutParams_2);
                    FrameLayout.LayoutParams layoutParams_1 = (FrameLayout.LayoutParams) holder.image.getLayoutParams();
                    layoutParams_1.width = (display_03.widthPixels - DensityUtil.dp2px(context,34)) / 2;
                    layoutParams_1.height = layoutParams_1.width * 3 / 5;
                    holder.image.setLayoutParams(layoutParams_1);

                }

                holder.title.setText(item.getTitle());
                holder.description.setText(item.getContent());

                // A new CornerTransform with the value 12 is built on each bind. The four flags
                // passed to setCorners choose which corners it acts on.
                CornerTransform transformation = new CornerTransform(context, 12);
                transformation.setCorners(true, true, false, false);

                // The bitmap request keeps Glide's memory cache in use and turns off the load
                // animation, so a recycled card switches straight to the new picture.
                RequestOptions options = new RequestOptions().transform(transformation).skipMemoryCache(false).dontAnimate();
                Glide.with(context).asBitmap().load(item.getFront_pic()).apply(options).into(holder.image);
                // A source type of 1 shows the badge and opens ThreeEduDetailActivity on click.
                // Any other value hides the badge and opens WebPicActivity. The
                // setVisibility calls cover both branches so recycled rows do not keep a stale
                // badge.
                if (item.getSource_type() == 1) {
                    holder.sourceBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.sourceBadge.setVisibility(View.GONE);
                }

                // The listener captures this bind's item. A rebind replaces it with a new
                // listener, so a click acts on the entry last shown in the row.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(item.getSource_type()==1){
                            ThreeEduDetailActivity.start(context, item.getContent_id());

                        }else {
                            // The title goes along with the content id only on this path;
                            // ThreeEduDetailActivity takes the id alone.
                            WebPicActivity.start((Activity) context, item.getContent_id(),item.getTitle());

                        }
                    }
                });

                break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((StudyHotViewHolder) holder, position);
    }


    @Override
    public int getItemCount() {
        // Returns 1 for a null or empty list, so there is one row, and bindItem returns early for
        // it.
        if (null != items && !items.isEmpty()) {
            return items.size();
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the position, so they change when entries move.
        return position;

    }

    @Override
    public int getItemViewType(int position) {

        return TYPE_ITEM;
    }

}
