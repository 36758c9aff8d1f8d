/*
 * Plays a collection's videos as a full-screen vertical feed with one page per item. onCreate
 * reads the collection id and requests page 1 of the list. It then builds a RecyclerView whose
 * ViewPagerLayoutManager reports page selection and release, while the shared items list is filled
 * by network callbacks and rendered by the adapter. Selecting a page starts a video, and nearing
 * the end of the list fetches the next page of 20. Paging forward or tapping an item reports how
 * many whole seconds were watched, and all playback is released on pause and destroy.
 */
package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cc.velledex.android.basicuse.activity.BaseActivity;
import cc.velledex.android.basicuse.network.MsgCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.ThreeEduDetailBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.api.PlayRecordApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.adapter.TikTokRecyclerViewAdapter;
import org.welvelio.android.sahar.ui.salary.activity.OnItemClickListener2;
import cn.jzvd.Jzvd;
import org.welvelio.android.sahar.ui.study.JzvdStdTikTok;

public class ThreeEduCollectDetailActivity extends BaseActivity {

	private static final String TAG = "ThreeEduDetailActivity";
	/**
	 * onCreate reads the id back under the same "id" key, defaulting to 0.
	 */
	public static void start(Context context, long id) {
		Intent intent = new Intent(context, ThreeEduCollectDetailActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}
	private long                      collectId;


	private ViewPagerLayoutManager layoutManager;
	private RecyclerView recyclerView;
	/**
	 * Last selected page, -1 until the first selection; it lets repeat selections of the same page
	 * be ignored.
	 */
	private int currentPosition = -1;
	private TikTokRecyclerViewAdapter adapter;
	private List<ThreeEduDetailBean> items = new ArrayList<>();
	private int                      pageNum = 1;
	/**
	 * Item count when the last next-page request was made; while the count is unchanged, no
	 * further request is sent.
	 */
	private int                      requestedSize = -1;
	private List<Map<String, Long>> playRecords = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		collectId = getExtra("id", 0L);
		pageNum = 1;
		loadItems();
		// requestWindowFeature must run before setContentView, otherwise the window throws when
		// the feature is requested after content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
		setContentView(R.layout.activity_tiktok);

		recyclerView = (RecyclerView) findViewById(R.id.rv_tiktok);
		// The adapter shares the items list, so loadItems only mutates that list and calls
		// notifyDataSetChanged. loadItems was already called above, and its callback relies on
		// adapter being assigned here before it runs.
		adapter  =  new TikTokRecyclerViewAdapter(this,items);

		layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		adapter.setOnitemClickListener(new OnItemClickListener2() {

			@Override
			public void onItemClick(JzvdStdTikTok jzvdStdTikTok, int postion) {
				long duration = jzvdStdTikTok.getCurrentPositionWhenPlaying();
				Log.d("onDestroy===", duration + "");
				// Positions are in milliseconds; under one second nothing is reported, otherwise
				// whole seconds are sent, e.g. 2,500 ms reports 2.
				if (duration >= 1000) {
					reportPlayProgress(items.get(postion),duration / 1000);
				}
				finish();
			}
		});
		layoutManager.setOnViewPagerListener(new ViewPagerPageListener() {

			@Override
			public void onInitComplete() {
				releaseVideo(0);
			}

			@Override
			public void onPageRelease(boolean isNext, int position, View itemView) {
				Log.e(TAG,"释放位置:"+position+" 下一页:"+isNext);
				if (isNext) {
					Jzvd jzvd = (Jzvd) itemView.findViewById(R.id.videoplayer);
					long duration = jzvd.getCurrentPositionWhenPlaying();

					if (duration >= 1000) {
						reportPlayProgress(items.get(position),duration / 1000);
					}

					Log.d("onPageRelease===", duration + "");
				}
				if (currentPosition == position) {
					Jzvd.releaseAllVideos();
					return;
				}
			}

			@Override
			public void onPageSelected(int position, boolean isBottom) {
				Log.e(TAG,"选中位置:"+position+"  是否是滑动到底部:"+isBottom);
				if (currentPosition == position) return;
				releaseVideo(position);
				currentPosition = position;
				// Prefetch trigger example: with 20 items loaded, selecting index 18 sets
				// requestedSize to 20 and asks for page 2. Reselecting index 18 before that page
				// arrives sees the same size and does nothing. The next trigger is index 38, once
				// 40 items exist.
				if (position == items.size()-2 && requestedSize != items.size()){
					requestedSize = items.size();
					pageNum++;
					loadItems();
				}
			}
		});
	}
	private void reportPlayProgress(ThreeEduDetailBean item, long progress){
		// The same progress value fills two arguments, alongside the item's own ids, duration and
		// source; the response body is ignored.
		getService(PlayRecordApi.class).savePlayRecord(item.getSlave_id(),item.getContent_id(),1,progress,progress,item.getV_duration(),item.getSource())
			.enqueue(new MsgCallback<AppBean<String>>(getActivity()) {
				@Override
				public void onSuccess(AppBean<String> bean) {

				}
			});
	}


	private void loadItems() {
		// Fetches page pageNum with 20 items per page; page 1 replaces the list and later pages
		// append to it. A response with null data leaves the list untouched.
		getService(CollectService.class).getThreeEduCollectList(collectId,pageNum,20).enqueue(new MsgCallback<AppListBean<ThreeEduDetailBean>>(getActivity()) {
			@Override
			public void onSuccess(AppListBean<ThreeEduDetailBean> bean) {
				if (null != bean.getData()) {
					if(pageNum==1){
						items.clear();
					}
					items.addAll(bean.getData());

					adapter.notifyDataSetChanged();
				}
			}
		});
	}


	//释放掉视频
	private void releaseVideo(int index) {
		// Starts the player found in the RecyclerView's first attached child; before any child is
		// laid out, nothing happens.
		if (recyclerView!=null&&recyclerView.getChildAt(0)!=null) {
			JzvdStdTikTok jzvdStd = (JzvdStdTikTok) recyclerView.getChildAt(0).findViewById(R.id.videoplayer);
			if (jzvdStd!=null) {
				jzvdStd.startVideo();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// When Jzvd.backPress() is true the back press is consumed and the activity stays open.
		if (Jzvd.backPress()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Jzvd.releaseAllVideos();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

		Jzvd.releaseAllVideos();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Toolbar home finishes the activity, and the event is still passed on to the
			// superclass.
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

}
