/*
 * Builds the games tab: a four-slide banner that scrolls itself, a horizontal strip of promoted
 * games, a horizontal strip of the newest games, and a vertical game list. All of them are fed
 * from one list of games that comes from a shared cache or a network load. Tabs, category chips
 * and a debounced search box each change one filter field and then call refreshContent. That
 * method rebuilds the three derived lists from allItems and notifies their adapters. The header
 * view is inflated once and served as row 0 of the page RecyclerView by HeaderRowAdapter, which
 * hands the other rows to GameRowAdapter. Network loads run at most once per twelve seconds unless
 * the user pulls to refresh, and launching a game first requires real-name verification.
 */
package com.zenrifen.chuangye;

import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import network.ApiService;
import app.network.RetrofitClient;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 游戏 Tab：横幅、推荐、新鲜出炉与游戏列表
 */
public class GamesFragment extends Fragment {

    /**
     * Pairs of category key and display label. The key becomes the chip tag and the value of
     * category, and the label is passed to matchesCategory and returned by categoryLabel. Chips
     * are created in this array's order.
     */
    public static final String[][] CATEGORIES = {
            {"all", "全部"},
            {"casual", "休闲"},
            {"puzzle", "益智"},
            {"action", "动作"},
            {"sim", "模拟经营"},
            {"edu", "教育"},
            {"other", "其他"}
    };

    public SwipeRefreshLayout refreshLayout;
    public ProgressBar loadingBar;
    public TextView emptyView;
    public View header;
    public ViewPager bannerPager;
    public View featureSection;
    public View freshSection;
    public View moreSection;
    public View chipScroll;
    public EditText searchInput;
    /**
     * Parallel lists filled by setupTab in call order, so index i in tabViews and in tabIndicators
     * belongs to the same tab. updateTabStyles walks both lists by that shared index.
     */
    public final List<TextView> tabViews = new ArrayList<>();
    public final List<View> tabIndicators = new ArrayList<>();
    public final List<TextView> chipViews = new ArrayList<>();

    public FeatureAdapter featureAdapter;
    public FreshAdapter freshAdapter;
    public GameRowAdapter rowAdapter;
    public HeaderRowAdapter concatAdapter;

    /**
     * allItems holds the whole list from the last load or the cache. The other three lists are
     * cleared and refilled from it in refreshContent, and the adapters read them directly by
     * position, so each refill is followed by notifyDataSetChanged.
     */
    public final List<Game.Item> allItems = new ArrayList<>();
    public final List<Game.Item> promotedItems = new ArrayList<>();
    public final List<Game.Item> topItems = new ArrayList<>();
    public final List<Game.Item> rowItems = new ArrayList<>();

    /**
     * One of rec, new, hot or mine, compared against the tags that setupTab puts on the tab texts.
     */
    public String sortMode = "rec";
    public String category = "all";
    public String keyword = "";
    /**
     * loaded stays false until the cache is seeded or a load finishes, and while it is false
     * refreshContent hides every section. lastLoadTime is an elapsedRealtime stamp that fetchGames
     * uses to throttle loads.
     */
    public boolean loaded;
    public long lastLoadTime;
    /**
     * Set the first time ensureConsent starts the real-name check, so this fragment instance asks
     * only once.
     */
    public boolean consentShown;

    /**
     * Search reruns 80 ms after the last edit, and a silent reload happens at most every 12 s
     * unless forced.
     */
    private static final long SEARCH_DEBOUNCE_MS = 80L;
    private static final long GAME_SILENT_REFRESH_MS = 12000L;
    /**
     * Posted on the search box with a delay so that a burst of keystrokes produces a single
     * rebuild.
     */
    public final Runnable searchTask = this::refreshContent;
    /**
     * Moves the banner forward one page, wrapping at the end, then reposts itself after 4 s. With
     * 4 pages and the current page at 3, (3 + 1) % 4 gives 0.
     */
    public final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the loop until startAutoScroll or the page listener
            // posts it again.
            if (bannerPager == null || !isAdded() || isHidden() || !isResumed()) return;
            int count = bannerPager.getAdapter() == null ? 0 : bannerPager.getAdapter().getCount();
            // With fewer than two pages there is nothing to rotate.
            if (count < 2) return;
            bannerPager.setCurrentItem((bannerPager.getCurrentItem() + 1) % count, true);
            bannerPager.postDelayed(this, 4000);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_games, container, false);
        // Applies the top inset to the root so the content clears the status bar area.
        ImmersiveBarHelper.applyTopInsetListener(root);

        // The header is inflated with no parent. HeaderRowAdapter attaches it later as row 0 of
        // the page list, so every header lookup below goes through header rather than root.
        header = inflater.inflate(R.layout.include_games_header, null, false);
        View bannerRoot = header.findViewById(R.id.game_banner);
        // Clips the banner to the shape of its background so the pages follow its corners.
        bannerRoot.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        bannerRoot.setClipToOutline(true);
        setupBanner();

        refreshLayout = root.findViewById(R.id.game_refresh);
        loadingBar = root.findViewById(R.id.game_loading);
        emptyView = header.findViewById(R.id.game_empty);
        featureSection = header.findViewById(R.id.game_section_feature);
        freshSection = header.findViewById(R.id.game_section_fresh);
        moreSection = header.findViewById(R.id.game_section_more);
        chipScroll = header.findViewById(R.id.game_chip_scroll);
        searchInput = header.findViewById(R.id.game_search);

        refreshLayout.setColorSchemeColors(0xFF0BB789);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        // The four calls fix the tab order, and that order defines the indices in tabViews and
        // tabIndicators.
        setupTab(header, R.id.game_tab_rec, R.id.game_tab_rec_text, R.id.game_tab_rec_bar, "rec");
        setupTab(header, R.id.game_tab_new, R.id.game_tab_new_text, R.id.game_tab_new_bar, "new");
        setupTab(header, R.id.game_tab_hot, R.id.game_tab_hot_text, R.id.game_tab_hot_bar, "hot");
        setupTab(header, R.id.game_tab_mine, R.id.game_tab_mine_text, R.id.game_tab_mine_bar, "mine");
        updateTabStyles();

        // 推荐游戏横向滑动
        RecyclerView featureList = header.findViewById(R.id.game_feature_list);
        featureAdapter = new FeatureAdapter();
        LinearLayoutManager fm = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        featureList.setLayoutManager(fm);
        featureList.setHasFixedSize(true);
        featureList.setNestedScrollingEnabled(false);
        // With no item animator, notifyDataSetChanged redraws rows in place without change
        // animations.
        featureList.setItemAnimator(null);
        featureList.setItemViewCacheSize(6);
        featureList.setAdapter(featureAdapter);

        // 新鲜出炉横向滑动
        RecyclerView freshList = header.findViewById(R.id.game_fresh_list);
        freshAdapter = new FreshAdapter();
        LinearLayoutManager sm = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        freshList.setLayoutManager(sm);
        freshList.setHasFixedSize(true);
        freshList.setNestedScrollingEnabled(false);
        freshList.setItemAnimator(null);
        freshList.setItemViewCacheSize(8);
        freshList.setAdapter(freshAdapter);

        // rowAdapter is never set on a RecyclerView. concatAdapter calls it only to create row
        // holders and to bind rows at a shifted position.
        rowAdapter = new GameRowAdapter();
        concatAdapter = new HeaderRowAdapter();
        RecyclerView pageList = root.findViewById(R.id.game_page);
        pageList.setLayoutManager(new LinearLayoutManager(requireContext()));
        pageList.setHasFixedSize(true);
        pageList.setItemAnimator(null);
        pageList.setItemViewCacheSize(12);
        pageList.setAdapter(concatAdapter);

        buildChips(header.findViewById(R.id.game_chips));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                // The keyword is trimmed, so spaces alone count as an empty search.
                keyword = s == null ? "" : s.toString().trim();
                // 搜索关键词变化后用轻量防抖
                searchInput.removeCallbacks(searchTask);
                searchInput.postDelayed(searchTask, SEARCH_DEBOUNCE_MS);
            }
        });

        // Seeds the list from the shared cache. Setting lastLoadTime here means the loadGames call
        // just below, and an onResume within 12 s, are skipped by the throttle, so the cached list
        // is shown without a fetch.
        Game.ListResult cachedGames = HomeDataCache.getGameList();
        if (cachedGames != null && cachedGames.getItems() != null && allItems.isEmpty()) {
            allItems.addAll(cachedGames.getItems());
            loaded = true;
            lastLoadTime = SystemClock.elapsedRealtime();
        }
        // Renders once before any network result, from the cache or in the not-loaded state.
        refreshContent();
        loadGames();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs for a hidden fragment, so the visibility check keeps loading, consent
        // and scrolling off while it is hidden.
        if (isAdded() && !isHidden()) {
            loadGames();
            ensureConsent();
            startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        stopAutoScroll();
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopAutoScroll();
        } else if (isAdded()) {
            loadGames();
            ensureConsent();
            startAutoScroll();
        }
    }

    /**
     * Needs header to be inflated first. It wires the four banner pages and the page listener that
     * drives the dots and restarts the timer.
     */
    public final void setupBanner() {
        bannerPager = header.findViewById(R.id.game_banner_pager);
        if (bannerPager == null) return;
        bannerPager.setAdapter(new PagerAdapter() {
            // The count is fixed at four. Position 0 to 3 picks the layout and the click handlers
            // below, and every layout must contain banner_action.
            @Override public int getCount() { return 4; }
            @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }
            @NonNull @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                int layoutRes = position == 0 ? R.layout.item_game_banner_page
                        : position == 1 ? R.layout.item_game_banner_earn
                        : position == 2 ? R.layout.item_game_banner_pond : R.layout.item_game_banner_drama;
                View slide = LayoutInflater.from(container.getContext()).inflate(layoutRes, container, false);
                TextView action = slide.findViewById(R.id.banner_action);
                if (position == 0) {
                    // Slide 0 starts a project upload and passes loadGames as the callback to run
                    // afterwards.
                    action.setOnClickListener(v -> ProjectActions.pickProjectForUpload(
                            GamesFragment.this, GamesFragment.this::loadGames));
                } else if (position == 1) {
                    slide.setOnClickListener(v -> openHiddenBoard());
                    action.setOnClickListener(v -> launchEarnItem());
                } else if (position == 2) {
                    slide.setOnClickListener(v -> openDaily());
                    action.setOnClickListener(v -> openDaily());
                } else {
                    slide.setOnClickListener(v -> openDrama());
                    action.setOnClickListener(v -> openDrama());
                }
                // ViewPager uses the returned view as the page key, which is why isViewFromObject
                // compares by identity and destroyItem removes that same view.
                container.addView(slide);
                return slide;
            }
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        bannerPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                updateBannerDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (bannerPager == null) return;
                bannerPager.removeCallbacks(autoScrollTask);
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    bannerPager.postDelayed(autoScrollTask, 4000);
                }
            }
        });
        // Draws the dots for the first page, because onPageSelected does not fire for the initial
        // page.
        updateBannerDots(0);
    }

    public final void startAutoScroll() {
        if (bannerPager == null) return;
        // Removing before posting keeps a single auto-scroll loop when onResume and
        // onHiddenChanged both call this.
        bannerPager.removeCallbacks(autoScrollTask);
        bannerPager.postDelayed(autoScrollTask, 4000);
    }

    public final void stopAutoScroll() {
        if (bannerPager != null) {
            bannerPager.removeCallbacks(autoScrollTask);
        }
    }

    /**
     * The active dot becomes a 12 dp bar and the others 4 dp squares, all 4 dp high. At density 3
     * that gives 36 px against 12 px, with a height of 12 px.
     */
    public final void updateBannerDots(int activeIndex) {
        if (header == null) return;
        LinearLayout dots = header.findViewById(R.id.game_banner_dots);
        if (dots == null) return;
        float density = dots.getResources().getDisplayMetrics().density;
        // Slide 0 uses the base dot drawables, and slides 1 to 3 use the light variants.
        boolean onLightSlide = activeIndex != 0;
        int activeRes = onLightSlide ? R.drawable.bg_banner_dot_on_light : R.drawable.bg_banner_dot_on;
        int inactiveRes = onLightSlide ? R.drawable.bg_banner_dot_light : R.drawable.bg_banner_dot;
        for (int i = 0; i < dots.getChildCount(); i++) {
            View dot = dots.getChildAt(i);
            dot.setBackgroundResource(i == activeIndex ? activeRes : inactiveRes);
            ViewGroup.LayoutParams lp = dot.getLayoutParams();
            lp.width = Math.round((i == activeIndex ? 12 : 4) * density);
            lp.height = Math.round(4 * density);
            dot.setLayoutParams(lp);
        }
    }

    public final void openHiddenBoard() {
        if (!isAdded()) return;
        // Opens the board with the extra mode set to share.
        startActivity(new Intent(requireContext(), HiddenBoardActivity.class)
                .putExtra("mode", "share"));
    }

    public final void openDrama() {
        if (!isAdded()) return;
        startActivity(new Intent(requireContext(), DramaActivity.class));
    }

    public final void openDaily() {
        if (!isAdded()) return;
        startActivity(new Intent(requireContext(), DailyActivity.class));
    }

    /**
     * Stores the mode as the text's tag, and updateTabStyles matches sortMode against that tag.
     */
    public final void setupTab(View root, int tabId, int textId, int barId, String mode) {
        TextView text = root.findViewById(textId);
        View bar = root.findViewById(barId);
        tabViews.add(text);
        tabIndicators.add(bar);
        text.setTag(mode);
        root.findViewById(tabId).setOnClickListener(v -> onTabClick(mode, v));
    }

    /**
     * Builds one TextView chip per category with 12 dp side padding, 6 dp vertical padding and an
     * 8 dp right margin. At density 2.5 these round to 30, 15 and 20 px.
     */
    public final void buildChips(LinearLayout chipRow) {
        float density = getResources().getDisplayMetrics().density;
        int pad = Math.round(12 * density);
        int padV = Math.round(6 * density);
        for (String[] item : CATEGORIES) {
            TextView chip = new TextView(requireContext());
            chip.setText(item[1]);
            chip.setTextSize(13f);
            chip.setPadding(pad, padV, pad, padV);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = Math.round(8 * density);
            chip.setLayoutParams(lp);
            chip.setTag(item[0]);
            chip.setOnClickListener(v -> onChipClick(item, v));
            chipRow.addView(chip);
            chipViews.add(chip);
        }
        updateChipStyles();
    }

    private void updateChipStyles() {
        for (TextView chip : chipViews) {
            // A chip is selected when its tag equals category. Unselected chips lose their
            // background entirely.
            boolean on = category.equals(chip.getTag());
            if (on) {
                chip.setBackgroundResource(R.drawable.bg_game_chip_on);
                chip.setTextColor(0xFFFFFFFF);
            } else {
                chip.setBackground(null);
                chip.setTextColor(0xFF8A9099);
            }
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabViews.size(); i++) {
            boolean on = sortMode.equals(tabViews.get(i).getTag());
            tabViews.get(i).setTextColor(on ? 0xFF1A1A1A : 0xFF9AA0A6);
            tabViews.get(i).setTypeface(
                    null,
                    on ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
            // INVISIBLE rather than GONE keeps each indicator's space, so the tab row does not
            // shift when the selection changes.
            tabIndicators.get(i).setVisibility(on ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Only the local filter changes; the list is rebuilt from allItems without a network call.
     */
    public final void onTabClick(String mode, View v) {
        sortMode = mode;
        updateTabStyles();
        refreshContent();
    }

    public final void onChipClick(String[] item, View v) {
        category = item[0];
        updateChipStyles();
        refreshContent();
    }

    /**
     * Pull to refresh always bypasses the throttle.
     */
    public final void onRefresh() {
        fetchGames(true);
    }

    private void loadGames() {
        fetchGames(false);
    }

    /**
     * Loads the game list unless it was requested recently. A result or failure is moved to the
     * main thread and handed to onLoaded or onLoadFailed.
     */
    private void fetchGames(boolean force) {
        long now = SystemClock.elapsedRealtime();
        // Unforced calls within 12 s of the last request stop here. For example, a call at 5000 ms
        // after one at 0 ms is skipped, and it still clears the refresh spinner.
        if (!force && now - lastLoadTime < GAME_SILENT_REFRESH_MS) {
            if (refreshLayout != null) refreshLayout.setRefreshing(false);
            return;
        }
        // The time is stamped before the request, so a request that fails also starts a new 12 s
        // window.
        lastLoadTime = now;
        // The full-screen spinner appears only when there is nothing to show yet; otherwise old
        // data stays visible during the reload.
        if (allItems.isEmpty() && loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
        ApiManager.enqueueCall(
                RetrofitClient.getInstance().createService(ApiService.class).listGames(),
                new ApiCallback<Game.ListResult>() {
                    @Override
                    public void onSuccess(Game.ListResult data, BaseResponse.Cursor cursor) {
                        // The fragment may have been detached while the request ran. Results are
                        // then dropped, and otherwise the UI is updated on the main thread.
                        if (!isAdded()) return;
                        requireActivity().runOnUiThread(() -> onLoaded(data));
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (!isAdded()) return;
                        requireActivity().runOnUiThread(() -> onLoadFailed());
                    }
                });
    }

    /**
     * Replaces the whole list with the response. A null result or a null item list leaves it empty
     * and leads to the empty state.
     */
    private void onLoaded(Game.ListResult data) {
        loadingBar.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        loaded = true;
        allItems.clear();
        if (data != null && data.getItems() != null) {
            allItems.addAll(data.getItems());
        }
        refreshContent();
    }

    /**
     * Keeps any previously shown items. loaded is still set so that, when nothing was loaded at
     * all, refreshContent shows the empty message instead of a blank page.
     */
    private void onLoadFailed() {
        loadingBar.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        loaded = true;
        if (allItems.isEmpty()) {
            refreshContent();
        }
    }

    /** 按当前 Tab、分类与关键词重建各列表 */
    public final void refreshContent() {
        // emptyView is null until onCreateView has run, which guards calls that arrive before the
        // views exist.
        if (emptyView == null) return;
        if (!loaded) {
            featureSection.setVisibility(View.GONE);
            freshSection.setVisibility(View.GONE);
            moreSection.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            return;
        }
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }

        List<Game.Item> filtered = new ArrayList<>();
        // Matching is case-insensitive, and Locale.ROOT keeps lowercasing independent of the
        // device language.
        String kw = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        for (Game.Item g : allItems) {
            // The filters apply in order: the mine tab, then category, then keyword. An item must
            // pass all of them.
            if ("mine".equals(sortMode) && !g.isMine()) continue;
            if (!g.matchesCategory(category, categoryLabel(category))) continue;
            if (!kw.isEmpty()) {
                // The keyword may match the name, description, tag line or category label, because
                // they are searched together as one joined string.
                String s = (g.getName() + " " + g.getDesc() + " " + g.tagLine() + " " + g.getCategoryLabel())
                        .toLowerCase(Locale.ROOT);
                if (!s.contains(kw)) continue;
            }
            filtered.add(g);
        }

        // Both sorted lists are copies, so filtered keeps the server order for the promoted pass
        // below.
        List<Game.Item> byNew = new ArrayList<>(filtered);
        Collections.sort(byNew, GamesFragment::compareByPublished);
        List<Game.Item> byHot = new ArrayList<>(filtered);
        Collections.sort(byHot, GamesFragment::compareByPlays);

        // In the new and mine tabs the main list reuses the newest-first order. In rec and hot it
        // stays sorted by play count.
        if ("new".equals(sortMode) || "mine".equals(sortMode)) {
            byHot = byNew;
        }

        // The promoted strip holds at most 6 items. Promoted games come first, latest promotion
        // end first, and the rest are filled from the main order. For example, 2 promoted and 10
        // other games give the 2 promoted ones plus the top 4 others.
        promotedItems.clear();
        List<Game.Item> promoted = new ArrayList<>();
        for (Game.Item g : filtered) {
            if (g.isPromoted()) promoted.add(g);
        }
        Collections.sort(promoted, GamesFragment::compareByPromote);
        for (Game.Item g : promoted) {
            if (promotedItems.size() >= 6) break;
            promotedItems.add(g);
        }
        for (Game.Item g : byHot) {
            if (promotedItems.size() >= 6) break;
            // Promoted games are skipped here because the first loop has already added them, which
            // prevents duplicates.
            if (!g.isPromoted()) promotedItems.add(g);
        }

        topItems.clear();
        // The fresh strip is filled only when at least 3 games pass the filters, and then with up
        // to the 8 newest. With 2 results it stays empty and its section is hidden; with 10 it
        // takes the first 8.
        if (byNew.size() >= 3) {
            int n = Math.min(8, byNew.size());
            for (int i = 0; i < n; i++) {
                topItems.add(byNew.get(i));
            }
        }

        rowItems.clear();
        // The vertical list uses the main order, with games flagged for red packets moved to the
        // front.
        rowItems.addAll(sortEarnFirst(byHot));

        featureAdapter.notifyDataSetChanged();
        freshAdapter.notifyDataSetChanged();
        if (concatAdapter != null) {
            concatAdapter.notifyDataSetChanged();
        }

        boolean empty = filtered.isEmpty();
        featureSection.setVisibility(promotedItems.isEmpty() ? View.GONE : View.VISIBLE);
        freshSection.setVisibility(topItems.isEmpty() ? View.GONE : View.VISIBLE);
        // The more section and the chip row stay visible even when nothing matches, so the user
        // can change the filter.
        moreSection.setVisibility(View.VISIBLE);
        chipScroll.setVisibility(View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            // The message is chosen by cause. The mine tab with no other filter gets its own text,
            // any other filter that hides existing games gets the filter text, and the generic
            // text is used only when no games are loaded.
            if ("mine".equals(sortMode) && "all".equals(category) && kw.isEmpty() && !allItems.isEmpty()) {
                emptyView.setText(R.string.games_empty_mine);
            } else if (!allItems.isEmpty()) {
                emptyView.setText(R.string.games_empty_filter);
            } else {
                emptyView.setText(R.string.games_empty);
            }
        }
    }

    /**
     * Returns an empty string for a key not in CATEGORIES.
     */
    public final String categoryLabel(String key) {
        for (String[] item : CATEGORIES) {
            if (item[0].equals(key)) return item[1];
        }
        return "";
    }

    /**
     * Newest first, by descending publish time.
     */
    public static int compareByPublished(Game.Item a, Game.Item b) {
        return Long.compare(b.getPublishedAt(), a.getPublishedAt());
    }

    /**
     * Most played first, and newer first on a tie. Two games with 500 plays each are ordered by
     * publish time, and a game with 900 plays comes before both.
     */
    public static int compareByPlays(Game.Item a, Game.Item b) {
        int cmp = Long.compare(b.getPlayCount(), a.getPlayCount());
        if (cmp != 0) return cmp;
        return Long.compare(b.getPublishedAt(), a.getPublishedAt());
    }

    /**
     * Descending promotion end time, so the promotion that runs longest is listed first.
     */
    public static int compareByPromote(Game.Item a, Game.Item b) {
        return Long.compare(b.getPromoteUntil(), a.getPromoteUntil());
    }

    /**
     * Stable partition: red-packet games first, then the rest, each keeping its input order. The
     * input [A, B*, C, D*] becomes [B*, D*, A, C].
     */
    public static List<Game.Item> sortEarnFirst(List<Game.Item> list) {
        List<Game.Item> earn = new ArrayList<>();
        List<Game.Item> rest = new ArrayList<>();
        for (Game.Item g : list) {
            if (g.isEarnRedpack()) earn.add(g);
            else rest.add(g);
        }
        earn.addAll(rest);
        return earn;
    }

    /**
     * 未实名认证时弹出一次实名提示
     */
    public final void ensureConsent() {
        // Shows the real-name prompt at most once per fragment instance and never once
        // verification has passed.
        if (!isAdded() || consentShown || ConsentManager.isRealNameVerified()) return;
        consentShown = true;
        ConsentManager.checkRealName(requireActivity());
    }

    /**
     * Adapter for the horizontal promoted strip. It reads promotedItems by position, so that list
     * must not change without a notify.
     */
    public class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.FeatureHolder> {

        @NonNull
        @Override
        public FeatureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_feature, parent, false);
            v.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            v.setClipToOutline(true);
            float density = parent.getResources().getDisplayMetrics().density;
            // Card width is the parent width minus 16 dp, divided by 2.35, so about two and a
            // third cards are visible. A parent of 1080 px at density 3 gives (1080 − 48) / 2.35,
            // which rounds to 439 px. The screen width is used while the parent has not been
            // measured yet.
            int width = Math.round(((parent.getWidth() > 0 ? parent.getWidth() :
                    parent.getResources().getDisplayMetrics().widthPixels) - density * 16f) / 2.35f);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            // Falls back to new layout params when the inflated card has none, filling the strip's
            // height.
            if (lp == null) {
                lp = new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            lp.width = width;
            v.setLayoutParams(lp);
            return new FeatureHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull FeatureHolder holder, int position) {
            Game.Item item = promotedItems.get(position);
            // Sets 16 dp at the outer ends and an 8 dp gap between cards.
            applyMargins(holder.itemView, position, promotedItems.size(), 8);
            holder.name.setText(item.displayName());
            holder.meta.setText(makerLine(item));
            boolean hasScore = item.getScore() > 0;
            ((View) holder.score.getParent()).setVisibility(hasScore ? View.VISIBLE : View.GONE);
            if (hasScore) {
                holder.score.setText(scoreText(item));
            }
            // The large image prefers the cover over the icon, while bindIcon below prefers the
            // icon for the small thumbnail. Each falls back to the other, and to a letter
            // placeholder when neither exists.
            ImageLoader.loadImageWithPlaceholder(holder.icon, holder.letter, item.getName(),
                    item.hasCover() ? item.getCoverUrl() : item.getIconUrl(),
                    item.hasCover() || item.hasIcon(), 480);
            bindIcon(holder.thumbBox, holder.thumb, holder.thumbLetter, item);
            holder.itemView.setOnClickListener(v -> openDetail(item, v));
            holder.launch.setOnClickListener(v -> launch(item, v));
        }

        @Override
        public int getItemCount() {
            return promotedItems.size();
        }

        public final void openDetail(Game.Item item, View v) {
            GameDetailActivity.start(requireContext(), item);
        }

        public final void launch(Game.Item item, View v) {
            launchGame(item);
        }

        public class FeatureHolder extends RecyclerView.ViewHolder {
            public final ImageView icon;
            public final TextView letter;
            public final FrameLayout thumbBox;
            public final ImageView thumb;
            public final TextView thumbLetter;
            public final TextView name;
            public final TextView meta;
            public final TextView score;
            public final TextView launch;

            public FeatureHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.game_feature_icon);
                letter = itemView.findViewById(R.id.game_feature_letter);
                thumbBox = itemView.findViewById(R.id.game_feature_thumb_box);
                thumb = itemView.findViewById(R.id.game_feature_thumb);
                thumbLetter = itemView.findViewById(R.id.game_feature_thumb_letter);
                name = itemView.findViewById(R.id.game_feature_name);
                meta = itemView.findViewById(R.id.game_feature_meta);
                score = itemView.findViewById(R.id.game_feature_score);
                launch = itemView.findViewById(R.id.game_feature_launch);
            }
        }
    }

    /**
     * Adapter for the horizontal newest strip, backed by topItems.
     */
    public class FreshAdapter extends RecyclerView.Adapter<FreshAdapter.FreshHolder> {

        @NonNull
        @Override
        public FreshHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_fresh, parent, false);
            ImageView icon = v.findViewById(R.id.game_fresh_icon);
            FrameLayout box = (FrameLayout) icon.getParent();
            // Tagging the box here marks its outline as already set. The later bindFeatureCover
            // call then skips its 14 dp outline, so these icons keep the 10 dp radius set here.
            box.setTag(R.id.game_row_icon, Boolean.TRUE);
            box.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    float radius = 10 * view.getResources().getDisplayMetrics().density;
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            box.setClipToOutline(true);
            return new FreshHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull FreshHolder holder, int position) {
            Game.Item item = topItems.get(position);
            applyMargins(holder.itemView, position, topItems.size(), 2);
            holder.name.setText(item.displayName());
            // This slot shows a fixed try-it label in green instead of a score.
            holder.score.setText(R.string.games_fresh_try);
            holder.score.setTextColor(0xFF0BB789);
            bindFeatureCover((FrameLayout) holder.icon.getParent(), holder.icon, holder.letter, item);
            holder.itemView.setOnClickListener(v -> openDetail(item, v));
        }

        @Override
        public int getItemCount() {
            return topItems.size();
        }

        private void openDetail(Game.Item item, View v) {
            GameDetailActivity.start(requireContext(), item);
        }

        public class FreshHolder extends RecyclerView.ViewHolder {
            public final ImageView icon;
            public final TextView letter;
            public final TextView name;
            public final TextView score;

            public FreshHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.game_fresh_icon);
                letter = itemView.findViewById(R.id.game_fresh_letter);
                name = itemView.findViewById(R.id.game_fresh_name);
                score = itemView.findViewById(R.id.game_fresh_score);
            }
        }
    }

    /** 页面头部 + 游戏列表 */
    public class HeaderRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // One header row plus one row per game, so the header is still shown when rowItems is
            // empty.
            return 1 + rowItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // View type 0 is the header and type 1 is a game row. Type 1 is passed on to
            // rowAdapter.
            return position == 0 ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                // A view can have only one parent. If the header is still attached elsewhere, it
                // is detached first so that adding it here does not throw.
                ViewGroup parentView = header.getParent() instanceof ViewGroup
                        ? (ViewGroup) header.getParent() : null;
                if (parentView != null) {
                    parentView.removeView(header);
                }
                header.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(header) {
                };
            }
            return rowAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The header has nothing to bind. Game rows are offset by one, so list position 1
            // binds rowItems[0].
            if (position == 0) return;
            rowAdapter.bindRow((GameRowAdapter.RowHolder) holder, position - 1);
        }
    }

    /**
     * Creates and binds the vertical game rows from rowItems. Through HeaderRowAdapter it is used
     * only for holder creation and bindRow.
     */
    public class GameRowAdapter extends RecyclerView.Adapter<GameRowAdapter.RowHolder> {

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_game_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            bindRow(holder, position);
        }

        public void bindRow(@NonNull RowHolder holder, int position) {
            Game.Item item = rowItems.get(position);
            holder.name.setText(item.displayName());
            // The red-packet and heat views are null-checked because the row layout may lack them.
            if (holder.redpack != null) {
                holder.redpack.setVisibility(item.showEarnTag() ? View.VISIBLE : View.GONE);
            }
            boolean hasScore = item.getScore() > 0;
            // Without a positive score the row shows a grey placeholder instead of an orange star
            // rating.
            holder.score.setText(hasScore ? "★ " + scoreText(item) : "暂无");
            holder.score.setTextColor(hasScore ? 0xFFFF8A00 : 0xFFB0B4BA);
            holder.meta.setText(buildMeta(item));
            if (holder.heat != null) {
                holder.heat.setText(formatHeat(item.shownHeat()));
            }
            holder.desc.setText(item.getDesc().isEmpty() ? getString(R.string.games_no_desc) : item.getDesc());
            holder.reward.setText(rewardText(item));
            // Rows use the 14 dp rounded cover, set once per icon box.
            bindFeatureCover((FrameLayout) holder.icon.getParent(), holder.icon, holder.letter, item);
            holder.itemView.setOnClickListener(v -> openDetail(item, v));
            // The row button launches the game directly, and a tap on the row opens the detail
            // page.
            holder.launch.setOnClickListener(v -> openEarn(item, v));
        }

        @Override
        public int getItemCount() {
            return rowItems.size();
        }

        private void openDetail(Game.Item item, View v) {
            GameDetailActivity.start(requireContext(), item);
        }

        private void openEarn(Game.Item item, View v) {
            launchGame(item);
        }

        public class RowHolder extends RecyclerView.ViewHolder {
            public final ImageView icon;
            public final TextView letter;
            public final TextView name;
            public final TextView redpack;
            public final TextView score;
            public final TextView meta;
            public final TextView heat;
            public final TextView desc;
            public final TextView launch;
            public final TextView reward;

            public RowHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.game_row_icon);
                letter = itemView.findViewById(R.id.game_row_letter);
                name = itemView.findViewById(R.id.game_row_name);
                redpack = itemView.findViewById(R.id.game_row_redpack);
                score = itemView.findViewById(R.id.game_row_score);
                meta = itemView.findViewById(R.id.game_row_meta);
                heat = itemView.findViewById(R.id.game_row_heat);
                desc = itemView.findViewById(R.id.game_row_desc);
                launch = itemView.findViewById(R.id.game_row_launch);
                reward = itemView.findViewById(R.id.game_row_reward);
            }
        }
    }

    /**
     * Picks a game for the earn banner. It takes the first game showing the earn tag, then the
     * first promoted game, then the first game of all; with no games it shows a toast.
     */
    public final void launchEarnItem() {
        Game.Item item = null;
        for (Game.Item g : allItems) {
            if (g != null && g.showEarnTag()) {
                item = g;
                break;
            }
        }
        if (item == null && !promotedItems.isEmpty()) item = promotedItems.get(0);
        if (item == null && !allItems.isEmpty()) item = allItems.get(0);
        if (item == null) {
            Toast.makeText(requireContext(), "下面还没有可以玩的游戏", Toast.LENGTH_SHORT).show();
            return;
        }
        launchGame(item);
    }

    /**
     * Without real-name verification it starts the check and returns, and the user has to tap
     * again after verifying.
     */
    public final void launchGame(Game.Item item) {
        if (!isAdded() || item == null) return;
        if (!ConsentManager.isRealNameVerified()) {
            ConsentManager.checkRealName(requireActivity());
            return;
        }
        GameLauncher.launchItem(requireContext(), item);
    }

    /**
     * Gives the first item a 16 dp start margin and the last a 16 dp end margin, with innerDp
     * between the others. At density 3 and innerDp 8, the edges are 48 px and the gaps 24 px. A
     * single item gets 48 px on both sides.
     */
    public final void applyMargins(View v, int position, int size, int innerDp) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        if (lp == null) return;
        float density = v.getResources().getDisplayMetrics().density;
        int edge = Math.round(16 * density);
        lp.setMarginStart(position == 0 ? edge : 0);
        lp.setMarginEnd(position == size - 1 ? edge : Math.round(innerDp * density));
        v.setLayoutParams(lp);
    }

    /**
     * Prefers the cover and falls back to the icon; the placeholder letter shows when neither
     * exists.
     */
    public final void bindFeatureCover(FrameLayout box, ImageView img, TextView letter, Game.Item item) {
        setRoundedOutline(box, 14f);
        ImageLoader.loadImageOrPlaceholder(img, letter, item.getName(),
                item.hasCover() ? item.getCoverUrl() : item.getIconUrl(),
                item.hasCover() || item.hasIcon());
    }

    public final void bindIcon(FrameLayout box, ImageView img, TextView letter, Game.Item item) {
        setRoundedOutline(box, 5f);
        // Prefers the icon over the cover. An empty URL tells the loader there is no image, so the
        // letter placeholder is used.
        String url = item.hasIcon() ? item.getIconUrl() : (item.hasCover() ? item.getCoverUrl() : "");
        ImageLoader.loadImageOrPlaceholder(img, letter, item.getName(), url, !url.isEmpty());
    }

    /**
     * The tag marks a box whose outline is already installed, so the first caller's radius stays
     * for the box's lifetime even when it is rebound.
     */
    public final void setRoundedOutline(FrameLayout box, float radiusDp) {
        if (box.getTag(R.id.game_row_icon) != null) return;
        box.setTag(R.id.game_row_icon, Boolean.TRUE);
        box.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                float radius = radiusDp * view.getResources().getDisplayMetrics().density;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        box.setClipToOutline(true);
    }

    /**
     * Uses a fixed fallback name when no maker is set, and appends the tag line after " · " only
     * when it is not empty.
     */
    public final String makerLine(Game.Item item) {
        String author = item.getMakerName();
        if (author.isEmpty()) author = "青柠狐";
        String type = item.tagLine();
        if (type.isEmpty()) return author;
        return author + " · " + type;
    }

    /**
     * Joins the tag line and the platform label with " · " and omits empty parts, so either part
     * may appear alone or the result may be empty.
     */
    public final String buildMeta(Game.Item item) {
        StringBuilder sb = new StringBuilder();
        if (!item.tagLine().isEmpty()) sb.append(item.tagLine());
        String platform = platformLabel(item);
        if (!platform.isEmpty()) {
            if (sb.length() > 0) sb.append(" · ");
            sb.append(platform);
        }
        return sb.toString();
    }

    /**
     * App type is checked first, ignoring case. Otherwise keywords in the type label map to the
     * same four labels, and any other label is returned unchanged.
     */
    public final String platformLabel(Game.Item item) {
        String type = item.getAppType();
        if ("minapp".equalsIgnoreCase(type)) return "小程序";
        if ("h5".equalsIgnoreCase(type)) return "网页";
        if ("web".equalsIgnoreCase(type)) return "在线";
        if ("android".equalsIgnoreCase(type) || "app".equalsIgnoreCase(type)) return "原生";
        String label = item.getTypeLabel();
        if (label.contains("小程序")) return "小程序";
        if (label.contains("网页")) return "网页";
        if (label.contains("电脑")) return "在线";
        if (label.contains("安卓")) return "原生";
        return label;
    }

    public static String rewardText(Game.Item item) {
        // The value is derived from the item's ids and name, so a given game always shows the same
        // amount.
        String seed = item.getProjectId() + "\n" + item.getAppId() + "\n" + item.getName();
        // floorMod keeps the result in 0 to 45 even for a negative hash, so value runs from 12 to
        // 57. Halved, that gives 6 to 28.5 in steps of 0.5; for example, a value of 13 yields 6.5.
        int value = Math.floorMod(seed.hashCode(), 46) + 12;
        int whole = value / 2;
        boolean half = value % 2 != 0;
        return "总奖励" + (half ? whole + ".5" : Integer.toString(whole)) + "亿隐藏积分+";
    }

    /**
     * Values of 10000 or more are shown in units of ten thousand with one decimal. 12345 becomes
     * 1.2万, 9999 stays 9999, and zero or negative values show 0.
     */
    private String formatHeat(long heat) {
        if (heat <= 0) return "0";
        if (heat < 10000) return String.valueOf(heat);
        return String.format(Locale.CHINA, "%.1f万", heat / 10000d);
    }

    /**
     * Formats the score with one decimal, so 4.36 becomes 4.4. A null item or a score of zero or
     * less shows the placeholder text.
     */
    public final String scoreText(Game.Item item) {
        if (item == null || item.getScore() <= 0) return "暂无";
        return String.format(Locale.CHINA, "%.1f", item.getScore());
    }

}
