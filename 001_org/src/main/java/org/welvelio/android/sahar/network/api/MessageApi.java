package org.welvelio.android.sahar.network.api;

import org.welvelio.android.sahar.bean.message.MessageBean;
import org.welvelio.android.sahar.bean.message.NewMessageListBean;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.bean.message.Test;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 消息的接口。
 */
public interface MessageApi {

    @GET("message/getMessageList")
    Call<AppListBean<MessageBean>> getMessageList(@Query("group") int group, @Query("status") int status, @Query("page") int page, @Query("size") int size);

    @GET("message/getMessage")
    Call<AppBean<MessageBean>> getMessage(@Query("id") String id);

    @GET("message/getNewMessageList")
    Call<AppListBean<NewMessageListBean>> getNewMessageList(@Query("uid") long uid, @Query("id_card_no") String idCardNo);

    @GET("message/getGroupMembers")
    Call<AppListBean<Test.ListBean>> getGroupMembers(@Query("id") long groupId, @Query("status") int status);
}
