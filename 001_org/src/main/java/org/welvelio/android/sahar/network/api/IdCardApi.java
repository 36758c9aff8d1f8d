package org.welvelio.android.sahar.network.api;

import org.welvelio.android.sahar.bean.jobopportunity.BoolPhotoBean;
import org.welvelio.android.sahar.network.bean.AppBean;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 身份证照片的接口。
 */
public interface IdCardApi {

    @GET("idcard/getPhotoStatus")
    Call<AppBean<BoolPhotoBean>> getPhotoStatus();

    @FormUrlEncoded
    @POST("idcard/savePhotos")
    Call<AppBean<Boolean>> savePhotos(@Field("face") String face, @Field("back") String back);
}
