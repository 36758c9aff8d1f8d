package org.welvelio.android.sahar.network.api;

import java.util.List;
import org.welvelio.android.sahar.bean.contract.ContractBean;
import org.welvelio.android.sahar.bean.contract.DateBean;
import org.welvelio.android.sahar.bean.contract.MyCollectBean;
import org.welvelio.android.sahar.bean.contract.MyEduListBean;
import org.welvelio.android.sahar.bean.contract.MyEduTabBean;
import org.welvelio.android.sahar.bean.contract.ThreeEduDetailBean;
import org.welvelio.android.sahar.bean.contract.ThreeEduDetailLikeBean;
import org.welvelio.android.sahar.bean.contract.ThreeEduListBean;
import org.welvelio.android.sahar.bean.contract.ThreeEduTabBean;
import org.welvelio.android.sahar.bean.contract.ThreeEduUpBean;
import org.welvelio.android.sahar.bean.contract.ThreeWebBean;
import org.welvelio.android.sahar.bean.contract.TouSuDetailInfo;
import org.welvelio.android.sahar.bean.contract.TouSuListBean;
import org.welvelio.android.sahar.bean.contract.WagesExamDetailBean;
import org.welvelio.android.sahar.bean.contract.WagesHistoryBean;
import org.welvelio.android.sahar.bean.contract.WagesListBean;
import org.welvelio.android.sahar.bean.contract.WagesTypeBean;
import org.welvelio.android.sahar.bean.contract.XinChouYuJingBean;
import org.welvelio.android.sahar.bean.recruitment.FirstCommentBean;
import org.welvelio.android.sahar.bean.recruitment.FirstCommentNumBean;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 合同、三级教育、收藏点赞评论、投诉、考证的接口。
 */
public interface CollectService {

    @GET("collect/getContractTemplates")
    Call<AppListBean<ContractBean>> getContractTemplates(@Query("cid") String cid, @Query("name") String name, @Query("page") int page, @Query("size") int size);

    @GET("collect/getRecruitmentContracts")
    Call<AppBean<List<ContractBean>>> getRecruitmentContracts(@Query("rid") String rid);

    @GET("collect/getMyContractList")
    Call<AppListBean<ContractBean>> getMyContractList(@Query("type") int type, @Query("page") int page, @Query("size") int size);

    @GET("collect/getContractDetail")
    Call<AppBean<ContractBean>> getContractDetail(@Query("id") String id, @Query("bus_id") Long busId);

    @FormUrlEncoded
    @POST("collect/giveUpContract")
    Call<AppBean<Boolean>> giveUpContract(@Field("id") String id);

    @GET("collect/checkValidContract")
    Call<AppBean<Integer>> checkValidContract(@Query("cid") String cid, @Query("no") String no);

    @FormUrlEncoded
    @POST("collect/signContract")
    Call<AppBean<String>> signContract(@Field("id") String id, @Field("path") String path, @Field("no") String no);

    @FormUrlEncoded
    @POST("collect/submitEmployerSign")
    Call<AppBean<Object>> submitEmployerSign(@Field("path") String path, @Field("id") String id);

    @GET("collect/getThreeEduTabList")
    Call<AppListBean<ThreeEduTabBean>> getThreeEduTabList(@Query("id") long id);

    @GET("collect/getThreeEduList")
    Call<AppListBean<ThreeEduListBean>> getThreeEduList(@Query("first_id") long firstId, @Query("key") String key, @Query("id") long id, @Query("page") int page, @Query("size") int size);

    @GET("collect/getThreeEduDetailList")
    Call<AppListBean<ThreeEduDetailBean>> getThreeEduDetailList(@Query("id") long id, @Query("page") int page, @Query("size") int size);

    @GET("collect/getThreeEduCollectList")
    Call<AppListBean<ThreeEduDetailBean>> getThreeEduCollectList(@Query("id") long id, @Query("page") int page, @Query("size") int size);

    @GET("collect/getEduHistoryDetail")
    Call<AppListBean<ThreeEduDetailBean>> getEduHistoryDetail(@Query("id") long id);

    @GET("collect/searchEduContent")
    Call<AppListBean<ThreeEduListBean>> searchEduContent(@Query("first_id") int firstId, @Query("key") String key, @Query("id") int id, @Query("page") int page, @Query("size") int size);

    @GET("collect/getEduCategories")
    Call<AppListBean<MyEduTabBean>> getEduCategories();

    @GET("collect/getEduList")
    Call<AppListBean<MyEduListBean>> getEduList(@Query("id") long id, @Query("page") int page, @Query("size") int size);

    @GET("collect/getCollectList")
    Call<AppListBean<MyCollectBean>> getCollectList(@Query("page") int page, @Query("size") int size);

    @GET("collect/getWebContent")
    Call<AppBean<ThreeWebBean>> getWebContent(@Query("id") long id);

    @FormUrlEncoded
    @POST("collect/addComment")
    Call<AppBean<String>> addComment(@Field("content_id") long contentId, @Field("type") int type, @Field("content") String content);

    @GET("collect/getUpdateInfo")
    Call<AppBean<ThreeEduUpBean>> getUpdateInfo(@Query("content_id") long contentId);

    @FormUrlEncoded
    @POST("collect/like")
    Call<AppBean<ThreeEduDetailLikeBean>> like(@Field("content_id") long contentId, @Field("type") int type, @Field("like_id") long likeId, @Field("like_state") int likeState);

    @FormUrlEncoded
    @POST("collect/collect")
    Call<AppBean<ThreeEduDetailLikeBean>> collect(@Field("content_id") long contentId, @Field("type") int type, @Field("collection_id") long collectionId, @Field("collection_state") int collectionState);

    @GET("collect/getCommentCount")
    Call<AppBean<FirstCommentNumBean>> getCommentCount(@Query("content_id") long contentId);

    @GET("collect/getCommentList")
    Call<AppListBean<FirstCommentBean>> getCommentList(@Query("content_id") long contentId, @Query("page") int page, @Query("size") int size);

    @FormUrlEncoded
    @POST("collect/deleteComment")
    Call<AppBean<String>> deleteComment(@Field("content_id") long contentId, @Field("type") int type, @Field("discuss_id") long discussId, @Field("level") int level);

    @FormUrlEncoded
    @POST("collect/replyComment")
    Call<AppBean<String>> replyComment(@Field("content_id") long contentId, @Field("type") int type, @Field("content") String content, @Field("uid") long uid, @Field("user_name") String userName, @Field("profile_photo") String profilePhoto, @Field("discuss_id") long discussId);

    @GET("collect/getTouSuList")
    Call<AppListBean<TouSuListBean>> getTouSuList(@Query("type") int type, @Query("page") int page, @Query("size") int size);

    @GET("collect/getTouSuDetail")
    Call<AppBean<TouSuDetailInfo>> getTouSuDetail(@Query("id") long id);

    @FormUrlEncoded
    @POST("collect/updateTouSuStatus")
    Call<AppBean<Boolean>> updateTouSuStatus(@Field("id") long id, @Field("status") int status);

    @GET("collect/getWagesTypeList")
    Call<AppBean<WagesTypeBean>> getWagesTypeList(@Query("page") int page, @Query("size") int size);

    @GET("collect/getExamDetail")
    Call<AppBean<WagesExamDetailBean>> getExamDetail(@Query("exam_id") long examId);

    @FormUrlEncoded
    @POST("collect/signUpExam")
    Call<AppBean<Boolean>> signUpExam(@Field("exam_id") long examId);

    @GET("collect/getCertDetail")
    Call<AppBean<WagesExamDetailBean>> getCertDetail(@Query("cert_id") long certId);

    @GET("collect/getWagesHistoryList")
    Call<AppListBean<WagesHistoryBean>> getWagesHistoryList(@Query("page") int page, @Query("size") int size);

    @GET("collect/getWagesList")
    Call<AppListBean<WagesListBean>> getWagesList(@Query("page") int page, @Query("size") int size);

    @GET("collect/getWarningList")
    Call<AppListBean<XinChouYuJingBean>> getWarningList(@Query("page") int page, @Query("size") int size);

    @GET("collect/getPayrollDate")
    Call<AppBean<DateBean>> getPayrollDate(@Query("no") String no, @Query("source_from") int sourceFrom);

    @FormUrlEncoded
    @POST("collect/updateBatchStatus")
    Call<AppBean<Boolean>> updateBatchStatus(@Field("batch_id") String batchId, @Field("status") int status);
}
