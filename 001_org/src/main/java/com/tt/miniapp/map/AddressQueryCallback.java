package com.tt.miniapp.map;

import com.bytedance.bdp.LatLng;
import com.bytedance.bdp.MapImpl;
import com.tt.miniapp.maplocate.Poi;

/** 地图中心的地址：只接收本次查询的结果，以地图中心为当前选择的位置 */
class AddressQueryCallback implements MapImpl.AddressCallback {
    private final AppbrandChooseLocationActivity activity;
    private final LatLng latLng;
    private final int taskId;

    AddressQueryCallback(AppbrandChooseLocationActivity activity, LatLng latLng) {
        this.activity = activity;
        this.latLng = latLng;
        this.taskId = AppbrandChooseLocationActivity.Companion.getTaskId(activity);
    }

    @Override
    public void onAddress(String name, String address) {
        if (taskId != AppbrandChooseLocationActivity.Companion.getTaskId(activity)) {
            return;
        }
        AppbrandChooseLocationActivity.Companion.setSelectedPoi(activity, new Poi(name, address, latLng));
    }
}
