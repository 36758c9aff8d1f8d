package org.welvelio.android.sahar.network.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import org.welvelio.android.sahar.bean.common.UploadBean;
import org.welvelio.android.sahar.network.bean.AppBean;
import retrofit2.Call;
import org.welvelio.android.sahar.bean.basicdata.DictBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import retrofit2.http.Query;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 上传、下载、分享统计和会议材料的接口。
 */
public interface ApiService {

    @Multipart
    @POST("common/uploadFile")
    Call<UploadBean> uploadFile(@Part("type") RequestBody type, @Part MultipartBody.Part file);

    @Multipart
    @POST("common/uploadMeetingImage")
    Call<UploadBean> uploadMeetingImage(@Part("mr_id") RequestBody mrId, @Part("kind") RequestBody kind, @Part("user_name") RequestBody userName, @Part("id_card_no") RequestBody idCardNo, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("common/updateMeetingImages")
    Call<UploadBean> updateMeetingImages(@Field("mr_id") long mrId, @Field("kind") String kind, @Field("user_name") String userName, @Field("paths") String paths);

    @FormUrlEncoded
    @POST("common/submitMeeting")
    Call<AppBean<String>> submitMeeting(@Field("mr_id") long mrId);

    @FormUrlEncoded
    @POST("common/reportShare")
    Call<AppBean<Boolean>> reportShare(@Field("id") long id);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    @GET("common/getDictList")
    Call<AppListBean<DictBean>> getDictList(@Query("type") String type);
}
