package org.welvelio.android.sahar.network.api;

import org.welvelio.android.sahar.bean.contract.DaifaInfo;
import org.welvelio.android.sahar.bean.contract.ProjectBaoZhengBean;
import org.welvelio.android.sahar.bean.contract.WarningDetailInfo;
import org.welvelio.android.sahar.bean.contract.WarningListInfo;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.bean.contract.SalarLisInfo;
import org.welvelio.android.sahar.bean.contract.WagesProjectListBean;
import org.welvelio.android.sahar.bean.contract.XinChouGuanLiBean;
import org.welvelio.android.sahar.bean.contract.XinChouShenHeBean;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 第三方账号绑定和工资监管项目的接口。
 */
public interface BindPhoneApi {

    @FormUrlEncoded
    @POST("wages/bindThirdParty")
    Call<AppBean<Boolean>> bindThirdParty(@Field("type") int type, @Field("openid") String openid, @Field("phone") String phone);

    @GET("wages/getWarningDetail")
    Call<AppBean<WarningDetailInfo>> getWarningDetail(@Query("pid") long pid, @Query("cid") long cid);

    @GET("wages/getWarningList")
    Call<AppListBean<WarningListInfo>> getWarningList(@Query("pid") long pid, @Query("page") int page, @Query("size") int size);

    @GET("wages/getProjectBaoZheng")
    Call<AppBean<ProjectBaoZhengBean>> getProjectBaoZheng(@Query("pid") long pid, @Query("cid") long cid);

    @GET("wages/getDaifaList")
    Call<AppListBean<DaifaInfo>> getDaifaList(@Query("pid") long pid, @Query("cid") long cid);

    @GET("wages/getAboutCompanyList")
    Call<AppListBean<WagesProjectListBean>> getAboutCompanyList(@Query("pid") long pid, @Query("cid") long cid);

    @GET("wages/getFenZhangList")
    Call<AppListBean<XinChouGuanLiBean>> getFenZhangList(@Query("pid") long pid, @Query("page") int page, @Query("size") int size);

    @GET("wages/getPayBatchList")
    Call<AppListBean<XinChouShenHeBean>> getPayBatchList(@Query("pid") long pid, @Query("page") int page, @Query("size") int size);

    @GET("wages/getRealNameList")
    Call<AppListBean<SalarLisInfo>> getRealNameList(@Query("pid") long pid, @Query("key") String key, @Query("page") int page, @Query("size") int size);
}
