package org.welvelio.android.sahar.network.api;

import org.welvelio.android.sahar.bean.jobopportunity.BoolPhotoBean;
import org.welvelio.android.sahar.network.bean.AppBean;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 身份证照片的接口。
 */
public interface IdCardApi {

    @GET("idcard/getPhotoStatus")
    Call<AppBean<BoolPhotoBean>> getPhotoStatus();
}
