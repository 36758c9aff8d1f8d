/*
 * Lists the user's collected items two per row in a staggered grid, loaded page by page through
 * CollectService on BaseListFragment. Tapping an item opens one of two detail screens, depending
 * on its source type.
 */
package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;

import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.basicuse.utils.DensityUtils;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.List;

import org.welvelio.android.sahar.bean.contract.MyCollectBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.ui.contract.adapter.MyCollectListAdapter;
import org.welvelio.android.sahar.ui.home.fragment.SpacesItemDecoration;

import retrofit2.Call;

public class MyCollectlistFragment extends BaseListFragment<MyCollectBean> {

	protected boolean initialized = false;


	/**
	 * Takes no parameters, so the arguments Bundle stays empty.
	 */
	public static MyCollectlistFragment newInstance() {

		Bundle args = new Bundle();

		MyCollectlistFragment fragment = new MyCollectlistFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
	}
	@Override
	public RecyclerView.LayoutManager createLayoutManager(Context mContext) {
		//设置为2列，垂直
		return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
	}

	@Override
	public void setupRecyclerView(RefreshLayout refresh, RecyclerView recycler, LoadMoreAdapter<MyCollectBean> adapter) {
		super.setupRecyclerView(refresh, recycler, adapter);

		// 12dp side padding and 10dp top and bottom padding frame the grid, and
		// SpacesItemDecoration gets a 10dp value for the gaps around items.
		int offsetY = DensityUtils.dp2px(10f);
		int offsetX = DensityUtils.dp2px(12f);
		recycler.setPadding(offsetX, offsetY, offsetX, offsetY);
		SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(DensityUtils.dp2px(10f));
		recycler.addItemDecoration(spacesItemDecoration);
		// With no item animator, item changes appear without animation.
		recycler.setItemAnimator(null);


	}

	@Override
	public LoadMoreAdapter<MyCollectBean> createAdapter(Context mContext, List<MyCollectBean> data) {
		return new MyCollectListAdapter(mContext, data);
	}

	/**
	 * Adds no condition of its own; the base class decides whether to load.
	 */
	@Override
	public boolean canLoadData() {
		return super.canLoadData();
	}

	@Override
	public Call<? extends BaseListBean<MyCollectBean>> createCall() {
		// The server page is the refresh layout's index plus one, so index 0 asks for page 1; the
		// page size comes from getPagerNumber.
		return createService(CollectService.class).getCollectList(refreshLayout.getPagerIndex() + 1, refreshLayout.getPagerNumber());
	}

	@Override
	public void onItemClick(View view, int position, MyCollectBean data, int viewType) {
		super.onItemClick(view, position, data, viewType);
		// Source type 1 opens ThreeEduCollectDetailActivity with the content id; any other value,
		// including 0, opens WebPicActivity with the content id and title.
		if(data.getSource_type()==1){
			ThreeEduCollectDetailActivity.start(getActivityContext(),data.getContent_id());
		}else {
			WebPicActivity.start(getActivityContext(),data.getContent_id(),data.getTitle());
		}

	}


	/**
	 * This and the following lifecycle overrides only delegate to the base class.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
