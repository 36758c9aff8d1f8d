package org.welvelio.android.sahar.network.api;

import java.util.Map;
import org.welvelio.android.sahar.network.bean.AppBean;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 会议签到申请的接口。
 */
public interface ApplySignInApi {

    @FormUrlEncoded
    @POST("signin/submit")
    Call<AppBean<Boolean>> submit(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("signin/applyEmployeeSignIn")
    Call<AppBean<Boolean>> applyEmployeeSignIn(@FieldMap Map<String, Object> params);
}
