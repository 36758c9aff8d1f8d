/*
 * Shows the user's point balance, a one-image banner and a two-column grid of shop items, loaded
 * from AttendanceApi 20 items per page. initData makes the first refreshData call. Pull-to-refresh
 * reloads the balance and page one, and scrolling to the last item fetches the next page through
 * loadMore. The fields page, noMoreData, lastVisiblePosition and shopList are shared by
 * refreshData, loadMore and the scroll listener, and together they decide which page is requested
 * and whether a response is kept. Taps on the header views open the invitation, sign-in and
 * point-history screens, and the menu item opens the exchange order list.
 */
package org.welvelio.android.sahar.ui.user.other.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.WhiteTitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.util.DisplayUtils;
import cc.velledex.android.basicuse.widget.ValueTextView;
import cc.velledex.android.module.recyclerview.GridSpacingDecoration;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.PointNumBean;
import org.welvelio.android.sahar.bean.salary.ShopListBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.adapter.ShopListAdapter;
import org.welvelio.android.sahar.ui.contract.ExchangeOrderListActivity;
import org.welvelio.android.sahar.view.BannerImageLoader;

/**
 * 积分商城
 */
public class PointShopActivity extends WhiteTitleActivity implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Starts this screen from any Context without extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PointShopActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.mid_banner)
    Banner midBanner;

    @BindView(R.id.Iv_invitation)
    LinearLayout IvInvitation;
    @BindView(R.id.Iv_sign)
    LinearLayout IvSign;
    /**
     * Shows the point balance from getPointNum, and a tap on it opens PointListActivity.
     */
    @BindView(R.id.IdCardInfo)
    ValueTextView IdCardInfo;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds a reference to shopList, so the grid changes only when shopList is mutated and
     * notifyDataSetChanged is called.
     */
    private ShopListAdapter shopListAdapter;

    private List<ShopListBean> shopList = new ArrayList<>();

    /**
     * One-based number of the shop-list page last asked for. refreshData resets it to 1, the
     * scroll listener raises it, and loadMore's onError lowers it.
     */
    private int page = 1;
    /**
     * Adapter index of the last visible cell, refreshed on every scroll and compared with
     * getItemCount to detect the end of the list.
     */
    private int lastVisiblePosition;
    /**
     * Set when a load-more response has no data, and stops further page requests until refreshData
     * clears it.
     */
    private boolean noMoreData = false;

    @Override
    protected void initView() {

        setStatusBarColor(R.color.white);
        setToolbarColor(R.color.white);
        setTitleBackground(R.color.white);
        setPageBackground(R.color.white);
        setTitleElevation(0);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light));
        swipeRefreshLayout.setOnRefreshListener(this);
        // Shifts the refresh spinner down by 24dp converted to pixels, which is 72px on a screen
        // with density 3.0.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setRefreshing(false);

        recyclerView.setHasFixedSize(true);
        // Lays the items out in two columns.
        final GridLayoutManager llm = new GridLayoutManager(MyApplication.getContext(), 2);
        llm.setSmoothScrollbarEnabled(true);
        llm.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Uses 15dp between cells and 12dp of side padding, both converted to pixels.
        int spacing = DisplayUtils.dp2px(15);
        int para = DisplayUtils.dp2px(12);
        recyclerView.setPadding(para, 0, para, 0);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spacing));

        shopListAdapter = new ShopListAdapter(getContext(), shopList);
        recyclerView.setAdapter(shopListAdapter);
        recyclerView.setNestedScrollingEnabled(true);
        //设置自定义的图片加载器
        midBanner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        List list = new ArrayList<>();
        list.add(R.drawable.banner_shop);
        // Waits 5000 ms between slides, although with one image there is nothing to rotate to.
        midBanner.setDelayTime(5000);
        midBanner.setImages(list);
        //banner设置方法全部调用完毕时最后调用
        midBanner.start();

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Asks for the next page only when scrolling stops with the last cell in view. For
                // example, with 20 items and last visible index 19, 19 + 1 == 20 triggers page 2.
                // page is raised before loadMore because loadMore reads it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == shopListAdapter.getItemCount()) {
                    if (!noMoreData) {
                        page = page + 1;
                        loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the position on every scroll so that the idle check above sees the final
                // one.
                lastVisiblePosition = llm.findLastVisibleItemPosition();

            }
        });
    }

    @Override
    public void onStop() {
        // Stops banner rotation while the screen is hidden, and onStart resumes it.
        super.onStop();
        //结束轮播
        midBanner.stopAutoPlay();
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        midBanner.startAutoPlay();
    }

    @Override
    protected void initData() {
        refreshData();
        midBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }

    //加载数据
    private void refreshData() {
        // Point balance request, independent of the list request. The label keeps its text if data
        // is null.
        getApi(AttendanceApi.class).getPointNum().enqueue(new MsgCallback<AppBean<PointNumBean>>(this) {
            @Override
            public void onSuccess(AppBean<PointNumBean> bean) {
                if (bean.getData() != null) {
                    // Concatenating with an empty string turns the number into text for setText.
                    IdCardInfo.setText(bean.getData().getMyIntegralNum() + "");
                }
            }
        });


        // Replaces the whole list with the first page instead of appending to it, so a refresh
        // shows only that page.
        page = 1;
        noMoreData = false;
        // Asks for page 1 with a page size of 20. If the response has no data, the current list is
        // left as it is.
        getApi(AttendanceApi.class).getShopList(page, 20).enqueue(new MsgCallback<AppListBean<ShopListBean>>(this) {
            @Override
            public void onSuccess(AppListBean<ShopListBean> bean) {
                if (bean.getData() != null) {
                    shopList.clear();
                    shopList.addAll(bean.getData());
                    shopListAdapter.notifyDataSetChanged();
                }
            }
        });
        // Hides the spinner as soon as both requests are queued, not when they return.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void loadMore() {
        // Captures the page this request is for, so the callback can compare it with page after
        // later scrolls or a refresh.
        final int requestPage = page;
        getApi(AttendanceApi.class).getShopList(page, 20).enqueue(new MsgCallback<AppListBean<ShopListBean>>(this) {
            @Override
            public void onSuccess(AppListBean<ShopListBean> bean) {
                // Drops a response for a page above the current one. For example, if page 3 is in
                // flight and a refresh resets page to 1, then 3 > 1 and the response is ignored.
                if (requestPage > page) {
                    return;
                }
                if (bean.getData() != null) {
                    // A response for page 1 replaces the list instead of extending it.
                    if (requestPage == 1) {
                        shopList.clear();
                    }
                    shopList.addAll(bean.getData());
                    shopListAdapter.notifyDataSetChanged();
                } else {
                    // A null data field is taken as the end of the list, which blocks the scroll
                    // listener until the next refresh.
                    noMoreData = true;
                }
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg, code);
                // The failed page is asked for again on the next scroll to the end.
                if (requestPage == page) {
                    page--;
                }
            }
        });
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order, menu);

        MenuItem item = menu.findItem(R.id.menu_order);
        // Colours the whole title of the order menu item black, over the span from 0 to its
        // length.
        SpannableString spannableString = new SpannableString(item.getTitle());
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                spannableString.length(), 0);
        item.setTitle(spannableString);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the order item is handled here. Any other item goes to the superclass.
        if (item.getItemId() == R.id.menu_order) {
            ExchangeOrderListActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick methods through
        // PointShopActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.Iv_invitation)
    void onClickInvitation() {
        InvitationActivity.start(getContext());
    }

    @OnClick(R.id.Iv_sign)
    void onClickSign() {
        SignActivity.start(getContext());
    }

    @OnClick(R.id.IdCardInfo)
    void onClickPoint() {
        PointListActivity.start(getContext());
    }

    /**
     * Pull-to-refresh reloads both the balance and the first page.
     */
    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_shop;
    }
}
