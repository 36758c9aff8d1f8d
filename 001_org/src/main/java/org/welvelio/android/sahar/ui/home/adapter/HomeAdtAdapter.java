/*
 * Supplies a RecyclerView with advertisement images, one row per ad in the list given at
 * construction. onCreateViewHolder inflates the ad item layout through createItemViewHolder, and
 * onBindViewHolder casts the holder and hands it to bindViewHolder. bindViewHolder loads the ad
 * picture with Glide and sets a tap handler that opens UserWanNengActivity with the ad's title and
 * redirect URL. An empty or null list still yields one row, which is left unbound.
 */
package org.welvelio.android.sahar.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.bulletin.HomeAdBean;
import org.welvelio.android.sahar.ui.home.activity.UserWanNengActivity;
import org.welvelio.android.sahar.ui.salary.activity.OnItemClickListener;
import org.welvelio.android.sahar.util.AppHelper;

public class HomeAdtAdapter extends RecyclerView.Adapter {

    /**
     * Kept as the reference passed in. getItemCount and bindViewHolder read it on each call, so
     * changes made by the caller appear after RecyclerView is notified.
     */
    private List<HomeAdBean.SysAdvertising> adList;
    private Context context;
    private AppHelper sessionManager;
    public static final int VIEW_TYPE_ITEM = 1;
    private OnItemClickListener itemClickListener;
    private HealthyItemAdapter healthyItemAdapter;

    /**
     * Holds only the most recently created holder, because each createItemViewHolder call replaces
     * it.
     */
    private AdViewHolder viewHolder;

    public HomeAdtAdapter(Context appContext, List<HomeAdBean.SysAdvertising> adList) {
        this.context = appContext;
        this.adList = adList;
        sessionManager = AppHelper.getInstance();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Only VIEW_TYPE_ITEM is handled. getItemViewType returns nothing else, so view is always
     * inflated before the holder is built.
     */
    public AdViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                // With attachToRoot false, parent supplies the layout params and RecyclerView
                // attaches the view itself.
                view = LayoutInflater.from(this.context).inflate(R.layout.fragment_m_newhome__ad_item, parent, false);
                break;
        }
        viewHolder = new AdViewHolder(view, viewType);
        return viewHolder;
    }

    public void setOnitemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void bindViewHolder(final AdViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ITEM:
                // Guards the single placeholder row that getItemCount reports for an empty list.
                // Without this return, get(0) would throw. A null list is treated the same way.
                if (adList == null || adList.size() == 0) {
                    return;
                }
                final HomeAdBean.SysAdvertising ad = adList.get(position);
                Glide.with(context).load(ad.getPic_url()).into(holder.adImage);
                holder.adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast needs the adapter's context to be an Activity. Any other
                        // Context throws ClassCastException on the first tap.
                        UserWanNengActivity.start((Activity) context, ad.getTitle(), ad.getRedirect_url());
                    }
                });
                break;
        }

    }


    @Override
    public int getItemCount() {
        // For three ads this returns 3. For none it returns 1, so RecyclerView creates and binds a
        // single row that bindViewHolder leaves blank.
        if (adList == null || adList.isEmpty())
            return 1;
        else
            return adList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }



    class AdViewHolder extends RecyclerView.ViewHolder {


        ImageView adImage;




        public AdViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    adImage = itemView.findViewById(R.id.ad_bottom);
                    break;

            }
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only place holders are made.
        bindViewHolder((AdViewHolder) holder, position);
    }
}
