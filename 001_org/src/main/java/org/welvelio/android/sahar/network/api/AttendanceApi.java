package org.welvelio.android.sahar.network.api;

import org.welvelio.android.sahar.bean.recruitment.BodyAllTestBean;
import org.welvelio.android.sahar.bean.recruitment.BodyTestBean;
import org.welvelio.android.sahar.bean.salary.AddressListBean;
import org.welvelio.android.sahar.bean.salary.AllMessageListBean;
import org.welvelio.android.sahar.bean.salary.AppropriationBean;
import org.welvelio.android.sahar.bean.salary.AttendanceBean;
import org.welvelio.android.sahar.bean.salary.ClockInHistoryBean;
import org.welvelio.android.sahar.bean.salary.CompanInfoBean;
import org.welvelio.android.sahar.bean.salary.HealthyBean;
import org.welvelio.android.sahar.bean.salary.InvitationBean;
import org.welvelio.android.sahar.bean.salary.InvitationListBean;
import org.welvelio.android.sahar.bean.salary.MeetingDetailBean;
import org.welvelio.android.sahar.bean.salary.MessageListBean;
import org.welvelio.android.sahar.bean.salary.MyClockInBean;
import org.welvelio.android.sahar.bean.salary.MyJobSearchListBean;
import org.welvelio.android.sahar.bean.salary.MyStaffAttendanceBean;
import org.welvelio.android.sahar.bean.salary.NewMeetingListBean;
import org.welvelio.android.sahar.bean.salary.NewMoneyBean;
import org.welvelio.android.sahar.bean.salary.OrderDetailBean;
import org.welvelio.android.sahar.bean.salary.OrderListBean;
import org.welvelio.android.sahar.bean.salary.PayrollBean;
import org.welvelio.android.sahar.bean.salary.PayrollMonthBean;
import org.welvelio.android.sahar.bean.salary.PerformanceBean;
import org.welvelio.android.sahar.bean.salary.PersonExamBean;
import org.welvelio.android.sahar.bean.salary.PersonExamDetailBean;
import org.welvelio.android.sahar.bean.salary.PointNumBean;
import org.welvelio.android.sahar.bean.salary.ProjectListBean;
import org.welvelio.android.sahar.bean.salary.ProjectWarningListBean;
import org.welvelio.android.sahar.bean.salary.ShopDetailBean;
import org.welvelio.android.sahar.bean.salary.ShopListBean;
import org.welvelio.android.sahar.bean.salary.PointListBean;
import org.welvelio.android.sahar.bean.salary.SignHistroyBean;
import org.welvelio.android.sahar.bean.salary.SignListBean;
import org.welvelio.android.sahar.bean.salary.StaffPayrollsBean;
import org.welvelio.android.sahar.bean.salary.TodoListDetailBean;
import org.welvelio.android.sahar.bean.salary.TodoTexListBean;
import org.welvelio.android.sahar.bean.salary.TodoTimeListBean;
import org.welvelio.android.sahar.bean.salary.WarningBean;
import org.welvelio.android.sahar.bean.salary.WorkDetailBean;
import org.welvelio.android.sahar.bean.salary.WorkListBean;
import org.welvelio.android.sahar.bean.salary.WorkerInAndOutBean;
import org.welvelio.android.sahar.bean.salary.WorkerProjectListBean;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.network.bean.XxSettingBean;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 考勤、工资、消息、积分商城、会议、健康申报的接口。
 */
public interface AttendanceApi {

    @GET("attendance/getInvitation")
    Call<AppBean<InvitationBean>> getInvitation();

    @FormUrlEncoded
    @POST("attendance/bindInvitation")
    Call<AppBean<String>> bindInvitation(@Field("code") String code);

    @FormUrlEncoded
    @POST("attendance/submitInvitation")
    Call<AppBean<String>> submitInvitation(@Field("code") String code);

    @GET("attendance/getWorkerProjectList")
    Call<AppListBean<WorkerProjectListBean>> getWorkerProjectList(@Query("page") int page, @Query("size") int size);

    @GET("attendance/getWorkerInAndOut")
    Call<AppBean<WorkerInAndOutBean>> getWorkerInAndOut(@Query("pid") long pid);

    @GET("attendance/getAttendSetting")
    Call<AppBean<XxSettingBean>> getAttendSetting(@Query("pid") long pid);

    @FormUrlEncoded
    @POST("attendance/clockIn")
    Call<AppBean<Boolean>> clockIn(@Field("pid") long pid, @Field("photo") String photo, @Field("lat") String lat, @Field("lng") String lng, @Field("address") String address);

    @GET("attendance/getMonthClockIn")
    Call<AppListBean<MyClockInBean>> getMonthClockIn(@Query("pid") long pid, @Query("year") int year, @Query("month") int month);

    @GET("attendance/getWorkDetails")
    Call<AppListBean<WorkDetailBean>> getWorkDetails(@Query("pid") long pid, @Query("uid") long uid, @Query("year") int year, @Query("month") int month, @Query("day") int day);

    @FormUrlEncoded
    @POST("attendance/confirmAttendance")
    Call<AppBean<Boolean>> confirmAttendance(@Field("status") int status, @Field("year") int year, @Field("month") int month);

    @GET("attendance/getAttendance")
    Call<AppBean<AttendanceBean>> getAttendance(@Query("year") int year, @Query("month") int month, @Query("day") int day);

    @GET("attendance/getStaffAttendance")
    Call<AppBean<MyStaffAttendanceBean>> getStaffAttendance(@Query("year") int year, @Query("month") int month, @Query("day") int day);

    @GET("attendance/getPerformance")
    Call<AppBean<PerformanceBean>> getPerformance(@Query("pid") Long pid, @Query("year") int year, @Query("month") int month);

    @GET("attendance/getBodyTestStatus")
    Call<AppBean<Boolean>> getBodyTestStatus(@Query("uid") long uid);

    @GET("attendance/checkBodyTest")
    Call<AppBean<Boolean>> checkBodyTest(@Query("uid") long uid);

    @GET("attendance/checkBodyTest")
    Call<AppBean<Boolean>> checkBodyTest(@Query("uid") String userKey);

    @GET("attendance/getMessageList")
    Call<AppBean<AllMessageListBean>> getAllMessageList();

    @POST("attendance/readAllMessages")
    Call<AppBean<Boolean>> readAllMessages();

    @GET("attendance/getMessageList")
    Call<AppBean<AllMessageListBean>> getMessageList();

    @GET("attendance/getMessageListPage")
    Call<AppListBean<MessageListBean>> getMessageList(@Query("status") int status, @Query("page") int page, @Query("size") int size);

    @GET("attendance/getHealthyList")
    Call<AppListBean<HealthyBean>> getHealthyList();

    @GET("attendance/getWarningList")
    Call<AppListBean<WarningBean>> getWarningList();

    @GET("attendance/getWarningMessageList")
    Call<AppListBean<WarningBean>> getWarningMessageList();

    @GET("attendance/getProjectWarningList")
    Call<AppListBean<ProjectWarningListBean>> getProjectWarningList(@Query("pid") long pid, @Query("page") int page, @Query("size") int size);

    @GET("attendance/getInvitationList")
    Call<AppListBean<InvitationListBean>> getInvitationList(@Query("page") int page, @Query("size") int size);

    @GET("attendance/getWorkList")
    Call<AppListBean<WorkListBean>> getWorkList(@Query("status") int status, @Query("year") int year);

    @GET("attendance/getPayroll")
    Call<AppListBean<PayrollBean>> getPayroll(@Query("uid") long uid, @Query("pid") long pid, @Query("year") int year, @Query("month") int month, @Query("no") String no, @Query("source_from") int sourceFrom);

    @GET("attendance/getPayrollDetail")
    Call<AppBean<NewMoneyBean>> getPayrollDetail(@Query("pid") long pid, @Query("year") int year, @Query("month") int month, @Query("no") String no, @Query("source_from") int sourceFrom);

    @FormUrlEncoded
    @POST("attendance/confirmPayroll")
    Call<AppBean<Boolean>> confirmPayroll(@Field("no") String no);

    @GET("attendance/getStaffPayrolls")
    Call<AppBean<StaffPayrollsBean>> getStaffPayrolls(@Query("cid") Long cid, @Query("year") int year, @Query("month") int month);

    @GET("attendance/getPayrollYearList")
    Call<AppListBean<PayrollMonthBean>> getPayrollYearList(@Query("uid") Long uid, @Query("year") int year);

    @GET("attendance/getClockInHistory")
    Call<AppBean<ClockInHistoryBean>> getClockInHistory(@Query("uid") long uid, @Query("year") int year);

    @GET("attendance/getProjectList")
    Call<AppListBean<ProjectListBean>> getProjectList(@Query("page") int page, @Query("size") int size);

    @GET("attendance/getAppropriationList")
    Call<AppListBean<AppropriationBean>> getAppropriationList();

    @GET("attendance/getDetails")
    Call<AppBean<CompanInfoBean>> getDetails(@Query("id") long id);

    @FormUrlEncoded
    @POST("attendance/approve")
    Call<AppBean<Boolean>> approve(@Field("id") long id, @Field("advice") String advice);

    @FormUrlEncoded
    @POST("attendance/reject")
    Call<AppBean<Boolean>> reject(@Field("id") long id, @Field("advice") String advice);

    @FormUrlEncoded
    @POST("attendance/addSalaryComplaint")
    Call<AppBean<String>> addSalaryComplaint(@Field("id") long id, @Field("no") String no, @Field("year") int year, @Field("month") int month, @Field("pid") long pid, @Field("cid") long cid, @Field("content") String content, @Field("project_name") String projectName, @Field("company_name") String companyName, @Field("province_name") String provinceName, @Field("province_code") String provinceCode, @Field("city_name") String cityName, @Field("city_code") String cityCode, @Field("area_name") String areaName, @Field("area_code") String areaCode, @Field("address") String address, @Field("source_from") int sourceFrom, @Field("amt") String amt);

    @FormUrlEncoded
    @POST("attendance/addComplaint")
    Call<AppBean<String>> addComplaint(@Field("company_name") String companyName, @Field("company_type") String companyType, @Field("content") String content, @Field("project_name") String projectName, @Field("address") String address, @Field("cid") long cid, @Field("pid") long pid, @Field("province_name") String provinceName, @Field("city_name") String cityName, @Field("area_name") String areaName, @Field("type") int type, @Field("no") String no, @Field("year") int year, @Field("month") int month);

    @GET("attendance/getTodoDetail")
    Call<AppBean<TodoListDetailBean>> getTodoDetail(@Query("id") long id);

    @FormUrlEncoded
    @POST("attendance/saveTodo")
    Call<AppBean<String>> saveTodo(@Field("id") long id, @Field("time") String time, @Field("content") String content, @Field("level") int level);

    @GET("attendance/getTodoList")
    Call<AppListBean<TodoTexListBean>> getTodoList(@Query("year") int year, @Query("month") int month, @Query("day") int day, @Query("page") int page, @Query("size") int size);

    @GET("attendance/getTodoMonthList")
    Call<AppListBean<TodoTimeListBean>> getTodoMonthList(@Query("year") int year, @Query("month") int month);

    @FormUrlEncoded
    @POST("attendance/finishTodo")
    Call<AppBean<String>> finishTodo(@Field("id") long id);

    @FormUrlEncoded
    @POST("attendance/setTodoTop")
    Call<AppBean<String>> setTodoTop(@Field("id") long id, @Field("top") int top);

    @FormUrlEncoded
    @POST("attendance/deleteTodo")
    Call<AppBean<String>> deleteTodo(@Field("id") long id);

    @GET("attendance/getExchangeOrderList")
    Call<AppListBean<OrderListBean>> getExchangeOrderList(@Query("type") int type, @Query("page") int page, @Query("size") int size);

    @GET("attendance/getOrderDetail")
    Call<AppBean<OrderDetailBean>> getOrderDetail(@Query("id") long id);

    @FormUrlEncoded
    @POST("attendance/deleteOrder")
    Call<AppBean<String>> deleteOrder(@Field("oid") long oid, @Field("odid") long odid);

    @FormUrlEncoded
    @POST("attendance/confirmReceipt")
    Call<AppBean<String>> confirmReceipt(@Field("oid") long oid);

    @GET("attendance/getAddressList")
    Call<AppListBean<AddressListBean>> getAddressList(@Query("page") int page, @Query("size") int size);

    @FormUrlEncoded
    @POST("attendance/setDefaultAddress")
    Call<AppBean<String>> setDefaultAddress(@Field("id") long id);

    @FormUrlEncoded
    @POST("attendance/deleteAddress")
    Call<AppBean<String>> deleteAddress(@Field("id") long id);

    @GET("attendance/getPointNum")
    Call<AppBean<PointNumBean>> getPointNum();

    @GET("attendance/getPointList")
    Call<AppListBean<PointListBean>> getPointList(@Query("page") int page, @Query("size") int size);

    @GET("attendance/getShopList")
    Call<AppListBean<ShopListBean>> getShopList(@Query("page") int page, @Query("size") int size);

    @GET("attendance/getShopDetail")
    Call<AppBean<ShopDetailBean>> getShopDetail(@Query("id") long id);

    @FormUrlEncoded
    @POST("attendance/exchangeGoods")
    Call<AppBean<String>> exchangeGoods(@Field("id") long id, @Field("num") int num, @Field("color") String color, @Field("address_id") long addressId);

    @GET("attendance/getSignList")
    Call<AppBean<SignListBean>> getSignList();

    @POST("attendance/signIn")
    Call<AppBean<SignHistroyBean>> signIn();

    @GET("attendance/getMeetingList")
    Call<AppListBean<NewMeetingListBean>> getMeetingList(@Query("page") int page, @Query("size") int size);

    @GET("attendance/getMeetingDetail")
    Call<AppBean<MeetingDetailBean>> getMeetingDetail(@Query("uid") long uid, @Query("user_name") String userName, @Query("token") String token, @Query("mid") String mid, @Query("pid") String pid, @Query("name") String name);

    @GET("attendance/getMeetingRecord")
    Call<AppBean<MeetingDetailBean>> getMeetingDetail(@Query("mr_id") long mrId);

    @GET("attendance/getMeetingRecordDetail")
    Call<AppBean<MeetingDetailBean>> getMeetingRecordDetail(@Query("mr_id") long mrId);

    @FormUrlEncoded
    @POST("attendance/submitBodyTest")
    Call<AppBean<Boolean>> submitBodyTest(@Field("phone") String phone, @Field("safe") int safe, @Field("hot") int hot, @Field("out") int out, @Field("hubei") int hubei, @Field("clan") int clan, @Field("hubei_person") int hubeiPerson, @Field("contact") int contact, @Field("back") int back);

    @POST("attendance/submitBodyTestBean")
    Call<AppBean<Boolean>> submitBodyTest(@Body BodyTestBean bean);

    @FormUrlEncoded
    @POST("attendance/submitBodyTestWithReturn")
    Call<AppBean<Boolean>> submitBodyTestWithReturn(@Field("uid") long uid, @Field("phone") String phone, @Field("safe") int safe, @Field("hot") int hot, @Field("out") int out, @Field("hubei") int hubei, @Field("clan") int clan, @Field("hubei_person") int hubeiPerson, @Field("contact") int contact, @Field("back") int back, @Field("back_time") String backTime, @Field("back_way") String backWay, @Field("region_code") String regionCode, @Field("back_address") String backAddress);

    @POST("attendance/submitBodyAllTest")
    Call<AppBean<Boolean>> submitBodyAllTest(@Body BodyAllTestBean bean);

    @FormUrlEncoded
    @POST("attendance/submitBodyTestFields")
    Call<AppBean<Boolean>> submitBodyTestFields(@Field("uid") long uid, @Field("phone") String phone, @Field("fever") int fever, @Field("relative_fever") int relativeFever, @Field("coworker_fever") int coworkerFever);

    @FormUrlEncoded
    @POST("attendance/submitBodyAllTestFields")
    Call<AppBean<Boolean>> submitBodyAllTestFields(@Field("uid") long uid, @Field("phone") String phone, @Field("fever") int fever, @Field("relative_fever") int relativeFever, @Field("coworker_fever") int coworkerFever, @Field("lng") double lng, @Field("lat") double lat, @Field("province") String province, @Field("city") String city, @Field("county") String county, @Field("address") String address);

    @FormUrlEncoded
    @POST("attendance/submitHealthInfo")
    Call<AppBean<Boolean>> submitHealthInfo(@Field("phone") String phone, @Field("safe") int safe, @Field("hot") int hot, @Field("out") int out, @Field("hubei") int hubei, @Field("clan") int clan, @Field("hubei_person") int hubeiPerson, @Field("contact") int contact, @Field("return_type") int returnType);

    @FormUrlEncoded
    @POST("attendance/submitReturnHealthInfo")
    Call<AppBean<Boolean>> submitReturnHealthInfo(@Field("uid") long uid, @Field("phone") String phone, @Field("safe") int safe, @Field("hot") int hot, @Field("out") int out, @Field("hubei") int hubei, @Field("clan") int clan, @Field("hubei_person") int hubeiPerson, @Field("contact") int contact, @Field("return_type") int returnType, @Field("back_time") String backTime, @Field("back_way") String backWay, @Field("region_code") String regionCode, @Field("back_address") String backAddress);

    @GET("attendance/getPhone")
    Call<AppBean<String>> getPhone(@Query("uid") long uid);

    @GET("attendance/getMyJobSearchList")
    Call<AppListBean<MyJobSearchListBean>> getMyJobSearchList(@Query("page") int page, @Query("size") int size);

    @GET("attendance/getPersonExamList")
    Call<AppListBean<PersonExamBean>> getPersonExamList(@Query("pid") long pid, @Query("page") int page, @Query("size") int size);

    @GET("attendance/getPersonExamDetailList")
    Call<AppListBean<PersonExamDetailBean>> getPersonExamDetailList(@Query("batch_id") String batchId, @Query("page") int page, @Query("size") int size);
}
