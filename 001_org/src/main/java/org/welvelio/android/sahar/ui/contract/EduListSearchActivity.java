/*
 * Searches education content by keyword and shows the results in a two-column staggered grid, 20
 * items per request. A query starts from the search button or the keyboard's search action, and
 * pull-to-refresh reloads page 1 of the current keyword. Scrolling to the last item loads the next
 * page. The listeners and the request callback share page, keyword, lastVisiblePosition and
 * dataList. The callback replaces the list on page 1 and appends on later pages, and it shows
 * empty-state views when page 1 has no results. Tapping a result opens either a video detail
 * screen or a web page, depending on its source type.
 */
package org.welvelio.android.sahar.ui.contract;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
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
import cc.velledex.android.basicuse.util.DensityUtils;
import cc.velledex.android.basicuse.util.KeyboardUtils;
import cc.velledex.android.module.recyclerview.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.ThreeEduListBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.contract.adapter.ThreeEduListAdapter;
import org.welvelio.android.sahar.ui.home.fragment.SpacesItemDecoration;

public class EduListSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private ImageView backButton;
    private ImageView clearButton;
    private EditText queryInput;
    private RecyclerView resultList;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Highest last-visible index seen across both columns; it only grows within one search, and
     * the first page of a new search resets it.
     */
    private int lastVisiblePosition;
    private LinearLayout searchContent;
    /**
     * Page number of the current search, starting at 1. A new search or refresh resets it to 1,
     * and the scroll listener increments it.
     */
    private int page = 1;
    private ThreeEduListAdapter adapter;
    private List<ThreeEduListBean> dataList = new ArrayList<>();
    /**
     * Last submitted query. searchEduList does nothing but stop the spinner while it is exactly
     * "".
     */
    private String keyword = "";
    private TextView emptyText;
    private ImageView emptyImage;

    public static void start(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, EduListSearchActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realanme_search);
        initViews();
        resetSearch();
    }


    private void initViews() {
        emptyText = findViewById(R.id.no_text);
        emptyImage = findViewById(R.id.no_image);
        emptyImage.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        clearButton = findViewById(R.id.iv_clear_search);
        searchContent = findViewById(R.id.ll_search_content);
        searchContent.setVisibility(View.VISIBLE);
        resultList = findViewById(R.id.fl_search_recycle);
        resultList.setHasFixedSize(true);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        refreshLayout.setRefreshing(false);

        // GAP_HANDLING_NONE stops the layout manager from moving items between columns on its own.
        // Span assignments are instead invalidated on every scroll-state change below.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        resultList.setLayoutManager(layoutManager);
        int spacingInPixels = DensityUtils.dpToPx(10);
        int withInPixels = DensityUtils.dpToPx(12);
        resultList.setPadding(withInPixels, spacingInPixels, withInPixels, spacingInPixels);
        resultList.addItemDecoration(new SpacesItemDecoration(DensityUtils.dpToPx(10)));
        resultList.setItemAnimator(null);

        adapter = new ThreeEduListAdapter(EduListSearchActivity.this, dataList);
        resultList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener<ThreeEduListBean>() {
            @Override
            public void onChildClick(View parentView, int parentPosition, ThreeEduListBean data, int flag, View childView, long viewId) {

            }

            @Override
            public void onClick(View parentView, int parentPosition, ThreeEduListBean data, int flag) {
                // A source type of 1 opens the video detail screen by content id. Any other value
                // opens the web page with the content id and title.
                if (data.getSource_type() == 1) {
                    ThreeEduDetailActivity.start(getContext(), data.getContent_id());
                } else {
                    WebPicActivity.start(getContext(), data.getContent_id(), data.getTitle());
                }
            }

            @Override
            public boolean onChildLongClick(View parentView, int parentPosition, ThreeEduListBean data, int flag, View childView, long viewId) {
                return false;
            }

            @Override
            public boolean onLongClick(View parentView, int parentPosition, ThreeEduListBean data, int flag) {
                return false;
            }
        });
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
                // Requests the next page when scrolling stops and the highest visible index is the
                // adapter's last item. For example, with 20 items and lastVisiblePosition 19, page
                // 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    page = page + 1;
                    searchEduList(page, keyword);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPositions returns one index per column, two here. Only the
                // largest is kept, and it is only raised, never lowered, until page 1 resets it.
                for (int p : layoutManager.findLastVisibleItemPositions(null)) {
                    if (p > lastVisiblePosition) {
                        lastVisiblePosition = p;
                    }
                }
            }
        });


        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        queryInput = findViewById(R.id.edit_query);
        // Index 0 is the left compound drawable, the search icon. It is resized to 40×40 pixels
        // and set back with the other three drawables unchanged.
        Drawable mIconSearch = queryInput.getCompoundDrawables()[0];
        if (mIconSearch != null) {
            mIconSearch.setBounds(0, 0, 40, 40);
            queryInput.setCompoundDrawables(mIconSearch, queryInput.getCompoundDrawables()[1],
                    queryInput.getCompoundDrawables()[2], queryInput.getCompoundDrawables()[3]);
        }
        queryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text that is not blank shows the clear button. Blank text hides both the clear
                // button and the results area.
                if (editable.toString().trim().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    searchContent.setVisibility(View.GONE);
                    resetSearch();
                }
            }
        });
        setupSearchAction();
        TextView searchButton = findViewById(R.id.iv_search);
        resetSearch();
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is taken untrimmed, so text of only spaces is still sent as a query.
                // Every new search restarts at page 1.
                keyword = queryInput.getText().toString();
                page = 1;
                searchEduList(1, keyword);
                KeyboardUtils.hideSoftInput(getContext());
        }});

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the results and then clearing the text also runs afterTextChanged's blank
                // branch.
                searchContent.setVisibility(View.GONE);
                resetSearch();
                queryInput.setText("");
            }
        });
    }

    private void searchEduList(int page, String keyword) {
        // Only an exactly empty keyword is rejected here. The spinner is stopped so a
        // pull-to-refresh with no query does not hang.
        if (keyword.equals("")) {
            refreshLayout.setRefreshing(false);
            return;
        }
        createService(CollectService.class).searchEduContent(0, keyword, 0, page, 20)
                .enqueue(new MsgCallback<AppListBean<ThreeEduListBean>>(this) {
                    @Override
                    public void onSuccess(AppListBean<ThreeEduListBean> bean) {
                        // Drops responses for a page beyond the current page field. For example,
                        // if a new search resets page to 1 while the page-3 request is pending,
                        // the page-3 result is discarded.
                        if (page > EduListSearchActivity.this.page) {
                            return;
                        }
                        if (bean.getData() != null) {
                            // Page 1 replaces the list and resets lastVisiblePosition, so the
                            // paging check starts fresh. It also switches between the result grid
                            // and the empty-state views.
                            if (page == 1) {
                                if (bean.getData().size() == 0) {
                                    refreshLayout.setVisibility(View.GONE);
                                    emptyImage.setVisibility(View.VISIBLE);
                                    emptyText.setVisibility(View.VISIBLE);
                                } else {
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    emptyImage.setVisibility(View.GONE);
                                    emptyText.setVisibility(View.GONE);
                                }
                                dataList.clear();
                                lastVisiblePosition = 0;
                            }
                            dataList.addAll(bean.getData());
                            adapter.notifyDataSetChanged();
                            searchContent.setVisibility(View.VISIBLE);
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Shows the given message with a confirm button that runs confirmListener and a cancel button
     * that only closes the dialog.
     */
    private void showConfirmDialog(String title, @NonNull DialogInterface.OnClickListener confirmListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(title);
        builder.setPositiveButton("确定", confirmListener);
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    private void resetSearch() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is routed here, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Refresh reloads page 1 of the last submitted keyword, not the text currently in the
        // input.
        page = 1;
        searchEduList(page, keyword);
    }

    public void setupSearchAction() {
        queryInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action hides the keyboard and then runs the same page-1
                // search as the search button. Returning true consumes the action, and any other
                // action is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) queryInput.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = queryInput.getText().toString();
                    page = 1;
                    searchEduList(1, keyword);
                    return true;
                }
                return false;
            }
        });
    }
}
