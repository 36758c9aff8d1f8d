/*
 * Screen for searching meeting or wage projects by keyword, chosen by the "iswage" intent flag,
 * that returns the tapped project to its caller. The search button, the keyboard search action and
 * pull-to-refresh set pageNo to 1 and call the search method for the current mode, while load-more
 * increments pageNo. Both search methods fetch 20 items per page from UserInfoApi and merge them
 * into projectList, which the adapter renders. keyword holds the last submitted text and only the
 * button and keyboard action update it, so refresh and load-more repeat that query. Tapping an
 * item puts it in the launching intent as "project", sets RESULT_OK and finishes.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.velledex.android.basicuse.activity.BaseActivity;
import cc.velledex.android.basicuse.utils.KeyboardUtils;
import cc.velledex.android.basicuse.utils.ToastUtil;
import cc.velledex.android.basicuse.network.MsgCallback;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.MeetprojectHomeBean;
import org.welvelio.android.sahar.bean.salary.MeetprojectListBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.network.api.UserInfoApi;
import org.welvelio.android.sahar.ui.salary.adapter.MeetProjectListAdapter;

/**
 * 搜索界面
 */
public class MeetingListSearchActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * 1-based page to request; reset to 1 for a new search or refresh and raised by load-more.
     */
    private int pageNo = 1;
    private EditText queryEdit;
    private LinearLayout searchContent;
    private RecyclerView resultRecycler;
    private ImageView backButton;
    private ImageView clearButton; // 清除搜索框按钮
    /**
     * Trimmed text of the last submitted search, not the live content of the field.
     */
    private String keyword = "";
    /**
     * Selects getWageProjectList over getMeetProjectList; read once from the intent.
     */
    private boolean isWageMode;
    private MeetProjectListAdapter adapter;

    /**
     * Same list object the adapter renders, so it is mutated in place and never reassigned.
     */
    private List<MeetprojectListBean> projectList = new ArrayList<MeetprojectListBean>();
    private SmartRefreshLayout refreshLayout;
    private ImageView noImage;
    private TextView noText;

    /**
     * Replaced in initViews by the "homebean" extra.
     */
    private MeetprojectHomeBean homeBean = new MeetprojectHomeBean();
    private int totalCount;

    @Override
    public void onClick(View view) {
        // Only the back arrow is wired to this listener.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before initViews looks up views.
        setContentView(R.layout.activity_meet_project_search);
        initViews();
        resetSearchResults();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //下拉刷新
    @Override
    public void onRefresh() {

        // An empty keyword shows a toast and leaves results unchanged; otherwise the search
        // restarts at page 1 in the current mode.
        if (keyword.equals("")) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9");
            return;
        } else {
            pageNo = 1;
            if (isWageMode) {
                searchProjectsWage(keyword);
            } else {
                searchProjects(keyword);
            }
        }
        ;

    }


    private void searchProjects(String name) {

        if (name.equals("")) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u9879\u76ee\u540d\u79f0\u518d\u641c\u7d22");
            return;
        }

        // Captures the page this request asked for so the response can be compared with pageNo
        // when it arrives.
        final int requestPage = pageNo;
        createApi(UserInfoApi.class).getMeetProjectList(pageNo, 20, name).enqueue(new MsgCallback<AppListBean<MeetprojectListBean>>(this) {
            @Override
            public void onSuccess(AppListBean<MeetprojectListBean> data) {
                // Drops a response for a page beyond the current one: if page 3 was requested but
                // a new search reset pageNo to 1, 3 > 1 and the late result is ignored.
                if (requestPage > pageNo) {
                    return;
                }
                // A null data list leaves the list and views as they were.
                if (data.getData() != null) {
                    // Page 1 replaces the list and later pages append, so one load-more after a
                    // full first page shows 20 + 20 items.
                    if (requestPage == 1) {
                        projectList.clear();
                    }
                    projectList.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                    // An empty result hides the refresh layout and shows the empty-state image and
                    // text instead.
                    if (projectList.size() == 0) {
                        noImage.setVisibility(View.VISIBLE);
                        noText.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        noImage.setVisibility(View.GONE);
                        noText.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                    searchContent.setVisibility(View.VISIBLE);

                }

            }

        });


    }

    private void searchProjectsWage(String name) {

        if (name.equals("")) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u9879\u76ee\u540d\u79f0\u518d\u641c\u7d22");
            return;
        }

        final int requestPage = pageNo;
        // Same flow as searchProjects, against the wage endpoint.
        createApi(UserInfoApi.class).getWageProjectList(pageNo, 20, name).enqueue(new MsgCallback<AppListBean<MeetprojectListBean>>(this) {
            @Override
            public void onSuccess(AppListBean<MeetprojectListBean> data) {
                if (requestPage > pageNo) {
                    return;
                }
                if (data.getData() != null) {
                    if (requestPage == 1) {
                        projectList.clear();
                    }
                    // isWageMode is fixed for the screen, so pages from the two endpoints never
                    // mix in this list.
                    projectList.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                    if (projectList.size() == 0) {
                        noImage.setVisibility(View.VISIBLE);
                        noText.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        noImage.setVisibility(View.GONE);
                        noText.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                    searchContent.setVisibility(View.VISIBLE);

                }

            }

        });


    }


    private void initViews() {

        noImage = findViewById(R.id.no_image);
        noText = findViewById(R.id.no_text);
        // Both extras come from the launching intent; isWageMode then decides every search call
        // below.
        isWageMode = getIntentBoolean("iswage", false);
        homeBean = (MeetprojectHomeBean) getIntentExtra("homebean");
        clearButton = (ImageView) findViewById(R.id.iv_clear_search);
        searchContent = (LinearLayout) findViewById(R.id.ll_search_content);
        searchContent.setVisibility(View.VISIBLE);
        resultRecycler = findViewById(R.id.fl_search_recycle);
        resultRecycler.setHasFixedSize(true);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        refreshLayout.setEnableRefresh(true);
        //下拉刷新
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The spinner is closed after 2000 ms regardless of the request; the response
                // never touches it.
                refreshLayout.finishRefresh(2000);
                pageNo = 1;
                if (isWageMode) {
                    searchProjectsWage(keyword);
                } else {
                    searchProjects(keyword);
                }
            }

        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshLayout.finishLoadMore(2000);
                // Raised before the request so its requestPage equals pageNo: pageNo 1 becomes 2
                // and the response for 2 is appended.
                pageNo = pageNo + 1;
                if (isWageMode) {
                    searchProjectsWage(keyword);
                } else {
                    searchProjects(keyword);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getAppContext());
        resultRecycler.setLayoutManager(layoutManager);
        resultRecycler.setItemAnimator(new DefaultItemAnimator());
        // The adapter holds projectList itself, so notifyDataSetChanged after mutating the list is
        // enough to refresh it.
        adapter = new MeetProjectListAdapter(this, projectList, 1);
        resultRecycler.setAdapter(adapter);
        // Item taps reach onProjectItemClick with the adapter position.
        adapter.setOnitemClickListener(this::onProjectItemClick);

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        queryEdit = (EditText) findViewById(R.id.edit_query);
        //设置左边图标
        //取出EditText控件左边的图片
        Drawable querImage = queryEdit.getCompoundDrawables()[0];
        if (querImage != null) {
            // setCompoundDrawables draws with the bounds as given, so a 40x40 pixel size is set
            // first; the other three drawables are passed back unchanged.
            querImage.setBounds(0, 0, 40, 40);
            queryEdit.setCompoundDrawables(querImage, queryEdit.getCompoundDrawables()[1], queryEdit.getCompoundDrawables()[2], queryEdit.getCompoundDrawables()[3]);
        }

        //监听输入框内容改变事件
        queryEdit.addTextChangedListener(new TextWatcher() {
            //文本改变前
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            //文本改变时
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            //文本改变之后
            @Override
            public void afterTextChanged(Editable editable) {
                // 如果editText中有文字就显示清除按钮，否则隐藏清除按钮
                if (editable.toString().trim().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);//显示清空按钮
                } else {
                    // Whitespace-only text counts as empty here; keyword and projectList keep the
                    // last search.
                    clearButton.setVisibility(View.GONE);//隐藏清空按钮
                    searchContent.setVisibility(View.GONE);
                    resetSearchResults();
                }
            }
        });

        //监听"搜索"软键盘事件
        setupImeSearchAction();

        TextView iv_search = (TextView) findViewById(R.id.iv_search);
        resetSearchResults();

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so "  abc " searches "abc" and whitespace-only input is rejected as
                // empty.
                keyword = queryEdit.getText().toString().trim();
                if (keyword.equals("")) {
                    ToastUtil.showToast("\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9");
                    return;
                } else {
                    pageNo = 1;
                    if (isWageMode) {
                        searchProjectsWage(keyword);
                    } else {
                        searchProjects(keyword);
                    }
                }
                //隐藏软键盘
                KeyboardUtils.hideSoftInput(getContext());
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides results before emptying the field; setText("") also fires
                // afterTextChanged, which hides the clear button.
                searchContent.setVisibility(View.GONE);
                resetSearchResults();
                queryEdit.setText("");
            }
        });
    }

    /**
     * 项目项点击时的事件
     *
     * @param v        点击的视图
     * @param position 点击的位置
     */
    private void onProjectItemClick(View v, int position) {


        // Reuses the launching intent as result data, so the caller's original extras come back
        // with "project".
        Intent intent = getIntent();
        intent.putExtra("project", projectList.get(position));

        if (isWageMode) {
            setResult(Activity.RESULT_OK, intent);

        } else {

            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    private void resetSearchResults() {
    }

    public void setupImeSearchAction() {
        queryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                //判断是否是“搜索”键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) queryEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Returning false for an empty query leaves the action unconsumed; true marks
                    // a started search as handled.
                    keyword = queryEdit.getText().toString().trim();
                    if (keyword.equals("")) {
                        ToastUtil.showToast("\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9");
                        return false;
                    } else {
                        pageNo = 1;
                        if (isWageMode) {
                            searchProjectsWage(keyword);
                        } else {
                            searchProjects(keyword);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * The positive button runs listener, while the negative one has no listener and only dismisses
     * the dialog.
     */
    private void showConfirmDialog(String message, @NonNull DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("\u786e\u5b9a", listener);
        builder.setNegativeButton("\u53d6\u6d88", null);
        builder.create().show();
    }

}
