package org.welvelio.android.sahar.network.api;

import org.welvelio.android.sahar.bean.salary.WorkerCircleBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 工友圈的接口。
 */
public interface CircleApi {

    @GET("circle/getCircleList")
    Call<AppListBean<WorkerCircleBean>> getCircleList(@Query("page") int page, @Query("size") int size);
}
