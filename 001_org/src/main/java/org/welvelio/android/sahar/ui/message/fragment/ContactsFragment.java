/*
 * Shows a contacts list on top of BaseListFragment, with a header row whose entries open the
 * add-friends, group and company-group screens. The overrides supply the layout manager, the
 * adapter and the list padding. createAdapter inflates the header and binds its ViewHolder, which
 * hides the add-friends entry. initView hides the bound search frame and index bar, and createCall
 * builds no request.
 */
package org.welvelio.android.sahar.ui.message.fragment;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.velledex.android.basicuse.util.DensityUtils;
import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.OffsetDecoration;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.message.ContactsBean;
import org.welvelio.android.sahar.ui.adapter.ContactsAdapter;
import org.welvelio.android.sahar.ui.message.activity.AddFriendsActivity;
import org.welvelio.android.sahar.ui.message.activity.CompanyGroupActivity;
import org.welvelio.android.sahar.ui.message.activity.GroupActivity;
import org.welvelio.android.sahar.ui.message.view.FloatingBarItemDecoration;
import org.welvelio.android.sahar.ui.message.view.IndexBar;

import retrofit2.Call;

public class ContactsFragment extends BaseListFragment<ContactsBean> {

    @BindView(R.id.Search)
    FrameLayout mSearch;
    @BindView(R.id.IndexBar)
    IndexBar mIndexBar;

    /**
     * Maps list position to index letter. ContactsFragment$1 scans it to pick a scroll target when
     * a letter is selected.
     */
    Map<Integer, String> positions = new HashMap<>();
    /**
     * Replaced by each createAdapter call, so it always refers to the newest header.
     */
    ViewHolder holder;
    FloatingBarItemDecoration decoration;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_message__contacts;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Both views are hidden after the base setup, so the search click binding stays attached
        // to an invisible frame.
        mSearch.setVisibility(View.GONE);
        mIndexBar.setVisibility(View.GONE);
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public void initRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<ContactsBean> adapter) {
        super.initRecyclerView(refreshLayout, recyclerView, adapter);
        // dp values become pixels so the spacing scales with density: 10dp above and below, 16dp
        // on each side.
        int topBottom = DensityUtils.dp2px(10);
        int leftRight = DensityUtils.dp2px(16);
        recyclerView.setPadding(leftRight, topBottom, leftRight, topBottom);
        // OffsetDecoration gets the same 10dp value used for the vertical padding.
        recyclerView.addItemDecoration(new OffsetDecoration(topBottom));
    }

    @Override
    public LoadMoreAdapter<ContactsBean> createAdapter(Context context, List<ContactsBean> listData) {
        // The header is inflated with no parent, so it is not attached to any layout until the
        // adapter takes it.
        View headerView = LayoutInflater.from(getFragmentContext()).inflate(R.layout.view_m_message__contacts_header, null, false);
        holder = new ViewHolder(headerView);
        // Only the add-friends entry is hidden. The Group and Org entries stay visible and
        // clickable.
        holder.AddFriends.setVisibility(View.GONE);
        ContactsAdapter adapter = new ContactsAdapter(context, listData);
        adapter.addHeaderView(headerView);
        return adapter;
    }

    @Override
    public Call<BaseListBean<ContactsBean>> createCall() {
        // No network request is built for this list.
        return null;
    }

    class ViewHolder {
        @BindView(R.id.AddFriends)
        TextView AddFriends;
        @BindView(R.id.Group)
        TextView Group;
        @BindView(R.id.Org)
        TextView Org;

        @OnClick(R.id.AddFriends)
        void OnMAddFriendsClick() {
            AddFriendsActivity.start(getFragmentContext());
        }

        @OnClick(R.id.Group)
        void OnMGroupClick() {
            GroupActivity.launch(getFragmentContext());
        }

        @OnClick(R.id.Org)
        void OnMOrgClick() {
            CompanyGroupActivity.launch(getFragmentContext());
        }

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @OnClick(R.id.Search)
    public void onMSearchClicked() {
    }
}
