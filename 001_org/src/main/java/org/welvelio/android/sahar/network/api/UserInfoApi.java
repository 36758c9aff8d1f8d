package org.welvelio.android.sahar.network.api;

import org.welvelio.android.sahar.bean.salary.MeetprojectHomeBean;
import org.welvelio.android.sahar.bean.salary.MeetprojectListBean;
import org.welvelio.android.sahar.bean.salary.UserBeforePostionBean;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 角色和会议项目的接口。
 */
public interface UserInfoApi {

    @GET("userinfo/getUserBeforePosition")
    Call<AppBean<UserBeforePostionBean>> getUserBeforePosition();

    @GET("userinfo/getMeetProjectHome")
    Call<AppBean<MeetprojectHomeBean>> getMeetProjectHome(@Query("mid") String mid);

    @GET("userinfo/getMeetProjectList")
    Call<AppListBean<MeetprojectListBean>> getMeetProjectList(@Query("page") int page, @Query("size") int size);

    @GET("userinfo/searchMeetProjectList")
    Call<AppListBean<MeetprojectListBean>> getMeetProjectList(@Query("page") int page, @Query("size") int size, @Query("name") String name);

    @GET("userinfo/getWageProjectList")
    Call<AppListBean<MeetprojectListBean>> getWageProjectList(@Query("page") int page, @Query("size") int size, @Query("name") String name);
}
