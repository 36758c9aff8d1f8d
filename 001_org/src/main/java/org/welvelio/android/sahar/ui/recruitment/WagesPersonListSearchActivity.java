package org.welvelio.android.sahar.ui.recruitment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.bean.contract.SalarLisInfo;
import org.welvelio.android.sahar.network.api.BindPhoneApi;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.contract.SalarLisAdapter;

/**
 * 按姓名搜索项目的实名工人。
 */
public class WagesPersonListSearchActivity extends TitleActivity {

    /**
     * @param type 0 实名工人
     * @param pid  项目id
     */
    public static void start(Activity activity, int type, long pid) {
        activity.startActivity(new Intent(activity, WagesPersonListSearchActivity.class).putExtra("type", type).putExtra("pid", pid));
    }

    private final List<SalarLisInfo> workers = new ArrayList<>();
    private SalarLisAdapter adapter;
    private EditText query;

    @Override
    protected View createContentView() {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        query = new EditText(this);
        query.setHint("请输入姓名");
        query.setSingleLine(true);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SalarLisAdapter(this, workers);
        list.setAdapter(adapter);
        page.addView(query);
        page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return page;
    }

    @Override
    protected void initView() {
        setTitle("搜索工人");
    }

    private void search() {
        getApi(BindPhoneApi.class).getRealNameList(getLongExtra("pid", 0L), query.getText().toString().trim(), 1, 100)
                .enqueue(new MsgCallback<AppListBean<SalarLisInfo>>(getContext()) {
                    @Override
                    public void onSuccess(AppListBean<SalarLisInfo> bean) {
                        workers.clear();
                        if (bean.getData() != null) {
                            workers.addAll(bean.getData());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
