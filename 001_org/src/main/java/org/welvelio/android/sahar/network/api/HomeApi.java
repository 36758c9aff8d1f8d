package org.welvelio.android.sahar.network.api;

import org.welvelio.android.sahar.bean.bulletin.DepartmentBean;
import org.welvelio.android.sahar.bean.bulletin.HomeEducationBean;
import org.welvelio.android.sahar.bean.bulletin.HomeHealthyBean;
import org.welvelio.android.sahar.bean.bulletin.MoneyPayBean;
import org.welvelio.android.sahar.bean.bulletin.StaffBean;
import org.welvelio.android.sahar.bean.bulletin.StudyBannerBean;
import org.welvelio.android.sahar.bean.bulletin.MessageBean;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 首页的接口。
 */
public interface HomeApi {

    @GET("home/getMessageInfo")
    Call<AppBean<MessageBean>> getMessageInfo();

    @GET("home/getBulletinDetail")
    Call<AppBean<StaffBean>> getBulletinDetail(@Query("id") String id);

    @GET("home/getMoneyPayList")
    Call<AppListBean<MoneyPayBean>> getMoneyPayList();

    @GET("home/getHealthyList")
    Call<AppListBean<HomeHealthyBean>> getHealthyList(@Query("uid") long uid);

    @GET("home/getStudyBanner")
    Call<AppBean<StudyBannerBean>> getStudyBanner();

    @GET("home/getHomeEducation")
    Call<AppBean<HomeEducationBean>> getHomeEducation();

    @GET("home/getDepartmentList")
    Call<AppListBean<DepartmentBean>> getDepartmentList(@Query("dept_id") long deptId, @Query("cid") long cid, @Query("type") String type);

    @GET("home/getBulletinList")
    Call<AppListBean<StaffBean>> getBulletinList(@Query("page") int page, @Query("size") int size);
}
