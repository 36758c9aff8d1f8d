package org.welvelio.android.sahar.network.api;

import org.welvelio.android.sahar.bean.project.DownProjectBean;
import org.welvelio.android.sahar.bean.project.ProjectDetailsBean2;
import org.welvelio.android.sahar.bean.project.ProjectEnclosureBean;
import org.welvelio.android.sahar.bean.project.ProjectTaskBean;
import org.welvelio.android.sahar.bean.project.TaskBean;
import org.welvelio.android.sahar.bean.project.TaskPayrollsBean;
import org.welvelio.android.sahar.bean.project.TodoBean;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 项目和任务的接口。
 */
public interface ProjectApi {

    @GET("project/getProjectDetails")
    Call<AppBean<ProjectDetailsBean2>> getProjectDetails(@Query("pid") Long pid, @Query("type") String type);

    @FormUrlEncoded
    @POST("project/accept")
    Call<AppBean<Boolean>> accept(@Field("pid") Long pid, @Field("unit_id") Long unitId);

    @FormUrlEncoded
    @POST("project/refuse")
    Call<AppBean<Boolean>> refuse(@Field("pid") Long pid, @Field("unit_id") Long unitId, @Field("reason") String reason, @Field("remark") String remark);

    @FormUrlEncoded
    @POST("project/auditTask")
    Call<AppBean<Object>> auditTask(@Field("tid") Long tid, @Field("status") int status, @Field("cause") String cause, @Field("content") String content, @Field("photo") String photo);

    @FormUrlEncoded
    @POST("project/receiveTask")
    Call<AppBean<Boolean>> receiveTask(@Field("tid") Long tid, @Field("status") int status);

    @FormUrlEncoded
    @POST("project/applyFinish")
    Call<AppBean<Boolean>> applyFinish(@Field("tid") Long tid, @Field("content") String content);

    @FormUrlEncoded
    @POST("project/approveFinish")
    Call<AppBean<Boolean>> approveFinish(@Field("tid") Long tid, @Field("content") String content);

    @FormUrlEncoded
    @POST("project/refuseFinish")
    Call<AppBean<Boolean>> refuseFinish(@Field("tid") Long tid, @Field("reason") String reason, @Field("remark") String remark);

    @GET("project/getTasks")
    Call<AppListBean<TaskBean>> getTasks(@Query("uid") long uid, @Query("type") Integer type);

    @GET("project/getDownProjectList")
    Call<AppListBean<DownProjectBean>> getDownProjectList(@Query("group_id") String groupId, @Query("page") int page, @Query("size") int size);

    @GET("project/getTaskPayrolls")
    Call<AppListBean<TaskPayrollsBean>> getTaskPayrolls(@Query("pid") long pid);

    @GET("project/getProjectTasks")
    Call<AppListBean<ProjectTaskBean>> getProjectTasks(@Query("pid") long pid);

    @GET("project/getProjectEnclosures")
    Call<AppListBean<ProjectEnclosureBean>> getProjectEnclosures(@Query("pid") long pid);

    @GET("project/getTodoList")
    Call<AppListBean<TodoBean>> getTodoList(@Query("uid") long uid);

    @FormUrlEncoded
    @POST("project/releaseTask")
    Call<AppBean<Boolean>> releaseTask(@Field("pid") long pid, @Field("name") String name, @Field("content") String content);
}
