/*
 * Supplies a RecyclerView with education content cards. Each card shows a rounded picture sized
 * from the screen width, a status, a title, a description and a marker for one source type. The
 * framework calls onCreateViewHolder and onBindViewHolder, which hand off to createItemViewHolder
 * and bindViewHolder. bindViewHolder sizes the card, loads the image with Glide, sets per-column
 * margins and routes taps to one of two detail screens according to the item's source type. An
 * empty or null list reports one placeholder row, which is left unbound.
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

import cc.velledex.android.basicuse.utils.DensityUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.bulletin.HomeEducationBean;
import org.welvelio.android.sahar.ui.contract.ThreeEduDetailActivity;
import org.welvelio.android.sahar.ui.home.activity.UserImageTextActivity;
import org.welvelio.android.sahar.ui.salary.activity.ItemClickListener;
import org.welvelio.android.sahar.util.AppHelper;
import org.welvelio.android.sahar.util.CornerTransform;

public class HomeEducationListAdapter extends RecyclerView.Adapter {

    /**
     * Kept as the reference passed in and read again on each count and bind.
     */
    private List<HomeEducationBean.Index03> educationList;
    private Context context;
    private AppHelper sessionManager;
    public static final int VIEW_TYPE_ITEM = 1;
    private ItemClickListener itemClickListener;
    /**
     * Replaced on every createItemViewHolder call, so it refers only to the newest holder.
     */
    private EducationViewHolder viewHolder;

    public HomeEducationListAdapter(Context appContext, List<HomeEducationBean.Index03> educationList) {
        this.context = appContext;
        this.educationList = educationList;
        sessionManager = AppHelper.getInstance();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * getItemViewType always returns VIEW_TYPE_ITEM, so the switch always inflates the card layout
     * before the holder is built.
     */
    public EducationViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(this.context).inflate(R.layout.fragment_m_newhome_education_list_item, parent, false);
                break;
        }
        viewHolder = new EducationViewHolder(view, viewType);
        return viewHolder;
    }

    public void setOnitemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void bindViewHolder(final EducationViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ITEM:
                // Skips the placeholder row that getItemCount adds for an empty or null list.
                if (educationList == null || educationList.size() == 0) {
                    return;
                }
                final HomeEducationBean.Index03 education = educationList.get(position);
                // The screen metrics are read on every bind, so a width change after rotation is
                // picked up the next time a card is bound.
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                //宽：（总宽度-边距总和）/2  高4：3，即宽度的0.75
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.educationFrame.getLayoutParams();
                // The 34dp of margins is converted to pixels first. On a 1080px-wide screen at
                // density 3, 34dp is 102px, giving a width of (1080-102)/2 = 489 and a height of
                // 489*3/4 = 366 after integer division.
                layoutParams.width = (dm.widthPixels - DensityUtils.dp2px(context, 34.0F)) / 2;
                layoutParams.height = layoutParams.width * 3 / 4;
                holder.educationFrame.setLayoutParams(layoutParams);
                // The image gets the same size as its frame, so the picture fills the card with no
                // gap.
                FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) holder.contentImage.getLayoutParams();
                imageLayoutParams.width = (dm.widthPixels - DensityUtils.dp2px(context, 34.0F)) / 2;
                imageLayoutParams.height = imageLayoutParams.width * 3 / 4;
                holder.contentImage.setLayoutParams(imageLayoutParams);
                // The 12-unit radius is applied to all four corners before the bitmap is drawn
                // into the view.
                CornerTransform transformation = new CornerTransform(context, 12.0F);
                transformation.setCorners(true, true, true, true);
                // dontAnimate stops Glide's transition from playing when a recycled card is given
                // a new image.
                RequestOptions options = new RequestOptions()
                        .transform(transformation)
                        .skipMemoryCache(false)
                        .dontAnimate();
                Glide.with(context)
                        .asBitmap()
                        .load(education.getFront_pic())
                        .apply(options)
                        .into(holder.contentImage);
                // 左列的条目右侧留出间距
                if (position == 0 || position % 2 == 0) {
                    // Margins are in pixels. Even positions (0, 2, 4, and so on) get a 20px right
                    // margin.
                    RecyclerView.LayoutParams firstParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    firstParams.setMargins(0, 0, 20, 0);
                } else {
                    // Recycled holders keep the margins of their last position, so odd positions
                    // must reset them to zero here.
                    RecyclerView.LayoutParams firstParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    firstParams.setMargins(0, 0, 0, 0);
                }
                holder.statusText.setText(education.getLearn_state());
                holder.titleText.setText(education.getTitle());
                // The same source_type value of 1 that shows this marker also chooses
                // ThreeEduDetailActivity when the card is tapped.
                if (education.getSource_type() == 1) {
                    holder.startImage.setVisibility(View.VISIBLE);
                } else {
                    holder.startImage.setVisibility(View.GONE);
                }
                holder.descText.setText(education.getContent());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (education.getSource_type() == 1) {
                            ThreeEduDetailActivity.start(context, education.getContent_id());
                        } else {
                            // This branch casts context to Activity, so any other Context fails
                            // here. The source_type 1 branch passes the plain context.
                            UserImageTextActivity.start((Activity) context, education.getContent_id(), education.getTitle());
                        }
                    }
                });
                break;
        }

    }


    @Override
    public int getItemCount() {
        // For four items the count is 4. For none it is 1, and bindViewHolder skips that
        // placeholder row.
        if (educationList == null || educationList.isEmpty())
            return 1;
        else
            return educationList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    class EducationViewHolder extends RecyclerView.ViewHolder {


        TextView statusText, titleText, descText;
        ImageView startImage;
        FrameLayout educationFrame;
        ImageView contentImage;

        /**
         * View lookups run only for VIEW_TYPE_ITEM, which is the only type this adapter produces.
         */
        public EducationViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    statusText = itemView.findViewById(R.id.Status);
                    titleText = itemView.findViewById(R.id.Title);
                    descText = itemView.findViewById(R.id.Des);
                    startImage = itemView.findViewById(R.id.Start);
                    contentImage = itemView.findViewById(R.id.Image);
                    educationFrame = itemView.findViewById(R.id.education_frl);
                    break;

            }
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is sound because every holder comes from createItemViewHolder.
        bindViewHolder((EducationViewHolder) holder, position);
    }

    private static final int DELAY_MILLIS = 3000;


}
