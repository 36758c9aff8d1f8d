package org.welvelio.android.sahar.network.api;

import org.welvelio.android.sahar.bean.basicdata.RegionBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 省市区的接口。
 */
public interface RegionApi {

    @GET("region/getRegionList")
    Call<AppListBean<RegionBean>> getRegionList();
}
