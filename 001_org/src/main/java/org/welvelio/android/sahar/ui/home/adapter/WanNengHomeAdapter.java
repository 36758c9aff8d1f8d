/*
 * Builds the home screen as a vertical stack of sections, one per HomeListBean. Each bean's
 * getType value picks both the layout inflated and the bind method that runs. Types 2 to 6 host a
 * nested RecyclerView that gets a new layout manager and child adapter on each bind, fed from the
 * matching list in the bean, and type 1 is an image banner fed from the bean's ads. A null or
 * empty list yields one row of type 0, which inflates an empty-state layout and is never bound.
 * Grid taps go to the listener set through setOnitemClickListener, and updateItems replaces the
 * contents in place.
 */
package org.welvelio.android.sahar.ui.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.velledex.android.module.recyclerview.OnItemChildClickListener;

import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.bulletin.HomeAdBean;
import org.welvelio.android.sahar.bean.bulletin.HomeListBean;
import org.welvelio.android.sahar.bean.home.HomeItem;
import org.welvelio.android.sahar.ui.adapter.NewHomeAdapter;
import org.welvelio.android.sahar.ui.salary.activity.OnItemClickListener;
import org.welvelio.android.sahar.util.AppHelper;
import org.welvelio.android.sahar.view.BannerImageLoader;

public class WanNengHomeAdapter extends RecyclerView.Adapter {
    public static final int TYPE_BANNER = 1;


    private Context context;
    /**
     * Each child-adapter field holds the adapter from the most recent bind of its section type. An
     * earlier row of the same type keeps its own adapter.
     */
    private NewHomeAdapter gridAdapter;
    private HomeAdtAdapter adAdapter;
    private HomeMoneyListAdapter moneyAdapter;
    private HomeHealthyListAdapter healthyAdapter;
    private HomeWarningListAdapter warningAdapter;

    /**
     * Shared with the caller: updateItems clears and refills this same list object, so a null list
     * here makes updateItems throw.
     */
    private List<HomeListBean> items;
    private AppHelper appHelper;


    /**
     * Each type looks up only the view its layout needs and leaves the other fields null. A bind
     * method must therefore run only for the type whose field it uses. Type 7 looks up the same
     * money list as type 4.
     */
    class WanNengHomeViewHolder extends RecyclerView.ViewHolder {

        Banner topBanner;
        RecyclerView groupList;
        RecyclerView adList;
        RecyclerView moneyList;
        RecyclerView healthyList;
        RecyclerView warningList;


        public WanNengHomeViewHolder(View view, int viewType) {

            super(view);
            switch (viewType) {
                case 0:

                    break;
                case 1:
                    topBanner = (Banner) view.findViewById(R.id.top_banner);
                    break;
                case 2:
                    groupList = (RecyclerView) view.findViewById(R.id.group_list);
                    break;
                case 3:
                    adList = (RecyclerView) view.findViewById(R.id.ad_list);
                    break;
                case 4:
                    moneyList = (RecyclerView) view.findViewById(R.id.money_recycle);
                    break;
                case 5:
                    healthyList = (RecyclerView) view.findViewById(R.id.healthy_recycle);
                    break;
                case 6:
                    warningList = (RecyclerView) view.findViewById(R.id.warning_recycle);
                    break;
                case 7:
                    moneyList = (RecyclerView) view.findViewById(R.id.money_recycle);
                    break;

            }

        }
    }


    public WanNengHomeAdapter(Context context, List<HomeListBean> items) {
        this.context = context;
        this.items = items;
        appHelper = AppHelper.getInstance();
    }

    private WanNengHomeViewHolder lastHolder;

    /**
     * The view type picks the layout. A type outside 0 to 7 leaves rootView null, and
     * RecyclerView.ViewHolder rejects a null itemView with IllegalArgumentException.
     */
    public WanNengHomeViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View rootView = null;
        switch (viewType) {
            case 0:
                rootView = LayoutInflater.from(context).inflate(R.layout.no_info_coco, parent, false);
                break;
            case 1:
                rootView = LayoutInflater.from(context).inflate(R.layout.home_item_banner, parent, false);
                break;
            case 2:
                rootView = LayoutInflater.from(context).inflate(R.layout.home_item_gridview, parent, false);
                break;
            case 3:
                rootView = LayoutInflater.from(context).inflate(R.layout.home_item_ad, parent, false);
                break;
            case 4:
                rootView = LayoutInflater.from(context).inflate(R.layout.home_item_money, parent, false);
                break;
            case 5:
                rootView = LayoutInflater.from(context).inflate(R.layout.home_item_healthy, parent, false);
                break;
            case 6:
                rootView = LayoutInflater.from(context).inflate(R.layout.home_item_warning, parent, false);
                break;
            // Type 7 reuses the money layout, but bindPlaceholder leaves it unfilled.
            case 7:
                rootView = LayoutInflater.from(context).inflate(R.layout.home_item_money, parent, false);
                break;

        }
        lastHolder = new WanNengHomeViewHolder(rootView, viewType);
        return lastHolder;
    }

    private OnItemClickListener itemClickListener;

    public void setOnitemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Type 0 has no case here, so the empty-state row keeps its inflated content. Type 7 goes to a
     * method that does nothing.
     */
    public void bindItem(WanNengHomeViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case 1:
                bindBanner(holder, items.get(position));
                break;
            case 2:
                bindGroupList(holder, items.get(position));
                break;
            case 3:
                bindAdList(holder, items.get(position));
                break;
            case 4:
                bindMoneyList(holder, items.get(position));
                break;
            case 5:
                bindHealthyList(holder, items.get(position));
                break;
            case 6:
                bindWarningList(holder, items.get(position));
                break;
            case 7:
                bindPlaceholder(holder, items.get(position));
                break;
        }
    }

    /**
     * The banner gets its image loader and a page delay of 5000 before the images are set. start
     * runs last so it works on the full image list.
     */
    private void bindBanner(WanNengHomeViewHolder holder, HomeListBean homeListBean) {
        holder.topBanner.setImageLoader(new BannerImageLoader());
        holder.topBanner.setDelayTime(5000);
        List<String> bannerList = new ArrayList<>();
        List<HomeAdBean.SysAdvertising> list = homeListBean.getHomeAdBeans();
        // Every advertisement's picture goes into the banner. An empty list gives an empty
        // banner, and a null list throws.
        for (int i = 0; i < list.size(); i++) {
            bannerList.add(list.get(i).getPic_url());
        }

        holder.topBanner.setImages(bannerList);
        holder.topBanner.start();

    }

    /**
     * Sets up a 4-column grid. A new NewHomeAdapter is built from the bean's home items on every
     * bind and replaces gridAdapter.
     */
    private void bindGroupList(WanNengHomeViewHolder holder, HomeListBean homeListBean) {
        holder.groupList.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 4);
        holder.groupList.setLayoutManager(mLayoutManager);
        holder.groupList.setItemAnimator(new DefaultItemAnimator());
        gridAdapter = new NewHomeAdapter(context, homeListBean.getHomeItems());
        // 点宫格的入口交给 setOnitemClickListener 的监听（连点只算一次）
        gridAdapter.setOnItemChildClickListener(new OnItemChildClickListener<HomeItem>() {
            @Override
            public void onItemClick(View parent, int position, HomeItem item, int type) {
                // isFastClick is checked only when a listener is set. The position passed on is
                // the cell's position inside this grid, not the outer section row.
                if (itemClickListener != null && !appHelper.isFastClick()) {
                    itemClickListener.onItemClick(parent, position);
                }
            }
        });
        holder.groupList.setAdapter(gridAdapter);
    }

    /**
     * The vertical ad list reads the same getHomeAdBeans list that the banner uses.
     * setHasFixedSize tells the nested list that its size does not depend on adapter contents.
     */
    private void bindAdList(WanNengHomeViewHolder holder, HomeListBean homeListBean) {
        holder.adList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        holder.adList.setLayoutManager(manager);
        holder.adList.setItemAnimator(new DefaultItemAnimator());
        adAdapter = new HomeAdtAdapter(context, homeListBean.getHomeAdBeans());
        holder.adList.setAdapter(adAdapter);

    }

    /**
     * Uses the same vertical setup as bindAdList, with a new HomeMoneyListAdapter over
     * getMoneyPayBeans.
     */
    private void bindMoneyList(WanNengHomeViewHolder holder, HomeListBean homeListBean) {
        holder.moneyList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        holder.moneyList.setLayoutManager(manager);
        holder.moneyList.setItemAnimator(new DefaultItemAnimator());
        moneyAdapter = new HomeMoneyListAdapter(context, homeListBean.getMoneyPayBeans());
        holder.moneyList.setAdapter(moneyAdapter);

    }

    /**
     * Uses the same vertical setup, with a new HomeHealthyListAdapter over getHomeHealthyBeans.
     */
    private void bindHealthyList(WanNengHomeViewHolder holder, HomeListBean homeListBean) {
        holder.healthyList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        holder.healthyList.setLayoutManager(manager);
        holder.healthyList.setItemAnimator(new DefaultItemAnimator());
        healthyAdapter = new HomeHealthyListAdapter(context, homeListBean.getHomeHealthyBeans());
        holder.healthyList.setAdapter(healthyAdapter);

    }

    /**
     * Uses the same vertical setup, with a new HomeWarningListAdapter over getWarningList.
     */
    private void bindWarningList(WanNengHomeViewHolder holder, HomeListBean homeListBean) {
        holder.warningList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        holder.warningList.setLayoutManager(manager);
        holder.warningList.setItemAnimator(new DefaultItemAnimator());
        warningAdapter = new HomeWarningListAdapter(context, homeListBean.getWarningList());
        holder.warningList.setAdapter(warningAdapter);

    }

    private void bindPlaceholder(WanNengHomeViewHolder holder, HomeListBean homeListBean) {

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((WanNengHomeViewHolder) holder, position);
    }


    @Override
    public int getItemCount() {
        // Reports one fallback row for a null or empty list, and getItemViewType gives that row
        // type 0.
        if (null != items && !items.isEmpty()) {
            return items.size();
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (null != items && !items.isEmpty()) {
            // The bean's own type number decides the section. It must be from 0 to 7 to get a
            // layout.
            return items.get(position).getType();
        } else {
            return 0;
        }

    }


    @Override
    public long getItemId(int position) {
        // Ids are the positions.
        return position;
    }

    /**
     * Copies the new beans into the existing list and redraws every section. Passing the adapter's
     * own list object would clear it before the copy and leave it empty.
     */
    public void updateItems(List<HomeListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

}
