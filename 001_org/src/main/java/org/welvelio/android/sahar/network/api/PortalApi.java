package org.welvelio.android.sahar.network.api;

import org.welvelio.android.sahar.bean.user.CardBean;
import org.welvelio.android.sahar.bean.user.CompanyInfoBean;
import org.welvelio.android.sahar.bean.user.MyPortalBean;
import org.welvelio.android.sahar.bean.user.VersionBean;
import org.welvelio.android.sahar.network.bean.AppBean;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 个人门户、名片、公司、工地和版本的接口。
 */
public interface PortalApi {

    @GET("portal/getPortal")
    Call<AppBean<MyPortalBean>> getPortal();

    @GET("portal/getCard")
    Call<AppBean<CardBean>> getCard(@Query("id") long id);

    @GET("portal/getCompanyInfo")
    Call<AppBean<CompanyInfoBean>> getCompanyInfo(@Query("uid") long uid, @Query("type") int type);

    @FormUrlEncoded
    @POST("portal/addConstructionSite")
    Call<AppBean<Object>> addConstructionSite(@Field("uid") long uid, @Field("company") String company, @Field("city") String city, @Field("district") String district, @Field("address") String address);

    @FormUrlEncoded
    @POST("portal/updateConstructionSite")
    Call<AppBean<Object>> updateConstructionSite(@Field("uid") long uid, @Field("id") Long id, @Field("company") String company, @Field("city") String city, @Field("district") String district, @Field("address") String address);

    @GET("portal/getLatestVersion")
    Call<AppBean<VersionBean>> getLatestVersion();
}
