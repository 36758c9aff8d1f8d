package org.welvelio.android.sahar.network.api;

import org.welvelio.android.sahar.bean.bulletin.HomeEducationBean;
import org.welvelio.android.sahar.bean.recruitment.StudyHistoryListBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 学习首页的接口。
 */
public interface StudyApi {

    @GET("study/getHistoryList")
    Call<AppListBean<StudyHistoryListBean>> getHistoryList();

    @GET("study/getHotList")
    Call<AppListBean<HomeEducationBean.Index03>> getHotList(@Query("page") int page, @Query("size") int size);
}
