package com.tt.miniapp.map;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdp.SearchAdapter;
import com.tt.miniapp.R;
import com.tt.miniapp.maplocate.LocatorService;
import com.tt.miniapp.maplocate.Poi;

import java.util.List;

/** 搜索结果：填入搜索结果列表并显示 */
class SearchCallback implements LocatorService.PoiQueryCallback {
    private final AppbrandChooseLocationActivity activity;

    SearchCallback(AppbrandChooseLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoiList(List<Poi> pois, boolean hasMore) {
        RecyclerView list = activity.findViewById(R.id.microapp_m_choose_location_search_result_list);
        ((SearchAdapter) list.getAdapter()).setData(pois);
        list.setVisibility(View.VISIBLE);
    }
}
