/*
 * Runs a keyword search over recruitment entries and shows the paged results in a list with
 * pull-to-refresh. The search button and the keyboard's search action both copy the typed text
 * into keyword, reset page to 1 and call loadSearchResults. Pull-to-refresh repeats the last
 * keyword from page 1, and stopping a scroll at the last row asks for the following page.
 * loadSearchResults replaces the shared results list on page 1 and appends to it otherwise, then
 * tells the adapter to redraw. Emptying the text box hides the clear button and the results panel.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import cc.velledex.android.basicuse.utils.KeyboardUtils;
import cc.velledex.android.basicuse.network.MsgCallback;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.recruitment.NewRecruitmentListBean;
import org.welvelio.android.sahar.network.api.PlayRecordApi;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.recruitment.adapter.NewRecruitmentListAdapter;

public class ClueReportListSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private LinearLayout searchContent;
    private RecyclerView resultList;
    private ImageView backButton;
    private ImageView clearButton;
    private EditText queryEdit;

    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private NewRecruitmentListAdapter adapter;
    /**
     * Pages are 1-based. The field moves forward when scrolling reaches the bottom, and every new
     * search and every refresh sets it back to 1.
     */
    private int page = 1;
    /**
     * Updated on every scroll from the layout manager. It is read when scrolling stops to tell
     * whether the last row is showing.
     */
    private int lastVisiblePosition;


    private List<NewRecruitmentListBean> results = new ArrayList<NewRecruitmentListBean>();
    /**
     * The last submitted search text. Typing alone does not change it, so refresh and load-more
     * keep using it until a new search is submitted.
     */
    private String keyword = "";

    public static void start(Context context) {
        // A null context is ignored and nothing is started.
        if (context != null) {
            Intent intent = new Intent(context, ClueReportListSearchActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realanme_search);

        initViews();
        this.reset();
    }

    private void initViews() {
        //清除搜索
        clearButton = (ImageView) findViewById(R.id.iv_clear_search);

        // 搜索结果面板
        searchContent = (LinearLayout) findViewById(R.id.ll_search_content);
        searchContent.setVisibility(View.VISIBLE);

        resultList = (RecyclerView) this.findViewById(R.id.fl_search_recycle);
        resultList.setHasFixedSize(true);

        //设置刷新
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light));
        refreshLayout.setOnRefreshListener(this);
        // The spinner's end position is 24dp converted to pixels for the current display.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        refreshLayout.setRefreshing(false);

        //设置RecycleView
        layoutManager = new LinearLayoutManager(MyApplication.getAppContext());
        resultList.setLayoutManager(layoutManager);
        resultList.setItemAnimator(new DefaultItemAnimator());

        // The adapter shares the results list itself, so loadSearchResults only changes that list
        // and then calls notifyDataSetChanged.
        adapter = new NewRecruitmentListAdapter(this, results, false);
        resultList.setAdapter(adapter);

        //上拉加载
        resultList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        // The next page is requested, so no page is appended twice.
                        page = page + 1;
                        // Example: with 20 rows loaded, the last visible index 19 plus one equals
                        // the item count 20, so page 2 is requested.
                        loadSearchResults(page, keyword);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 最后一条可见条目索引
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        //顶部关闭
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        queryEdit = (EditText) findViewById(R.id.edit_query);
        queryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is trimmed first, so input of only spaces counts as empty and hides the
                // clear button and the results panel.
                if (s.toString().trim().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    searchContent.setVisibility(View.GONE);
                    reset();
                }
            }
        });

        // 搜索行为
        setupSearchAction();

        TextView iv_search = (TextView) findViewById(R.id.iv_search);
        reset();

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw, untrimmed text is sent; an empty string makes loadSearchResults skip
                // the request.
                keyword = queryEdit.getText().toString();
                page = 1;
                loadSearchResults(page, keyword);
                KeyboardUtils.hideKeyboard(ClueReportListSearchActivity.this.getActivity());
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchContent.setVisibility(View.GONE);
                reset();
                // Setting empty text also fires afterTextChanged, which runs its empty-text
                // branch.
                queryEdit.setText("");
            }
        });
    }

    /**
     * 按关键字分页搜索
     */
    private void loadSearchResults(final int page, String keyword) {
        // An empty keyword sends no request and only stops the spinner, so a pull-to-refresh
        // before any search ends at once.
        if (keyword.equals(""))
            refreshLayout.setRefreshing(false);
        else {
            // Each request asks for 20 rows of the given 1-based page.
            getService(PlayRecordApi.class).searchRecruitmentList(keyword, page, 20)
                    .enqueue(new MsgCallback<AppListBean<NewRecruitmentListBean>>(getActivity()) {
                        @Override
                        public void onSuccess(AppListBean<NewRecruitmentListBean> appListBean) {
                            refreshLayout.setRefreshing(false);

                            // page here is the parameter captured when the request was made, not
                            // the field. A first-page response therefore replaces the old rows
                            // even if the field has moved on since.
                            if (page == 1)
                                results.clear();

                            results.addAll(appListBean.getData());
                            adapter.notifyDataSetChanged();
                            // The panel is shown after any successful response, including one that
                            // adds no rows.
                            searchContent.setVisibility(View.VISIBLE);
                        }

                    });
        }
    }

    /**
     * Builds a message dialog whose positive button calls listener. The negative button has no
     * listener, so it only closes the dialog.
     */
    private void showConfirmDialog(String message, @NonNull DialogInterface.OnClickListener listener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(message);

        dialog.setPositiveButton("确定", listener);

        dialog.setNegativeButton("取消", null);
        dialog.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is registered with this listener, and tapping it closes the activity.
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 with the last submitted keyword, so a successful
        // response clears and refills the list.
        page = 1;
        loadSearchResults(page, keyword);
    }

    // 设置搜索行为
    public void setupSearchAction() {
        queryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager im = (InputMethodManager) queryEdit.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is hidden using the focused view's window token before the
                    // search starts.
                    im.hideSoftInputFromWindow(ClueReportListSearchActivity.this
                            .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = queryEdit.getText().toString();
                    page = 1;
                    loadSearchResults(page, keyword);
                    return true;
                }
                return false;
            }
        });
    }

    private void reset() {
    }
}
