package org.welvelio.android.sahar.network.api;

import org.welvelio.android.sahar.bean.user.ForgetPwdNewpwdSubmitBean;
import org.welvelio.android.sahar.bean.user.RetrievePwdBean;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.bean.user.ValidateForgetPwdCodeBean;
import org.welvelio.android.sahar.network.bean.AppBean;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 登录、注册、验证码和找回密码的接口。短信类型: 11 登录/绑定, 12 忘记密码, 2 找回, 1 注册。
 */
public interface LoginApi {

    @FormUrlEncoded
    @POST("login/login")
    Call<AppBean<UserBean>> login(@Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("login/codeLogin")
    Call<AppBean<UserBean>> codeLogin(@Field("token") String token, @Field("code") String code, @Field("type") int type);

    @FormUrlEncoded
    @POST("login/register")
    Call<AppBean<UserBean>> register(@Field("phone") String phone, @Field("password") String password, @Field("code") String code, @Field("type") int type);

    @FormUrlEncoded
    @POST("login/sendVerificationCode")
    Call<AppBean<String>> sendVerificationCode(@Field("phone") String phone, @Field("type") int type);

    /** 图形验证码: data 为 base64 的 PNG */
    @GET("login/getImageCode")
    Call<AppBean<String>> getImageCode(@Query("key") String key);

    @FormUrlEncoded
    @POST("login/sendVerificationCodeWithImage")
    Call<AppBean<String>> sendVerificationCode(@Field("phone") String phone, @Field("type") int type, @Field("image_key") String imageKey, @Field("image_code") String imageCode);

    @FormUrlEncoded
    @POST("login/bindPhoneLogin")
    Call<AppBean<UserBean>> bindPhoneLogin(@Field("token") String token, @Field("code") String code, @Field("type") int type, @Field("phone") String phone, @Field("login_type") int loginType, @Field("bind_id") String bindId);

    @FormUrlEncoded
    @POST("login/resetPassword")
    Call<AppBean<String>> resetPassword(@Field("uid") long uid, @Field("password") String password);

    @FormUrlEncoded
    @POST("login/resetPasswordByGuid")
    Call<AppBean<ForgetPwdNewpwdSubmitBean>> resetPassword(@Field("guid") String guid, @Field("password") String password, @Field("password2") String password2);

    @FormUrlEncoded
    @POST("login/validateForgetPwdCode")
    Call<AppBean<ValidateForgetPwdCodeBean>> validateForgetPwdCode(@Field("token") String token, @Field("code") String code);

    @FormUrlEncoded
    @POST("login/retrievePwdByPhone")
    Call<AppBean<RetrievePwdBean>> retrievePwdByPhone(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("login/retrievePwdByConstructionSite")
    Call<AppBean<RetrievePwdBean>> retrievePwdByConstructionSite(@Field("uid") long uid, @Field("id_card_no") String idCardNo, @Field("info") String info);
}
