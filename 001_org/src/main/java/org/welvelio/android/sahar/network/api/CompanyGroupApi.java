package org.welvelio.android.sahar.network.api;

import org.welvelio.android.sahar.bean.basicdata.RegionBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 地区的接口(按上级编码)。
 */
public interface CompanyGroupApi {

    @GET("region/getRegionList")
    Call<AppListBean<RegionBean>> getRegionList(@Query("code") String code);

    @GET("region/getRegions")
    Call<AppListBean<RegionBean>> getRegions();
}
