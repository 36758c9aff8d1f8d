/*
 * Searches recruitment posts by keyword and shows the results as a paged list with pull-to-refresh
 * and load-more on scroll. A search starts from the search button, the keyboard's search action or
 * a pull-to-refresh. Each of these sets `page` to 1 and calls `loadList`, and scrolling to the end
 * sets `page` to the next page. `loadList` requests 20 results per page and replaces or extends
 * `items`, which the adapter shares. The `generation` and `loadedPage` counters make a response
 * count only if it belongs to the current search and is exactly the next page. Tapping a result
 * opens RecruitmentDetailActivity with its post id.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.velledex.android.basicuse.activity.BaseActivity;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.util.KeyboardUtils;
import cc.velledex.android.module.recyclerview.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentListBean2;
import org.welvelio.android.sahar.network.api.PlayRecordApi;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.recruitment.adapter.RecruitmentListAdapter2;

public class RecruitmentListSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    /**
     * Does nothing for a null context and passes no extras, so the screen always opens with an
     * empty query.
     */
    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, RecruitmentListSearchActivity.class);
            context.startActivity(intent);
        }
    }

    private ImageView backButton;
    private EditText searchEdit;
    private LinearLayout contentLayout;

    /**
     * The same list instance is handed to the adapter, so it is only mutated in place and then
     * followed by `notifyDataSetChanged`, never reassigned.
     */
    private final List<RecruitmentListBean2> items = new ArrayList<>();
    private RecruitmentListAdapter2 adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The page that the next `loadList` call will request. Callers set it just before calling.
     */
    private int page = 1;
    /**
     * The last page whose results are shown, or 0 while a first page is pending.
     */
    private int loadedPage;
    /**
     * Advanced by every first-page request, so that responses for an older list are ignored.
     */
    private int generation;
    /**
     * Updated on every scroll and read when scrolling stops, to decide whether the list end was
     * reached.
     */
    private int lastVisiblePosition;
    /**
     * The last submitted query. Refresh and load-more reuse it, and while it is empty `loadList`
     * sends nothing.
     */
    private String keyword = "";
    private TextView emptyText;
    private ImageView emptyImage;
    private ImageView clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realanme_search);
        initViews();
        resetState();
    }

    /**
     * Every `findViewById` result is used without a null check, so each of these ids must exist in
     * `activity_realanme_search`.
     */
    @SuppressWarnings("ConstantConditions")
    private void initViews() {
        emptyText = (TextView) findViewById(R.id.no_text);
        emptyImage = (ImageView) findViewById(R.id.no_image);
        emptyImage.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        clearButton = (ImageView) findViewById(R.id.iv_clear_search);
        contentLayout = (LinearLayout) findViewById(R.id.ll_search_content);
        contentLayout.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.fl_search_recycle);
        recyclerView.setHasFixedSize(true);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light));
        refreshLayout.setOnRefreshListener(this);
        // 24 dp converted to pixels for the current screen. For example, at density 2.0 the
        // refresh indicator's end offset becomes 48 px.
        int ptrPosition = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        refreshLayout.setProgressViewOffset(false, 0, ptrPosition);
        refreshLayout.setRefreshing(false);
        // Declared final so the scroll listener below can query the last visible position from it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getAppContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new RecruitmentListAdapter2(getContext(), items, true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener<RecruitmentListBean2>() {
            @Override
            public void onItemClick(View view, int i, RecruitmentListBean2 item, int v_type) {
                // Only whole-item clicks do anything. Child clicks are ignored, and both
                // long-click callbacks return false so the event is not consumed.
                RecruitmentDetailActivity.start(getContext(), item.getPost_id());
            }

            @Override
            public void onChildClick(View view, int i, RecruitmentListBean2 item, int v_type, View child_view, long child_id) {
            }

            @Override
            public boolean onItemLongClick(View view, int i, RecruitmentListBean2 item, int v_type) {
                return false;
            }

            @Override
            public boolean onChildLongClick(View view, int i, RecruitmentListBean2 item, int v_type, View child_view, long child_id) {
                return false;
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // For example, with 20 items the check passes when the last visible index is 19.
                // If a first page is still pending, `loadedPage` is 0, so this issues a fresh
                // page-1 request that replaces it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // The page after the last one shown is requested. Results for a page are
                    // appended only once.
                    page = loadedPage + 1;
                    loadList(keyword);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        final Drawable drawable;
        searchEdit = (EditText) findViewById(R.id.edit_query);
        // Index 0 of the compound drawables is the left one. It is given fixed 40x40 px bounds and
        // reapplied with the other three unchanged, because `setCompoundDrawables` uses the bounds
        // as set.
        drawable = searchEdit.getCompoundDrawables()[0];
        if (drawable != null) {
            drawable.setBounds(0, 0, 40, 40);
            searchEdit.setCompoundDrawables(drawable, searchEdit.getCompoundDrawables()[1], searchEdit.getCompoundDrawables()[2], searchEdit.getCompoundDrawables()[3]);
        }
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so input made only of spaces counts as empty. In that case
                // the clear button and results are hidden, but `keyword` keeps its old value.
                String text = s.toString().trim();
                if (text.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    resetState();
                }
            }
        });
        setupSearchAction();
        TextView searchButton = (TextView) findViewById(R.id.iv_search);
        // `resetState` has no body, so this call, like the others, currently changes nothing.
        resetState();
        searchButton.setOnClickListener(this::onSearchClicked);
        clearButton.setOnClickListener(this::onClearClicked);
    }

    /**
     * The query is taken untrimmed, so spaces-only input is sent as a keyword. `loadList` rejects
     * only an exactly empty string.
     */
    private void onSearchClicked(View view) {
        keyword = searchEdit.getText().toString();
        page = 1;
        loadList(keyword);
        KeyboardUtils.hideSoftInput(getContext());
    }

    /**
     * Setting the text to "" also fires `afterTextChanged`, which hides the content and calls
     * `resetState` a second time.
     */
    private void onClearClicked(View view) {
        contentLayout.setVisibility(View.GONE);
        resetState();
        searchEdit.setText("");
    }

    private void resetState() {
    }

    /**
     * An empty key only stops the refresh spinner. This is what a pull-to-refresh does before any
     * search has been made.
     */
    private void loadList(String key) {
        if (key.equals("")) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // Copied into final locals because `page` and `generation` may change before the
        // asynchronous response arrives, and the callback must compare against the values of this
        // request.
        final int requestPage = page;
        // A page-1 request starts a new list. Bumping `generation` invalidates any response still
        // in flight for the older list, and resetting `loadedPage` to 0 means only a page-1
        // response is accepted next.
        if (requestPage == 1) {
            generation++;
            loadedPage = 0;
        }
        final int requestGeneration = generation;
        // The request is enqueued asynchronously with the requested page, a page size of 20, the
        // key and a fixed 1. Only the success path is handled in this callback.
        createService(PlayRecordApi.class).getRecruitmentList(requestPage, 20, key, 1).enqueue(new MsgCallback<AppListBean<RecruitmentListBean2>>(getContext()) {
            @Override
            public void onSuccess(AppListBean<RecruitmentListBean2> info) {
                // For example, with `loadedPage` at 2 only a page-3 response is accepted. A
                // duplicate page-3 response then fails because 4 is expected, and a response from
                // an earlier search fails the generation check.
                if (requestGeneration != generation || requestPage != loadedPage + 1) {
                    return;
                }
                loadedPage = requestPage;
                // The first page decides whether the list or the empty-state views are shown. It
                // also clears `items`, so a new search replaces the old results instead of
                // extending them.
                if (requestPage == 1) {
                    if (info.getData().size() == 0) {
                        refreshLayout.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyImage.setVisibility(View.GONE);
                        emptyText.setVisibility(View.GONE);
                    }
                    items.clear();
                }
                // Later pages are appended, and `notifyDataSetChanged` redraws the whole list
                // rather than just the new range.
                items.addAll(info.getData());
                adapter.notifyDataSetChanged();
                contentLayout.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadList(keyword);
    }

    public void setupSearchAction() {
        searchEdit.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * Only the keyboard's search action is consumed. Any other action returns false so the default
     * editor handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 隐藏软键盘
            final InputMethodManager imm = (InputMethodManager) searchEdit.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the token of the currently focused window, then submits the untrimmed text the
            // same way the search button does.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            keyword = searchEdit.getText().toString();
            page = 1;
            loadList(keyword);
            return true;
        }
        return false;
    }

}
