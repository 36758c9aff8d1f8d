package org.welvelio.android.sahar.ui.message.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.message.Test;
import org.welvelio.android.sahar.network.api.MessageApi;
import org.welvelio.android.sahar.ui.adapter.NewContactsAdapter;
import org.welvelio.android.sahar.ui.message.view.IndexBar;

import retrofit2.Call;

/**
 * 工友群的成员（通讯录）：头像、姓名，可拨打电话
 */
public class NewContactsFragment extends BaseListFragment<Test.ListBean> {

    FrameLayout mSearch;
    IndexBar mIndexBar;

    protected int status;
    protected long groupId;

    public static NewContactsFragment newInstance(int status, long id) {
        NewContactsFragment fragment = new NewContactsFragment();
        fragment.setArguments(arguments(status, id));
        return fragment;
    }

    static Bundle arguments(int status, long id) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putLong("id", id);
        return args;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_newmessage__contacts;
    }

    @Override
    protected void initView(View view) {
        status = getIntArgument("status", 0);
        groupId = getLongArgument("id", -1L);
        super.initView(view);
    }

    @Override
    public LoadMoreAdapter<Test.ListBean> createAdapter(Context context, List<Test.ListBean> listData) {
        return new NewContactsAdapter(context, listData);
    }

    @Override
    public Call<? extends BaseListBean<Test.ListBean>> createCall() {
        return getApi(MessageApi.class).getGroupMembers(groupId, status);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    public void onMSearchClicked() {
    }
}
