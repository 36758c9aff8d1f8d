package org.welvelio.android.sahar.network.api;

import org.welvelio.android.sahar.bean.user.HaveNickNameBean;
import org.welvelio.android.sahar.bean.user.ProjectExpBean;
import org.welvelio.android.sahar.bean.user.SelfResumeInfo;
import org.welvelio.android.sahar.bean.user.SkillBean;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.bean.user.UserInfoBean;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 用户资料、简历、项目经历和第三方登录的接口。
 */
public interface UserApi {

    @GET("user/getUserInfo")
    Call<AppBean<UserInfoBean>> getUserInfo(@Query("page") int page, @Query("size") int size);

    @FormUrlEncoded
    @POST("user/updateUserInfo")
    Call<AppBean<String>> updateUserInfo(@Field("content") String content, @Field("work_albums") String workAlbums);

    @FormUrlEncoded
    @POST("user/deleteProjectExp")
    Call<AppBean<String>> deleteProjectExp(@Field("id") long id);

    @GET("user/getProjectExp")
    Call<AppBean<ProjectExpBean>> getProjectExp(@Query("id") Long id);

    @FormUrlEncoded
    @POST("user/saveProjectExp")
    Call<AppBean<String>> saveProjectExp(@Field("project_name") String projectName, @Field("province_code") String provinceCode, @Field("province_name") String provinceName, @Field("city_code") String cityCode, @Field("city_name") String cityName, @Field("county_code") String countyCode, @Field("county_name") String countyName, @Field("start_time") String startTime, @Field("end_time") String endTime, @Field("company") String company, @Field("content") String content, @Field("id") long id);

    @GET("user/getSelfResume")
    Call<AppBean<SelfResumeInfo>> getSelfResume();

    @GET("user/getSkillList")
    Call<AppListBean<SkillBean>> getSkillList();

    @FormUrlEncoded
    @POST("user/saveSelfResume")
    Call<AppBean<String>> saveSelfResume(@Field("skills") String skills, @Field("certificate") String certificate, @Field("skill_level") String skillLevel, @Field("education") String education, @Field("working_years") String workingYears, @Field("political") String political, @Field("province_code") String provinceCode, @Field("province_name") String provinceName, @Field("city_code") String cityCode, @Field("city_name") String cityName, @Field("area_code") String areaCode, @Field("area_name") String areaName, @Field("intent_province_code") String intentProvinceCode, @Field("intent_province_name") String intentProvinceName, @Field("intent_city_code") String intentCityCode, @Field("intent_city_name") String intentCityName, @Field("wages") String wages);

    @FormUrlEncoded
    @POST("user/updateProfilePhoto")
    Call<AppBean<Boolean>> updateProfilePhoto(@Field("path") String path, @Field("name") String name, @Field("sex") String sex);

    @FormUrlEncoded
    @POST("user/setPassword")
    Call<AppBean<String>> setPassword(@Field("password") String password);

    @GET("user/haveNickName")
    Call<AppBean<HaveNickNameBean>> haveNickName();

    @FormUrlEncoded
    @POST("user/thirdPartyLogin")
    Call<AppBean<UserBean>> thirdPartyLogin(@Field("type") int type, @Field("openid") String openid);

    @FormUrlEncoded
    @POST("user/setNickName")
    Call<AppBean<Boolean>> setNickName(@Field("nick_name") String nickName);
}
