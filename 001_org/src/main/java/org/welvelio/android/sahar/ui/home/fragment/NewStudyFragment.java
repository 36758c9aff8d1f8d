/*
 * Builds a study home screen from three independent requests. One response fills both a banner
 * carousel and a four-column category grid; another fills a horizontal history row; a third fills
 * a two-column staggered list of popular items, loaded twenty per page. loadAll starts all three
 * and is reached from initData, from swipe-to-refresh and from every onResume; the last two go
 * through onRefresh, which first resets pageIndex to 1. Load-more raises pageIndex and fetches the
 * next page. ButterKnife binds the views in onCreateView and unbinds them in onDestroyView, and
 * the carousel autoplays only between onStart and onStop.
 */
package org.welvelio.android.sahar.ui.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cc.velledex.android.basicuse.utils.DensityUtils;
import cc.velledex.android.basicuse.utils.StringUtils;
import cc.velledex.android.basicuse.fargment.BaseFragment;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.network.SilenceCallback;
import cc.velledex.android.module.recyclerview.GridSpacingDecoration;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.NewRecyclerLayout;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.bulletin.HomeEducationBean;
import org.welvelio.android.sahar.bean.bulletin.StudyBannerBean;
import org.welvelio.android.sahar.bean.recruitment.StudyHistoryListBean;
import org.welvelio.android.sahar.network.api.HomeApi;
import org.welvelio.android.sahar.network.api.StudyApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.adapter.NewStudyTabAdapter;
import org.welvelio.android.sahar.ui.contract.EduListSearchActivity;
import org.welvelio.android.sahar.ui.contract.ThreeEduListActivity;
import org.welvelio.android.sahar.ui.home.activity.UserWebActivity;
import org.welvelio.android.sahar.ui.home.adapter.StudyHistoryAdapter;
import org.welvelio.android.sahar.ui.home.adapter.StudyHotAdapter;
import org.welvelio.android.sahar.util.AppHelper;
import org.welvelio.android.sahar.view.BannerImageLoader;
import org.welvelio.android.sahar.view.RecyclerConfig;

/**
 * initView registers this fragment as the SwipeRefreshLayout listener, so a pull gesture calls
 * onRefresh.
 */
public class NewStudyFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener{
    private static final String TAG = "NewHomeFragment";
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.look_history_lin)
    LinearLayout historyLin;
    @BindView(R.id.RecyclerLayout)
    NewRecyclerLayout mRecyclerLayout;
    @BindView(R.id.top_banner)
    Banner banner;
    @BindView(R.id.back_image)
    ImageView back_image;
    @BindView(R.id.Search)
    LinearLayout Search_Edu;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.end_lin)
    LinearLayout endLin;
    @BindView(R.id.end_recycle)
    RecyclerView endRecycle;
    @BindView(R.id.end_rel)
    RelativeLayout endRel;
    @BindView(R.id.look_history_rel)
    RelativeLayout historyRel;
    @BindView(R.id.look_history_recycle)
    RecyclerView historyRecycle;
    @BindView(R.id.nestedscrollview)
    NestedScrollView nestedscrollview;
    final List <Long> categoryIds = new ArrayList <>();
    /**
     * Parallel lists filled together in loadBanners: index i of each one describes the same
     * carousel picture, which the banner click handler relies on.
     */
    final List <String> bannerTitles = new ArrayList <>();
    final List <String> bannerPicUrls = new ArrayList <>();
    final List <String> bannerSkipUrls = new ArrayList <>();
    /**
     * Passed to hotAdapter at setup; loadHotList changes this list in place and then calls
     * notifyDataSetChanged.
     */
    private List<HomeEducationBean.Index03> endList = new ArrayList <>();
    /**
     * Passed to historyAdapter at setup; loadHistory replaces its contents in place.
     */
    private List <StudyHistoryListBean> historyList = new ArrayList <>();
    /**
     * One-based page of the popular list. Load-more adds 1, and onRefresh sets it back to 1.
     */
    private int pageIndex = 1;

    private StudyHotAdapter hotAdapter;
    private StudyHistoryAdapter historyAdapter;
    /**
     * Assigned in initView; its isFastClick check guards both the search box and the grid item
     * clicks.
     */
    private AppHelper clickFilter;//点击过滤器

    public static NewStudyFragment newInstance() {
       return new NewStudyFragment();
    }

    @Override
    protected void initView(View view) {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner's resting offset is 24dp converted to pixels, e.g. 48px at a density of 2.0.
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setRefreshing(false);
        setupRecyclerViews();
        clickFilter = AppHelper.getInstance();
        // gridCallback supplies the grid's adapter, four-column layout manager and spacing; it is
        // set before initLayout is called.
        mRecyclerLayout.setCallback(gridCallback);
        mRecyclerLayout.initLayout();
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image closes the whole host activity.
                getHostActivity().finish();
            }
        });
    }

    private void setupRecyclerViews() {
        //最热教育列表
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Two vertical columns; items of differing heights fill whichever column is shorter.
        endRecycle.setLayoutManager(mStaggeredGridLayoutManager);
        // Spacing is 10dp converted to pixels, e.g. 20px at a density of 2.0.
        SpacesItemDecoration mSpacesItemDecoration = new SpacesItemDecoration(DensityUtils.dp2px(10.0f));
        endRecycle.addItemDecoration(mSpacesItemDecoration);
        hotAdapter = new StudyHotAdapter(getHostActivity(),endList);
        endRecycle.setAdapter(hotAdapter);
        endRecycle.setNestedScrollingEnabled(true);
        //只保留加载更多
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Ends the load-more indicator after a 2000 ms delay whatever the request does.
                // The page is then raised, so from page 1 the request asks for page 2.
                smartRefreshLayout.finishLoadMore(2000);
                pageIndex += 1;
                loadHotList();
            }
        });
        //历史记录列表

        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getAppContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        // Horizontal, so history items scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        historyRecycle.setLayoutManager(layoutManager);
        historyRecycle.setItemAnimator(new DefaultItemAnimator());
        historyAdapter = new StudyHistoryAdapter(getHostActivity(),historyList);
        historyRecycle.setAdapter(historyAdapter);
        // Nested scrolling is off for the history row but on for the popular list above.
        historyRecycle.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData(View view) {
        // Starts the first load; onResume later triggers the same loads again through onRefresh.
        loadAll();
        //Banner点击
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position is used directly as an index into the parallel lists, so position 2
                // opens UserWebActivity with bannerTitles.get(2) and bannerSkipUrls.get(2). A
                // picture with an empty skip URL opens nothing.
                if (bannerSkipUrls != null && !StringUtils.isEmpty(bannerSkipUrls.get(position))) {
                    UserWebActivity.start(getHostActivity(), bannerTitles.get(position), bannerSkipUrls.get(position));
                }

            }
        });

    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * The three requests run independently and their responses can arrive in any order. The
     * refresh indicator is cleared right after they are queued, not when they finish.
     */
    private void loadAll(){
        loadHistory();
        loadHotList();
        loadBanners();
        swipeRefreshLayout.setRefreshing(false);
    }
    private void loadHistory() {
        //进页面时调取历史记录接口
        getService(StudyApi.class).getHistoryList()
                .enqueue(new MsgCallback<AppListBean<StudyHistoryListBean>>(getHostActivity()) {
            @Override
            public void onSuccess(AppListBean <StudyHistoryListBean> data) {
                // Null data leaves the old items and the row's visibility untouched; an empty list
                // hides the row.
                if (data.getData() == null) {
                    return;
                }
                if (data.getData().size() > 0) {
                    historyRel.setVisibility(View.VISIBLE);
                    historyList.clear();
                    historyList.addAll(data.getData());
                    historyAdapter.notifyDataSetChanged();
                } else {
                    historyRel.setVisibility(View.GONE);
                }
            }
        });
    }
    private void loadHotList(){
        // Captures the page this request is for, because pageIndex may change before the response
        // arrives.
        final int requestPage = pageIndex;
        getService(StudyApi.class).getHotList(pageIndex, 20)
                .enqueue(new MsgCallback<AppListBean <HomeEducationBean.Index03>>(getHostActivity()) {

            @Override
            public void onSuccess(AppListBean<HomeEducationBean.Index03> bean) {
                // A response is dropped only when pageIndex has since fallen below its page. For
                // example, page 3 is pending when a refresh resets pageIndex to 1; since 3 > 1,
                // that response is ignored. An older page arriving after a newer request is still
                // appended.
                if (requestPage > pageIndex) {
                    return;
                }
                // Null or empty data changes nothing, so an empty first page after a refresh keeps
                // the previous items.
                if (bean.getData() != null && bean.getData().size() > 0) {
                    // Page 1 replaces the list; later pages append to it.
                    if (requestPage == 1) {
                        endList.clear();
                    }
                    endList.addAll(bean.getData());
                    hotAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void loadBanners(){
        // One response feeds two views: banner_list goes to the category grid, and picture_list
        // goes to the carousel. Null data leaves both as they were.
        getService(HomeApi.class).getStudyBanner().enqueue(new SilenceCallback<AppBean<StudyBannerBean>>(getHostActivity()) {
            @Override
            public void onSuccess(AppBean <StudyBannerBean> bean) {
                if (bean.getData() != null) {
                    // The grid's state is reset before its new items are set and shown.
                    mRecyclerLayout.resetState();
                    mRecyclerLayout.setListData(bean.getData().getBanner_list());
                    mRecyclerLayout.notifyDataChanged();
                    banner.setImageLoader(new BannerImageLoader());
                    // Each carousel picture stays for 5000 ms before the next one.
                    banner.setDelayTime(5000);
                    //轮播图
                    categoryIds.clear();
                    // All three lists are cleared and refilled in the same loop, so their indexes
                    // stay aligned with the carousel positions.
                    bannerTitles.clear();
                    bannerPicUrls.clear();
                    bannerSkipUrls.clear();
                    for (int i = 0; i < bean.getData().getPicture_list().size(); i++) {
                        bannerSkipUrls.add(bean.getData().getPicture_list().get(i).getSkip_url());
                        bannerTitles.add(bean.getData().getPicture_list().get(i).getTitle());
                        bannerPicUrls.add(bean.getData().getPicture_list().get(i).getPic_url());
                    }
                    // The carousel is given the picture URLs and then started.
                    banner.setImages(bannerPicUrls);
                    banner.start();
                }
            }
        });
    }
    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart, so the carousel does not run while the fragment is stopped.
        banner.stopAutoPlay();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from a screen opened here, resets to page 1 and reloads
        // all three sections.
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    private Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        // Binding runs on the view returned by the base class, which fills every @BindView field.
        unbinder=ButterKnife.bind(this,view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields once the view is gone.
        unbinder.unbind();
    }
    @Override
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }
    @Override
    protected int getContentLayoutId() {
        // Layout that holds every view bound above.
        return R.layout.fragment_m_newhome_study;
    }

    @Override
    public void onRefresh() {
        // Shared by the swipe gesture and onResume; resetting the page first makes loadHotList
        // replace the popular list rather than append to it.
        pageIndex = 1;
        loadAll();
    }
    @OnClick(R.id.Search)
    void onClickThreeEdu() {
        //跳转搜索页
        if (clickFilter.isFastClick()){
            return;
        }
        EduListSearchActivity.start(getContext());
    }
    /**
     * Configures the category grid fed by loadBanners: four columns, 15dp item spacing and 30dp
     * side padding; a tap opens that category's list.
     */
    RecyclerConfig<StudyBannerBean.BannerBean> gridCallback =
            new RecyclerConfig<StudyBannerBean.BannerBean>() {
                @Override
                public LoadMoreAdapter<StudyBannerBean.BannerBean> createAdapter(Context context, List<StudyBannerBean.BannerBean> datas) {
                    return new NewStudyTabAdapter( context,datas);
                }

                @Override
                public RecyclerView.LayoutManager createLayoutManager(Context context) {
                    // Four columns, so eight categories fill two rows.
                    return new GridLayoutManager(context, 4);
                }

                @Override
                public boolean onItemChildLongClick(View view, int position, StudyBannerBean.BannerBean bannerBean,
                                 int viewType, View childView, long childId) {
                    // Returning false leaves long clicks unconsumed.
                    return false;
                }

                @Override
                public boolean onItemLongClick(View view, int position, StudyBannerBean.BannerBean bannerBean, int viewType) {
                    // Returning false leaves long clicks unconsumed.
                    return false;
                }

                @Override
                public void initRecyclerView(RefreshLayout layout, RecyclerView recyclerView, LoadMoreAdapter<StudyBannerBean.BannerBean> adapter) {
                    super.initRecyclerView(layout, recyclerView, adapter);
                    // Top padding and item spacing are 15dp, and side padding is 30dp. At a
                    // density of 2.0, that is 30px and 60px, with no bottom padding.
                    int space = DensityUtils.dp2px(15);
                    int horizontal = DensityUtils.dp2px(30);
                    recyclerView.setPadding(horizontal, space, horizontal, 0);
                    recyclerView.addItemDecoration(new GridSpacingDecoration(space));
                }

                @Override
                public void onItemChildClick(View view, int position, StudyBannerBean.BannerBean bannerBean,
                                int viewType, View childView, long childId) {
                }

                @Override
                public void onItemClick(View view, int position, StudyBannerBean.BannerBean bannerBean, int viewType) {

                    // Uses the same fast-click filter as the search box.
                    if (clickFilter.isFastClick()){
                        return;
                    }

                    // The category's id and name are passed on to ThreeEduListActivity.
                    long category_id = bannerBean.getCategory_id();
                    String tittle = bannerBean.getCategory_name();
                    ThreeEduListActivity.start(getHostActivity(),category_id,tittle);
                    // Refreshes the item that was clicked.
                    mRecyclerLayout.notifyItemChanged(position);
                }
            };
}
