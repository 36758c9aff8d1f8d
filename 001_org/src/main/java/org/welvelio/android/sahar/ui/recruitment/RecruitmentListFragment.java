/*
 * Builds a recruitment screen with an ad banner, two fixed six-row job sections and a paged,
 * filterable job list. initView queues four independent requests: hot jobs, ads, new jobs and the
 * region list. Each response fills only its own views or fields, so they can arrive in any order.
 * The time, amount, area and work-type pickers store their choices in fields, call
 * listLayout.onRefresh and swap the static sections for the list. When the base list asks for a
 * page, createListCall reads all of those fields at once.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cc.velledex.android.basicuse.callback.EventCallback;
import cc.velledex.android.basicuse.utils.DateUtils;
import cc.velledex.android.basicuse.utils.DensityUtils;
import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.OffsetDecoration;
import cc.velledex.android.module.recyclerview.RecyclerLayout;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.basicdata.NewRegionBean;
import org.welvelio.android.sahar.bean.basicdata.RegionBean;
import org.welvelio.android.sahar.bean.common.Tuple;
import org.welvelio.android.sahar.bean.common.Tuple3;
import org.welvelio.android.sahar.bean.recruitment.AdBean;
import org.welvelio.android.sahar.bean.recruitment.NewRecruitmentListBean;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentHotListBean;
import org.welvelio.android.sahar.common.WheelHelper;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.CompanyGroupApi;
import org.welvelio.android.sahar.network.api.PlayRecordApi;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.home.activity.UserWebActivity;
import org.welvelio.android.sahar.ui.recruitment.adapter.NewRecruitmentListAdapter;
import org.welvelio.android.sahar.util.AppHelper;
import org.welvelio.android.sahar.view.BannerImageLoader;

import retrofit2.Call;

/**
 * The list rows are NewRecruitmentListBean items. Each page comes from the call built in
 * createListCall and is rendered by the adapter from createAdapter.
 */
public class RecruitmentListFragment extends BaseListFragment<NewRecruitmentListBean> {
    private final static String TAG = "RecruitmentListFragment";
    /**
     * Filled only by the region list response in initView. showAreaPicker builds its option names
     * in this list's order, so a picked position indexes straight back into it to get the area
     * code.
     */
    private ArrayList<RegionBean> regions = new ArrayList<>();
    private ArrayList<NewRegionBean> newRegions = new ArrayList<>();
    private ArrayList<NewRegionBean> newRegionsCache = new ArrayList<>();
    /**
     * TestLin holds the banner and the hot and new sections and is visible at start.
     * RecyclerLayout stays hidden until a filter or an accepted activity result swaps the two.
     */
    @BindView(R.id.Test_lin)
    LinearLayout TestLin;
    @BindView(R.id.RecyclerLayout)
    RecyclerLayout RecyclerLayout;
    @BindView(R.id.top_lin)
    LinearLayout topLin;
    @BindView(R.id.Time)
    TextView vTime;
    @BindView(R.id.Amt)
    TextView vAmt;
    @BindView(R.id.Area)
    TextView vArea;
    @BindView(R.id.WorkType)
    TextView vWorkType;
    /**
     * bannerImageUrls, bannerTitles and bannerLinks are parallel lists filled by the ads response.
     * One banner position indexes all three.
     */
    final List<String> bannerImageUrls = new ArrayList<>();
    final List<Integer> itemIds = new ArrayList<>();
    final List<String> bannerTitles = new ArrayList<>();
    final List<String> bannerLinks = new ArrayList<>();
    final List<String> extraTags = new ArrayList<>();
    final List<Integer> extraCodes = new ArrayList<>();
    final List<String> extraNames = new ArrayList<>();
    final List<String> extraValues = new ArrayList<>();
    @BindView(R.id.banner)
    Banner banner;

    /**
     * The six hot_* row groups are written by fillHotList from response indexes 0 to 5 in order.
     */
    @BindView(R.id.hot_first_lin)
    LinearLayout hotFirstLin;
    @BindView(R.id.hot_first_title)
    TextView hotFirstTitle;
    @BindView(R.id.hot_first_money)
    TextView hotFirstMoney;
    @BindView(R.id.hot_first_company)
    TextView hotFirstCompany;
    @BindView(R.id.hot_first_area)
    TextView hotFirstArea;
    @BindView(R.id.hot_second_lin)
    LinearLayout hotSecondLin;
    @BindView(R.id.hot_second_title)
    TextView hotSecondTitle;
    @BindView(R.id.hot_second_money)
    TextView hotSecondMoney;
    @BindView(R.id.hot_second_company)
    TextView hotSecondCompany;
    @BindView(R.id.hot_second_area)
    TextView hotSecondArea;
    @BindView(R.id.hot_three_lin)
    LinearLayout hotThreeLin;
    @BindView(R.id.hot_three_title)
    TextView hotThreeTitle;
    @BindView(R.id.hot_three_money)
    TextView hotThreeMoney;
    @BindView(R.id.hot_three_company)
    TextView hotThreeCompany;
    @BindView(R.id.hot_three_area)
    TextView hotThreeArea;
    @BindView(R.id.hot_four_lin)
    LinearLayout hotFourLin;
    @BindView(R.id.hot_four_title)
    TextView hotFourTitle;
    @BindView(R.id.hot_four_money)
    TextView hotFourMoney;
    @BindView(R.id.hot_four_company)
    TextView hotFourCompany;
    @BindView(R.id.hot_four_area)
    TextView hotFourArea;
    @BindView(R.id.hot_five_lin)
    LinearLayout hotFiveLin;
    @BindView(R.id.hot_five_title)
    TextView hotFiveTitle;
    @BindView(R.id.hot_five_money)
    TextView hotFiveMoney;
    @BindView(R.id.hot_five_company)
    TextView hotFiveCompany;
    @BindView(R.id.hot_five_area)
    TextView hotFiveArea;
    @BindView(R.id.hot_six_lin)
    LinearLayout hotSixLin;
    @BindView(R.id.hot_six_title)
    TextView hotSixTitle;
    @BindView(R.id.hot_six_money)
    TextView hotSixMoney;
    @BindView(R.id.hot_six_company)
    TextView hotSixCompany;
    @BindView(R.id.hot_six_area)
    TextView hotSixArea;
    /**
     * The six new_* row groups are written by fillNewList from response indexes 0 to 5 in the same
     * way.
     */
    @BindView(R.id.new_first_lin)
    LinearLayout newFirstLin;
    @BindView(R.id.new_first_title)
    TextView newFirstTitle;
    @BindView(R.id.new_first_money)
    TextView newFirstMoney;
    @BindView(R.id.new_first_company)
    TextView newFirstCompany;
    @BindView(R.id.new_first_area)
    TextView newFirstArea;
    @BindView(R.id.new_second_lin)
    LinearLayout newSecondLin;
    @BindView(R.id.new_second_title)
    TextView newSecondTitle;
    @BindView(R.id.new_second_money)
    TextView newSecondMoney;
    @BindView(R.id.new_second_company)
    TextView newSecondCompany;
    @BindView(R.id.new_second_area)
    TextView newSecondArea;
    @BindView(R.id.new_three_lin)
    LinearLayout newThreeLin;
    @BindView(R.id.new_three_title)
    TextView newThreeTitle;
    @BindView(R.id.new_three_money)
    TextView newThreeMoney;
    @BindView(R.id.new_three_company)
    TextView newThreeCompany;
    @BindView(R.id.new_three_area)
    TextView newThreeArea;
    @BindView(R.id.new_four_lin)
    LinearLayout newFourLin;
    @BindView(R.id.new_four_title)
    TextView newFourTitle;
    @BindView(R.id.new_four_money)
    TextView newFourMoney;
    @BindView(R.id.new_four_company)
    TextView newFourCompany;
    @BindView(R.id.new_four_area)
    TextView newFourArea;
    @BindView(R.id.new_five_lin)
    LinearLayout newFiveLin;
    @BindView(R.id.new_five_title)
    TextView newFiveTitle;
    @BindView(R.id.new_five_money)
    TextView newFiveMoney;
    @BindView(R.id.new_five_company)
    TextView newFiveCompany;
    @BindView(R.id.new_five_area)
    TextView newFiveArea;
    @BindView(R.id.new_six_lin)
    LinearLayout newSixLin;
    @BindView(R.id.new_six_title)
    TextView newSixTitle;
    @BindView(R.id.new_six_money)
    TextView newSixMoney;
    @BindView(R.id.new_six_company)
    TextView newSixCompany;
    @BindView(R.id.new_six_area)
    TextView newSixArea;
    @BindView(R.id.bottom_lin)
    LinearLayout bottomLin;
    @BindView(R.id.nestedscrollview)
    NestedScrollView nestedscrollview;

    /**
     * Attaches an empty argument bundle. Nothing in this class reads arguments back.
     */
    public static RecruitmentListFragment newInstance() {
        Bundle args = new Bundle();
        RecruitmentListFragment fragment = new RecruitmentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The filter state stays null until the matching picker sets it, and createListCall passes it
     * on unchanged, so an unset filter goes out as null. rangeMin and rangeMax are set only for
     * amount type 1, and altRangeMin and altRangeMax only for type 2.
     */
    private Date startDate, endDate;
    private Integer amtType, sortType;
    private Double rangeMin, rangeMax, altRangeMin, altRangeMax;
    private String provinceCode, cityCode, areaCode;
    private long userId;
    /**
     * Used only in onItemClick to drop rapid repeat taps.
     */
    private AppHelper clickGuard;

    /**
     * The base fragment inflates this layout. The bound views below must exist in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_recruitment__recruitment_list;
    }

    /**
     * Assigned in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Queues the four requests without waiting for any of them, sets the banner click listener,
     * shows the static sections, and then runs the base setup.
     */
    @Override
    protected void initView(View parent) {
        clickGuard = AppHelper.getInstance();
        userId= UserSession.getUserId();
        // This hot section request passes "1". The section is filled only when at least six
        // entries arrive; with fewer, the rows keep their layout defaults. Entries past the sixth
        // are ignored.
        createApi(PlayRecordApi.class).getHotRecruitments("1").enqueue(new MsgCallback<AppListBean<RecruitmentHotListBean>>(getHostContext()) {
            @Override
            public void onSuccess(final AppListBean<RecruitmentHotListBean> resp) {
                if (resp.getData() != null && resp.getData().size() >= 6) {
                    fillHotList(resp.getData());
                }
            }
        });
        // A null or empty ad list leaves the banner unconfigured and unstarted, and the three
        // banner lists keep whatever they held.
        createApi(PlayRecordApi.class).getAds().enqueue(new MsgCallback<AppListBean<AdBean>>(getHostContext()) {
            @Override
            public void onSuccess(AppListBean<AdBean> resp) {
                // The three banner lists are appended in step, one entry each per ad, so index i
                // points to the same ad in all of them. They are cleared first, so a second
                // successful response replaces the first.
                if (resp.getData()!=null && resp.getData().size()>0) {
                    bannerImageUrls.clear();
                    bannerTitles.clear();
                    bannerLinks.clear();
                    for (int i = 0; i < resp.getData().size(); i++) {
                        bannerImageUrls.add(resp.getData().get(i).getPic_url());
                        bannerTitles.add(resp.getData().get(i).getTitle());
                        bannerLinks.add(resp.getData().get(i).getRedirect_url());
                    }
                    //设置图片加载器
                    banner.setImageLoader(new BannerImageLoader());
                    //设置轮播时间
                    banner.setDelayTime(5000);
                    //设置图片集合
                    banner.setImages(bannerImageUrls);
                    //banner设置方法全部调用完毕时最后调用
                    banner.start();
                }
            }
        });
        // The listener is set before any ads arrive. The index i is the banner position, which
        // matches bannerLinks and bannerTitles because all three lists are filled in the same loop
        // as the images.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                // A link equal to the empty string opens nothing. Any other link opens the web
                // page with that ad's title.
                if (!bannerLinks.get(i).equals(""))
                    UserWebActivity.start(getHostContext(), bannerTitles.get(i),bannerLinks.get(i));
            }
        });

        // This second request passes "2" and fills the new section under the same rule of at least
        // six entries.
        createApi(PlayRecordApi.class).getHotRecruitments("2").enqueue(new MsgCallback<AppListBean<RecruitmentHotListBean>>(getHostContext()) {
            @Override
            public void onSuccess(AppListBean<RecruitmentHotListBean> resp) {
                if (resp.getData() != null && resp.getData().size() >= 6) {
                    fillNewList(resp.getData());
                }
            }
        });

        // Start state: the list is hidden and the static sections are shown. Every filter handler
        // below reverses this.
        RecyclerLayout.setVisibility(View.GONE);
        TestLin.setVisibility(View.VISIBLE);
        // The region list is fetched once. It is cleared before adding, so a repeat response
        // replaces the old one instead of growing the list. With null data, regions stays empty
        // and the area picker has no options.
        createApi(CompanyGroupApi.class).getRegionList("330300").enqueue(new MsgCallback<AppListBean<RegionBean>>(getHostContext()) {
            @Override
            public void onSuccess(AppListBean<RegionBean> resp) {
                regions.clear();
                if (resp.getData() != null)
                    regions.addAll(resp.getData());

            }
        });
        super.initView(parent);
    }

    /**
     * The caller has already checked for at least six entries. Each row's click listener captures
     * items and opens the details for that row's own index, so row 3 opens items.get(2).getId(). A
     * second call rebinds every row to the new list.
     */
    private void fillHotList(final List<RecruitmentHotListBean> items) {
        hotFirstLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecruitmentDetailsActivity.start(getHostContext(),items.get(0).getId());
            }
        });
        hotFirstTitle.setText(items.get(0).getTitle());
        hotFirstMoney.setText(items.get(0).getAmt_text());
        hotFirstCompany.setText(items.get(0).getCompany_name());
        hotFirstArea.setText(items.get(0).getAddress());
        hotSecondTitle.setText(items.get(1).getTitle());
        hotSecondMoney.setText(items.get(1).getAmt_text());
        hotSecondCompany.setText(items.get(1).getCompany_name());
        hotSecondArea.setText(items.get(1).getAddress());
        hotSecondLin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RecruitmentDetailsActivity.start(getHostContext(),items.get(1).getId());
            }
        });
        hotThreeTitle.setText(items.get(2).getTitle());
        hotThreeMoney.setText(items.get(2).getAmt_text());
        hotThreeCompany.setText(items.get(2).getCompany_name());
        hotThreeArea.setText(items.get(2).getAddress());
        hotThreeLin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RecruitmentDetailsActivity.start(getHostContext(),items.get(2).getId());
            }
        });
        hotFourTitle.setText(items.get(3).getTitle());
        hotFourMoney.setText(items.get(3).getAmt_text());
        hotFourCompany.setText(items.get(3).getCompany_name());
        hotFourArea.setText(items.get(3).getAddress());
        hotFourLin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RecruitmentDetailsActivity.start(getHostContext(),items.get(3).getId());
            }
        });
        hotFiveTitle.setText(items.get(4).getTitle());
        hotFiveMoney.setText(items.get(4).getAmt_text());
        hotFiveCompany.setText(items.get(4).getCompany_name());
        hotFiveArea.setText(items.get(4).getAddress());
        hotFiveLin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RecruitmentDetailsActivity.start(getHostContext(),items.get(4).getId());
            }
        });
        hotSixTitle.setText(items.get(5).getTitle());
        hotSixMoney.setText(items.get(5).getAmt_text());
        hotSixCompany.setText(items.get(5).getCompany_name());
        hotSixArea.setText(items.get(5).getAddress());
        hotSixLin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RecruitmentDetailsActivity.start(getHostContext(),items.get(5).getId());
            }
        });
    }

    /**
     * Same pattern as fillHotList for the new section. Rows 1 to 6 show indexes 0 to 5, and each
     * row's click opens the details for its own entry.
     */
    private void fillNewList(final List<RecruitmentHotListBean> items) {
        newFirstTitle.setText(items.get(0).getTitle());
        newFirstMoney.setText(items.get(0).getAmt_text());
        newFirstCompany.setText(items.get(0).getCompany_name());
        newFirstArea.setText(items.get(0).getAddress());
        newFirstLin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RecruitmentDetailsActivity.start(getHostContext(),items.get(0).getId());
            }
        });
        newSecondTitle.setText(items.get(1).getTitle());
        newSecondMoney.setText(items.get(1).getAmt_text());
        newSecondCompany.setText(items.get(1).getCompany_name());
        newSecondArea.setText(items.get(1).getAddress());
        newSecondLin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RecruitmentDetailsActivity.start(getHostContext(),items.get(1).getId());
            }
        });
        newThreeTitle.setText(items.get(2).getTitle());
        newThreeMoney.setText(items.get(2).getAmt_text());
        newThreeCompany.setText(items.get(2).getCompany_name());
        newThreeArea.setText(items.get(2).getAddress());
        newThreeLin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RecruitmentDetailsActivity.start(getHostContext(),items.get(2).getId());
            }
        });
        newFourTitle.setText(items.get(3).getTitle());
        newFourMoney.setText(items.get(3).getAmt_text());
        newFourCompany.setText(items.get(3).getCompany_name());
        newFourArea.setText(items.get(3).getAddress());
        newFourLin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RecruitmentDetailsActivity.start(getHostContext(),items.get(3).getId());
            }
        });
        newFiveTitle.setText(items.get(4).getTitle());
        newFiveMoney.setText(items.get(4).getAmt_text());
        newFiveCompany.setText(items.get(4).getCompany_name());
        newFiveArea.setText(items.get(4).getAddress());
        newFiveLin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RecruitmentDetailsActivity.start(getHostContext(),items.get(4).getId());
            }
        });
        newSixTitle.setText(items.get(5).getTitle());
        newSixMoney.setText(items.get(5).getAmt_text());
        newSixCompany.setText(items.get(5).getCompany_name());
        newSixArea.setText(items.get(5).getAddress());
        newSixLin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RecruitmentDetailsActivity.start(getHostContext(),items.get(5).getId());
            }
        });
    }

    /**
     * The list is a plain vertical linear layout.
     */
    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }


    /**
     * Calls the base setup first, then adds padding. With dpToPx(12) as lr and dpToPx(10) as xy,
     * the list gets 12dp on the left and right, 10dp at the bottom and none at the top.
     */
    @Override
    public void setupRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<NewRecruitmentListBean> adapter) {
        super.setupRecyclerView(refreshLayout, recyclerView, adapter);
        int xy = DensityUtils.dpToPx(10.0F);
        int lr = DensityUtils.dpToPx(12.0F);
        recyclerView.setPadding(lr, 0, lr, xy);
        recyclerView.addItemDecoration(new OffsetDecoration(1));
    }

    /**
     * Forces isLoadMoreEnabled to true, so the base list always offers to load the next page.
     */
    @Override
    public LoadMoreAdapter<NewRecruitmentListBean> createAdapter(Context mContext, List<NewRecruitmentListBean> data) {
        return new NewRecruitmentListAdapter(mContext, data) {
            @Override
            public boolean isLoadMoreEnabled() {
                return true;
            }
        };
    }

    /**
     * Builds one page request from the current filter fields. The work type string starts as the
     * first dialog title. It changes to the third title if flag 2 or 3 is set, then to the fifth
     * title if flag 4 or 5 is set, and the later check wins.
     */
    @Override
    public Call<? extends BaseListBean<NewRecruitmentListBean>> createListCall() {
        String workType = "木工";
        if ((workTypeChecked[2]&&workTypeChecked[2])||workTypeChecked[2]||workTypeChecked[3]){workType = "大工";}
        // Worked example: with the default all-true flags, both checks pass and the fifth title is
        // sent. With only flags 0 and 1 set, neither check passes and the first title stays.
        if ((workTypeChecked[4]&&workTypeChecked[5])||workTypeChecked[4]||workTypeChecked[5]){workType = "普工";}
        // Amount type 2 sends the alt range. Any other type sends rangeMin and rangeMax, which are
        // null unless the type was 1, so type null sends two null bounds.
        boolean daily = amtType != null && amtType == 2;
        // The page number sent is the pager index plus one. The page size is the pager number.
        return createApi(PlayRecordApi.class).getRecruitmentList(workType, DateUtils.format(startDate, "yyyy-MM-dd"), DateUtils.format(endDate, "yyyy-MM-dd"),
                amtType, daily ? altRangeMin : rangeMin, daily ? altRangeMax : rangeMax, provinceCode, cityCode, areaCode,
                listLayout.getPagerIndex() + 1, listLayout.getPagerNumber());
    }

    /**
     * Lets the base class handle the click first, then opens the details only for taps on a row's
     * content_view.
     */
    @Override
    public void onItemClick(View parent, int position, NewRecruitmentListBean item, int type, View child, long id) {
        super.onItemClick(parent, position, item, type, child, id);
        // The fast-click check comes after super, so the base handling still runs for a tap that
        // is dropped here.
        if (clickGuard.isFastClick())return;
        if (id == R.id.content_view) {
            RecruitmentDetailsActivity.start(getHostContext(), item.getId());
        }
    }

    /**
     * A tap on the area label opens the region picker.
     */
    @OnClick(R.id.Area)
    public void onVAreaClicked() {
        showAreaPicker();
    }

    /**
     * The picker lists the region names loaded in initView. If it opens before that response, it
     * shows no options.
     */
    private void showAreaPicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getHostContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Guards against an empty region list or a position outside it, for example
                // options1 = 0 when regions is empty. In that case no codes change and no refresh
                // happens.
                if (options1 < 0 || options1 >= regions.size()) return;
                // The province and city codes are fixed constants, and only the area code comes
                // from the pick. All three are set before onRefresh, so the next createListCall
                // sends them.
                provinceCode="330000";
                cityCode="330300";
                areaCode = regions.get(options1).getCode();
                listLayout.onRefresh();
                TestLin.setVisibility(View.GONE);
                RecyclerLayout.setVisibility(View.VISIBLE);
            }
        }).setTitleText("区域选择")
              .setDecorView((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content))
              .setContentTextSize(20)
              .setSubmitColor(getResources().getColor(R.color.my_main_end))
                .setCancelColor(getResources().getColor(R.color.my_main_end))
                .setTextColorCenter(Color.BLACK)
              .build();
        // Names are rebuilt from regions each time the picker opens, so the picker positions
        // always match the current list.
        List<String> regionNames = new ArrayList<>();
        for (int i = 0; i < regions.size(); i++) {
            regionNames.add(regions.get(i).getName());
        }
        pvOptions.setPicker(regionNames);
        pvOptions.show();
    }

    /**
     * Opens the date range picker. The callback casts its event to a pair of dates.
     */
    @OnClick(R.id.Time)
    public void onVTimeClicked() {
        WheelHelper.showDateRangePicker(getHostContext(), new EventCallback() {
            @Override
            public void onEvent(Object event) {
                onDatesSelected((Tuple<Date, Date>) event);
            }

            // Both dates are stored before the refresh, so the request formats them as
            // year-month-day. Until a range is picked, both stay null.
            public void onDatesSelected(Tuple<Date, Date> dates) {
                startDate = dates.Item1;
                endDate = dates.Item2;
                listLayout.onRefresh();
                TestLin.setVisibility(View.GONE);
                RecyclerLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Opens the amount picker. The callback casts its event to a type and two bounds.
     */
    @OnClick(R.id.Amt)
    public void onVAmtClicked() {
        WheelHelper.showAmountPicker(getHostContext(), new EventCallback() {
            @Override
            public void onEvent(Object event) {
                onAmountSelected((Tuple3<Integer, Double, Double>) event);
            }

            public void onAmountSelected(Tuple3<Integer, Double, Double> event) {
                // All four bounds are cleared first, so switching between types leaves no stale
                // bounds. A type other than 1 or 2 leaves them all null. Example: type 2 with
                // bounds 100 and 300 sets the alt range to 100 and 300, and createListCall sends
                // that pair.
                rangeMin = null;
                rangeMax = null;
                altRangeMin = null;
                altRangeMax = null;
                amtType = event.Item1;
                if (amtType != null) {
                    if (amtType == 1) {
                        rangeMin = event.Item2;
                        rangeMax = event.Item3;
                    } else if (amtType == 2) {
                        altRangeMin = event.Item2;
                        altRangeMax = event.Item3;
                    }
                }
                listLayout.onRefresh();
                TestLin.setVisibility(View.GONE);
                RecyclerLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * One flag per work type title, in the dialog's title order. All six start true.
     * createListCall reads flags 2 to 5 to choose the work type string.
     */
    boolean[] workTypeChecked = new boolean[]{true, true, true, true, true,true};

    /**
     * Values are copied into the existing array instead of replacing it. checked must be at least
     * as long as workTypeChecked.
     */
    private void applyWorkTypes(boolean[] checked) {
        for (int i = 0; i < workTypeChecked.length; i++)
            workTypeChecked[i] = checked[i];
        // After the new flags are copied in, the list reloads and replaces the static sections.
        listLayout.onRefresh();
        TestLin.setVisibility(View.GONE);
        RecyclerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog edits a copy of the flags. Cancel therefore leaves the active filter unchanged,
     * and only the All and OK buttons copy the edits back through applyWorkTypes.
     */
    @OnClick(R.id.WorkType)
    public void onVWorkTypeClicked() {
        // The title order must match the flag indexes that createListCall tests.
        final String[] titles= new String[]{"木工","泥工","大工","小工","普工","特种工"};
        final boolean[] checked = new boolean[workTypeChecked.length];
        for (int i = 0; i < checked.length; i++)
            checked[i] = workTypeChecked[i];
        new AlertDialog.Builder(getHostContext())
                .setTitle("请选择用工类型")
                .setMultiChoiceItems(titles, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                        // Ignores any position outside the copy's bounds.
                        if (which >= 0 && which < checked.length)
                            checked[which] = isChecked;
                    }
                })
                .setNeutralButton("全部", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // All marks every copy flag true and applies it at once, whatever boxes
                        // were toggled before.
                        for (int i = 0; i < checked.length; i++)
                            checked[i] = true;

                        applyWorkTypes(checked);
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK applies the copy exactly as the user left it.
                        applyWorkTypes(checked);
                    }
                }).show();
    }

    /**
     * Results that are not RESULT_OK are ignored. Only request codes 12000 and 12100 reload the
     * list and switch to it; any other code does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 12000:
            case 12100:
                listLayout.onRefresh();
                TestLin.setVisibility(View.GONE);
                RecyclerLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Binds the annotated fields to the view the base class created and keeps the unbinder for
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * The base teardown runs first, then the bound view fields are released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
