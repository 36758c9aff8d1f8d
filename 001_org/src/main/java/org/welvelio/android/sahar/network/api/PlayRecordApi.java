package org.welvelio.android.sahar.network.api;

import org.welvelio.android.sahar.bean.recruitment.AdBean;
import org.welvelio.android.sahar.bean.recruitment.NewRecruitmentListBean;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentApplyInfoBean;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentApplyListBean;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentDetailBean;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentHotListBean;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentInfoBean;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentListBean;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentListBean2;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentSelectListBean;
import org.welvelio.android.sahar.bean.recruitment.SeekersListBean;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import java.util.List;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 招聘、求职和学习进度的接口。
 */
public interface PlayRecordApi {

    @GET("recruit/listByType")
    Call<AppListBean<RecruitmentSelectListBean>> listByType(@Query("type") String type);

    @GET("recruit/getRecruitmentList")
    Call<AppListBean<NewRecruitmentListBean>> getRecruitmentList(@Query("work_type") String workType, @Query("start_date") String startDate, @Query("end_date") String endDate,
                                                                 @Query("amt_type") Integer amtType, @Query("amt_min") Double amtMin, @Query("amt_max") Double amtMax,
                                                                 @Query("province") String province, @Query("city") String city, @Query("area") String area,
                                                                 @Query("page") int page, @Query("size") int size);

    @GET("recruit/getRecruitmentListByType")
    Call<AppListBean<RecruitmentListBean2>> getRecruitmentList(@Query("type") int type, @Query("no") String no, @Query("page") int page, @Query("size") int size);

    @GET("recruit/searchRecruitment")
    Call<AppListBean<RecruitmentListBean2>> getRecruitmentList(@Query("page") int page, @Query("size") int size, @Query("key") String key, @Query("type") int type);

    @GET("recruit/searchRecruitmentList")
    Call<AppListBean<NewRecruitmentListBean>> searchRecruitmentList(@Query("key") String key, @Query("page") int page, @Query("size") int size);

    @GET("recruit/getHotRecruitments")
    Call<AppListBean<RecruitmentHotListBean>> getHotRecruitments(@Query("type") String type);

    @GET("recruit/getAds")
    Call<AppListBean<AdBean>> getAds();

    @GET("recruit/getPostDetail")
    Call<AppBean<RecruitmentDetailBean>> getPostDetail(@Query("id") String id);

    @GET("recruit/getRecruitmentInfo")
    Call<AppBean<RecruitmentInfoBean>> getRecruitmentInfo(@Query("id") String id);

    @FormUrlEncoded
    @POST("recruit/submitApply")
    Call<AppBean<String>> submitApply(@Field("post_id") long postId, @Field("tags") List<String> tags, @Field("worktype_no") String worktypeNo, @Field("worktype_name") String worktypeName);

    @GET("recruit/getSeekersList")
    Call<AppListBean<SeekersListBean>> getSeekersList(@Query("work_type") Integer workType, @Query("province") String province, @Query("city") String city, @Query("gender") String gender, @Query("age_min") Integer ageMin, @Query("age_max") Integer ageMax, @Query("page") int page, @Query("size") int size);

    @GET("recruit/getApplyList")
    Call<AppListBean<RecruitmentApplyListBean>> getApplyList(@Query("cid") String cid, @Query("rid") String rid, @Query("status") int status, @Query("page") int page, @Query("size") int size);

    @GET("recruit/getApplyInfo")
    Call<AppBean<RecruitmentApplyInfoBean>> getApplyInfo(@Query("lid") String lid, @Query("uid") String uid);

    @FormUrlEncoded
    @POST("recruit/eliminate")
    Call<AppBean<Boolean>> eliminate(@Field("id") String id);

    @FormUrlEncoded
    @POST("recruit/sendNotice")
    Call<AppBean<Boolean>> sendNotice(@Field("type") Integer type, @Field("lid") String lid, @Field("uid") String uid, @Field("contract_id") String contractId, @Field("contract_name") String contractName, @Field("content") String content, @Field("title") String title, @Field("time") String time, @Field("address") String address);

    @GET("recruit/getDraftList")
    Call<AppListBean<RecruitmentListBean>> getDraftList(@Query("uid") String uid, @Query("page") int page, @Query("size") int size);

    @GET("recruit/getReleasedList")
    Call<AppListBean<RecruitmentListBean>> getReleasedList(@Query("uid") String uid, @Query("status") Integer status, @Query("start_date") String startDate,
                                                          @Query("end_date") String endDate, @Query("page") int page, @Query("size") int size);

    @FormUrlEncoded
    @POST("recruit/releaseRecruitment")
    Call<AppBean<Long>> releaseRecruitment(@Field("id") String id, @Field("draft") int draft, @Field("title") String title, @Field("content") String content,
                                           @Field("start_date") String startDate, @Field("end_date") String endDate, @Field("amt_type") Integer amtType,
                                           @Field("amt_min") Double amtMin, @Field("amt_max") Double amtMax, @Field("age_min") Integer ageMin, @Field("age_max") Integer ageMax,
                                           @Field("project_name") String projectName, @Field("phone") String phone, @Field("email") String email, @Field("subs") String subs);

    @FormUrlEncoded
    @POST("recruit/applyForAJob")
    Call<AppBean<Boolean>> applyForAJob(@Field("worktype_name") String worktypeName, @Field("gender") String gender, @Field("age") int age);

    @FormUrlEncoded
    @POST("recruit/deleteRecruitment")
    Call<AppBean<Boolean>> deleteRecruitment(@Field("id") String id);

    @FormUrlEncoded
    @POST("recruit/savePlayRecord")
    Call<AppBean<String>> savePlayRecord(@Field("slave_id") long slaveId, @Field("content_id") long contentId, @Field("type") int type, @Field("position") long position, @Field("max_position") long maxPosition, @Field("duration") long duration, @Field("source") String source);
}
