package org.welvelio.android.sahar.network.api;

import org.welvelio.android.sahar.bean.salary.WorkerCircleBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import retrofit2.Call;
import org.welvelio.android.sahar.network.bean.AppBean;
import retrofit2.http.POST;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 工友圈的接口。
 */
public interface CircleApi {

    @GET("circle/getCircleList")
    Call<AppListBean<WorkerCircleBean>> getCircleList(@Query("page") int page, @Query("size") int size);

    @FormUrlEncoded
    @POST("circle/publish")
    Call<AppBean<Boolean>> publish(@Field("content") String content);
}
