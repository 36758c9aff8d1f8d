package com.tt.miniapp.map;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdp.PoiAdapter;
import com.tt.miniapp.R;
import com.tt.miniapp.maplocate.LocatorService;
import com.tt.miniapp.maplocate.Poi;
import com.tt.miniapp.view.loading.NewLoadingView;

import java.util.List;

/** 周边地点查询结果：只接收本次查询（任务序号未变）的结果，填入周边列表并停止加载 */
class PoiListCallback implements LocatorService.PoiQueryCallback {
    private final AppbrandChooseLocationActivity activity;
    private final int taskId;

    PoiListCallback(AppbrandChooseLocationActivity activity) {
        this.activity = activity;
        this.taskId = AppbrandChooseLocationActivity.Companion.getTaskId(activity);
    }

    @Override
    public void onPoiList(List<Poi> pois, boolean hasMore) {
        if (taskId != AppbrandChooseLocationActivity.Companion.getTaskId(activity)) {
            return;
        }
        PoiAdapter adapter = (PoiAdapter) ((RecyclerView) activity.findViewById(R.id.microapp_m_choose_location_poi_list)).getAdapter();
        adapter.setData(pois);
        adapter.setHasMore(hasMore);
        NewLoadingView loadingView = activity.findViewById(R.id.microapp_m_choose_location_loadingView);
        loadingView.stopLoading();
        loadingView.setVisibility(View.INVISIBLE);
    }
}
