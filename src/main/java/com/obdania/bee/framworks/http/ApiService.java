/*
 * Declares the app's REST endpoints as a Retrofit interface. Each method binds an HTTP verb and a
 * path under one of several service prefixes, and sends its arguments as query strings, form
 * fields, path segments, multipart parts or raw bodies. All but two methods return an RxJava
 * Observable, so no request is made until a caller subscribes. HttpObserver is one such
 * subscriber: its onNext casts each item to JsonObject, so it fits the methods typed
 * Observable<JsonObject>. The other two methods return Call<ResponseBody>, which the caller
 * executes or enqueues itself. Tokens are not attached globally; each authenticated method takes
 * the Authorization header value as an explicit String argument.
 */
package com.obdania.bee.framworks.http;

import com.obdania.bee.mvp.bgiactive.BGIActiveRespone;
import com.obdania.bee.mvp.common.ble.weight.model.ServiceWeightData;
import com.obdania.bee.mvp.entry.IsCompleteRespone;
import com.obdania.bee.mvp.main.data.RankItem;
import com.obdania.bee.mvp.main.home.model.BannerRespone;
import com.obdania.bee.mvp.main.home.model.HealthNewsRespone;
import com.obdania.bee.mvp.main.home.model.HomeMessageRespone;
import com.obdania.bee.mvp.main.home.thirdwebapp.ThirdAppRespone;
import com.obdania.bee.mvp.main.mine.PabulumRespone;
import com.obdania.bee.mvp.main.sport.ClingBindInfo;
import com.obdania.bee.mvp.main.sport.ClingUserIdRespone;
import com.obdania.bee.mvp.main.sport.calorie.CaloriesDataContract;
import com.obdania.bee.mvp.main.sport.heartrate.HeartRateDataContract;
import com.obdania.bee.mvp.main.sport.settings.UserSettingResponse;
import com.obdania.bee.mvp.main.sport.sleep.SleepDataContract;
import com.obdania.bee.mvp.main.sport.statistics.calorie.model.CalorieDayTotalData;
import com.obdania.bee.mvp.main.sport.statistics.calorie.model.CalorieTodayChartsData;
import com.obdania.bee.mvp.main.sport.statistics.calorie.model.CalorieTodayTotalData;
import com.obdania.bee.mvp.main.sport.statistics.calorie.model.CalorieTrendsChartsData;
import com.obdania.bee.mvp.main.sport.statistics.heartrate.TodayHeartRateResponse;
import com.obdania.bee.mvp.main.sport.statistics.heartrate.TrendHeartRateResponse;
import com.obdania.bee.mvp.main.sport.statistics.sleep.TodaySleepResponse;
import com.obdania.bee.mvp.main.sport.statistics.sleep.TrendSleepResponse;
import com.obdania.bee.mvp.main.sport.statistics.step.StepDayDataRespone;
import com.obdania.bee.mvp.main.sport.statistics.step.StepTodayRespone;
import com.obdania.bee.mvp.main.sport.statistics.step.model.StepTrendDataRespone;
import com.obdania.bee.mvp.main.sport.step.StepDataContract;
import com.obdania.bee.mvp.main.sport.target.TargetDataItem;
import com.obdania.bee.mvp.main.sport.wearrecord.WearRecordDataRespone;
import com.obdania.bee.mvp.model.LoginRespone;
import com.obdania.bee.mvp.model.Repos;
import com.obdania.bee.mvp.userinfo.UserInfoRespone;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    @POST("bee-appsvr-account/randomcode/regist")
    Observable<JsonObject> getRegisterVerificationCode(@Query("username") String username);

    @POST("bee-appsvr-account/randomcode/login")
    Observable<JsonObject> getLoginVerificationCode(@Query("username") String username);

    /**
     * The Java argument is called username but goes out as the "phone" query parameter.
     */
    @POST("bee-appsvr-account/wechat_bind_code")
    Observable<JsonObject> getBindPhoneVerificationCode(@Query("phone") String username);

    /**
     * page is a primitive int, so it is always sent; the server's starting page number is not
     * fixed by this code.
     */
    @GET("bee-appsvr-account/doctor/list")
    Observable<JsonObject> getDoctorList(@Header("Authorization") String token, @Query("page") int page);

    /**
     * Carries no Authorization header, so it can be called after the access token has stopped
     * working. All three values travel as query parameters.
     */
    @GET("bee-appsvr-account/oauth/refresh_token")
    Observable<JsonObject> freshToken(@Query("refresh_token") String refresh_token, @Query("appid") String appid, @Query("grant_type") String grant_type);


    /**
     * This call and the next two take no token and no arguments. The converter registered on the
     * Retrofit instance maps their JSON straight into the typed response classes.
     */
    @GET("bee-svr/bhapp/getBannerList")
    Observable<BannerRespone> getBannerData();

    @GET("bee-svr/bhapp/homeInfo")
    Observable<HealthNewsRespone> getHealthNewsData();

    @GET("bee-svr/bhapp/getBanner2List")
    Observable<ThirdAppRespone> getTirdWebAppData();

    @POST("bee-svr/bhapp/getUrl")
    Observable<JsonObject> initH5Url(@Header("Authorization") String token, @Body String body);

    @GET("bee-appsvr-account/topic/answer/reply/list")
    Observable<JsonObject> replyList(@Header("Authorization") String token, @Query("answer") String answer, @Query("page") int page);

    /**
     * The Java argument answer is sent under the query name "answerId".
     */
    @POST("bee-appsvr-account/topic/reply")
    Observable<JsonObject> reply(@Header("Authorization") String token, @Query("answerId") String answer, @Query("content") String content);

    @GET("bee-appsvr-account/topic/answer/list")
    Observable<JsonObject> requestAnswerList(@Header("Authorization") String token, @Query("topic") String topic, @Query("page") int page);

    @POST("bee-appsvr-account/topic/answer")
    Observable<JsonObject> answer(@Header("Authorization") String token, @Query("topicId") String topicId, @Query("content") String content, @Query("imgIds") String imgIds);

    @GET("bee-appsvr-account/topic/list")
    Observable<JsonObject> getAskList(@Header("Authorization") String token, @Query("page") int page);

    /**
     * Shares its path with getAskList and differs only by the extra "search" parameter. A null
     * search drops that parameter and makes the call equal to getAskList.
     */
    @GET("bee-appsvr-account/topic/list")
    Observable<JsonObject> searchAskList(@Header("Authorization") String token, @Query("search") String search, @Query("page") int page);

    @POST("bee-appsvr-account/topic")
    Observable<JsonObject> askTask(@Header("Authorization") String token, @Query("title") String title, @Query("content") String content, @Query("imgIds") String imgIds);

    @FormUrlEncoded
    @POST("bee-appsvr-account/changepwd")
    Observable<JsonObject> updatePassword(@Header("Authorization") String token, @Field("password") String password, @Field("randomcode") String code);

    /**
     * Posts a single key/value pair, so the same call can write any health-file key, not only
     * height.
     */
    @POST("bee-appsvr-account/user/healthfile")
    Observable<JsonObject> updateHeight(@Header("Authorization") String token, @Query("key") String key, @Query("value") String value);

    /**
     * The Java argument title is sent under the query name "name".
     */
    @POST("bee-svr/reportapi/getTypeInfoListByCustomerIdAndName")
    Observable<ServiceWeightData> getServiceWeight(@Header("Authorization") String token, @Query("name") String title);

    /**
     * Unlike most endpoints here, this one is typed to H5BaseRespone.
     */
    @POST("bee-svr/reportapi/sendAttachmentFileEmail")
    Observable<H5BaseRespone> sendPdfByEmail(@Header("Authorization") String token, @Query("receiveEmail") String receiveEmail,
                                             @Query("reportId") String reportId);

    /**
     * Every profile field is a separate query parameter. A null argument is left out of the URL,
     * so the request carries only the non-null fields.
     */
    @POST("bee-appsvr-account/user")
    Observable<JsonObject> updateUserInfo(@Header("Authorization") String token, @Query("username") String username,
                                          @Query("nickname") String nickname,
                                          @Query("birthland") String birthland,
                                          @Query("marriage") String marriage,
                                          @Query("birthday") String birthday,
                                          @Query("gender") String gender,
                                          @Query("idNumber") String idNumber
    );

    /**
     * The icon is sent as a single form field string, not as a multipart file.
     */
    @FormUrlEncoded
    @POST("bee-appsvr-account/user/icon")
    Observable<JsonObject> uploadImg(@Header("Authorization") String token, @Field("icon") String icon);

    @POST("bee-appsvr-report/common/mutiFileUpload")
    Observable<JsonObject> mutiFileUpload(@Body okhttp3.MultipartBody body, @Query("subDir") String subDir);

    /**
     * Posts to the same path as the overload above, but Retrofit assembles the multipart body
     * here, adding each Part in list order.
     */
    @Multipart
    @POST("bee-appsvr-report/common/mutiFileUpload")
    Observable<JsonObject> mutiFileUpload(@Part List<MultipartBody.Part> files, @Query("subDir") String subDir);

    /**
     * The trailing slash is part of the relative path and stays in the final URL.
     */
    @GET("bee-appsvr-activity/api/events/")
    Observable<BGIActiveRespone> requestActiveData(@Header("Authorization") String token);

    @GET("bee-appsvr-account/message/push/list")
    Observable<JsonObject> getMessageList(@Header("Authorization") String token, @Query("page") int page);

    /**
     * The id fills the {id} segment and is URL-encoded, so an id containing "/" is sent as %2F and
     * cannot add path segments.
     */
    @PUT("bee-appsvr-account/message/push/read/id/{id}")
    Observable<JsonObject> setMessageReaded(@Header("Authorization") String token, @Path("id") String id);

    @GET("bee-appsvr-account/message/push/unread/count")
    Observable<JsonObject> requestUnreadMsgCount(@Header("Authorization") String token);

    @GET("bee-appsvr-account/message/push/homeist")
    Observable<HomeMessageRespone> getHomeMessage(@Header("Authorization") String token);

    /**
     * The customer id, username and image URL all go in the query string alongside the token
     * header.
     */
    @POST("bee-svr/rongCloudApi/getRongCloud")
    Observable<JsonObject> getRongToken(@Header("Authorization") String token, @Query("customerId") String customerId, @Query("username") String username, @Query("imageUrl") String imageUrl);


    @FormUrlEncoded
    @POST("bee-appsvr-account/topic/image")
    Observable<JsonObject> uploadAskImage(@Header("Authorization") String token, @Field("image") String image);


    @GET("bee-appsvr-account/sportuser")
    Observable<UserSettingResponse> getUserSetting(@Header("Authorization") String token);

    /**
     * Floats are turned into text with String.valueOf, so a weight of 65.5f is sent as "65.5".
     */
    @POST("bee-appsvr-account/sportuser")
    Observable<NewBaseRespone> setUserSetting(@Header("Authorization") String token,
                                              @Query("weight") float weight,
                                              @Query("height") float height,
                                              @Query("birthDay") String birthDay,
                                              @Query("gender") String gender);

    @GET("bee-appsvr-account/user")
    Observable<UserInfoRespone> getAUserInfo(@Header("Authorization") String token);


    /**
     * This call and the next two send the phone number and code as form fields rather than query
     * parameters.
     */
    @FormUrlEncoded
    @POST("bee-appsvr-account/changephone/randomcode")
    Observable<JsonObject> getBindVerificationCode(@Header("Authorization") String token, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("bee-appsvr-account/changepwd/randomcode")
    Observable<JsonObject> getUpdatePwdVerificationCode(@Header("Authorization") String token, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("bee-appsvr-account/changephone")
    Observable<JsonObject> bindOrUpdatePhone(@Header("Authorization") String token, @Field("phone") String phone, @Field("randomcode") String code);

    /**
     * The only account lookup here that uses an "hid" query value instead of an Authorization
     * header.
     */
    @GET("bee-appsvr-account/user/sns")
    Observable<JsonObject> getUserInfo(@Query("hid") String hid);

    @GET("bee-appsvr-account/wechat_bind")
    Observable<JsonObject> wechatBind(@Header("Authorization") String token, @Query("phone") String phone, @Query("code") String code);

    @GET("bee-appsvr-account/user/iscomplete")
    Observable<IsCompleteRespone> checkUserInfoComplete(@Header("Authorization") String token);


    @POST("bee-svr/pabulum/getPabulumUrl")
    Observable<PabulumRespone> getPabulumUrl(@Header("Authorization") String token, @Query("name") String name);


    /**
     * The whole health record travels as one form field named "param", already encoded by the
     * caller.
     */
    @FormUrlEncoded
    @POST("bee-svr/typeFiltrate/insertCommonHealthData")
    Observable<JsonObject> insertCommonHealthData(@Header("Authorization") String token, @Field("param") String param);


    @POST("bee-appsvr-smartbracelet/api/v1/rank/caloriesRank")
    Observable<CaloriesDataContract.CaloriesRankResponse> getCaloriesRank(@Header("Authorization") String token);

    /**
     * The int state is always sent, because a primitive cannot be null.
     */
    @POST("bee-appsvr-smartbracelet/api/v1/rank/stepNumberRank")
    Observable<RankItem.RankItemResponse> numberRank(@Header("Authorization") String token,
                                                     @Query("state") int state);

    @POST("bee-appsvr-smartbracelet/api/v1/rank/plusFabulous")
    Observable<NewBaseRespone> praise(@Header("Authorization") String token,
                                      @Query("customId") String customId,
                                      @Query("state") int state);


    /**
     * All four device identifiers are query parameters, and any that is null is omitted.
     */
    @POST("bee-appsvr-smartbracelet/api/v1/bindInfo/bindDevice")
    Observable<NewBaseRespone> bindDevice(@Header("Authorization") String token,
                                          @Query("smartbraceletId") String smartbraceletId,
                                          @Query("smartbraceletName") String smartbraceletName,
                                          @Query("modelNumber") String modelNumber,
                                          @Query("softwareVersion") String softwareVersion);


    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Header("Authorization") String token, @Url String fileUrl);

    /**
     * Builds a two-part request: a part named "file" from the RequestBody, then the
     * MultipartBody.Part, which carries its own Content-Disposition.
     */
    @Multipart
    @POST("bee-appsvr-report/common/fileUpload")
    Call<ResponseBody> upload(@Part("file") RequestBody requestBody, @Part MultipartBody.Part file, @Query("subDir") String subDir);


    /**
     * Returns the JSON array directly as a List rather than inside a response envelope.
     */
    @GET("users/{user}/repos")
    Observable<List<Repos>> listRepos(@Path("user") String user);


    /**
     * Same endpoint as loginv2. This variant yields the raw JsonObject for HttpObserver-style
     * envelope handling, while loginv2 maps into LoginRespone.
     */
    @POST("bee-appsvr-account/login")
    Observable<JsonObject> login(
            @Query("username") String username,
            @Query("password") String password,
            @Query("ptype") String ptype
    );

    @POST("bee-appsvr-account/login")
    Observable<LoginRespone> loginv2(
            @Query("username") String username,
            @Query("password") String password,
            @Query("ptype") String ptype
    );

    /**
     * Registration takes the code sent by getRegisterVerificationCode as "randomcode".
     */
    @POST("bee-appsvr-account/regist")
    Observable<JsonObject> register(@Query("username") String username,
                                    @Query("password") String password,
                                    @Query("randomcode") String randomcode);


    //运动
    @POST("bee-appsvr-smartbracelet/api/v1/dayData/stepNumber")
    Observable<StepDataContract.StepDayData.StepDayResponse> stepNumber(@Header("Authorization") String token);

    //运动
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("bee-appsvr-smartbracelet/api/v1/minuteData/syncMinuteData")
    Observable<NewBaseRespone> syncMinuteData(@Header("Authorization") String token, @Body RequestBody simpleRequestBody);


    /**
     * Needs only the token, so the device to unbind is resolved on the server from the caller's
     * identity.
     */
    @POST("bee-appsvr-smartbracelet/api/v1/bindInfo/untieDevice")
    Observable<NewBaseRespone> untieDevice(@Header("Authorization") String token);


    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("bee-appsvr-smartbracelet/api/v1/setting/settingDevice")
    Observable<NewBaseRespone> updateClingSettings(@Header("Authorization") String token, @Body RequestBody simpleRequestBody);


    //运动计步-日详情
    @POST("bee-appsvr-smartbracelet/api/v1/dayData/stepNumberTrendInfo")
    Observable<StepDayDataRespone> getStepDayStatisticsData(@Header("Authorization") String token,
                                                            @Query("date") String date);

    //运动计步-月详情
    @POST("bee-appsvr-smartbracelet/api/v1/dayData/stepNumberTrend")
    Observable<StepTrendDataRespone> getStepTrendData(@Header("Authorization") String token);


    //佩戴记录
    @POST("bee-appsvr-smartbracelet/api/v1/minuteData/wearDiaries")
    Observable<WearRecordDataRespone> getWearRecordData(@Header("Authorization") String token,
                                                        @Query("recordDate") String recordDate);

    //运动计步-今日统计
    @POST("bee-appsvr-smartbracelet/api/v1/dayData/stepNumberStatistics")
    Observable<StepTodayRespone> getStepTodayStatisticsData(@Header("Authorization") String token);


    //获取最佳纪录
    @POST("bee-appsvr-smartbracelet/api/v1/dayData/highestRecording")
    Observable<StepDataContract.Recording.BestRecordingResponse> highestRecording(@Header("Authorization") String token);

    //获取周卡路里数据
    @POST("bee-appsvr-smartbracelet/api/v1/dayData/weekSportCalories")
    Observable<CaloriesDataContract.CaloriesItem.CaloriesResponse> getWeekSportCalories(@Header("Authorization") String token);

    //获取周心率数据
    @POST("bee-appsvr-smartbracelet/api/v1/dayData/weekHeartRate")
    Observable<HeartRateDataContract.HeartRateItem.HeartRateResponse> getWeekHeartRate(@Header("Authorization") String token);


    /**
     * The day is sent under "dayTime", whereas the sleep and heart-rate detail calls use "date"
     * and "dateTime"; callers must keep each name.
     */
    @POST("bee-appsvr-smartbracelet/api/v1/dayData/daySleepInfo")
    Observable<SleepDataContract.SleepInfoResponse> getDaySleepInfo(@Header("Authorization") String token, @Query("dayTime") String date);

    //睡眠-日详情
    @POST("bee-appsvr-smartbracelet/api/v1/dayData/sleepTrendInfo")
    Observable<TodaySleepResponse> getSleepTrendInfo(@Header("Authorization") String token, @Query("date") String date);

    //睡眠-月数据
    @POST("bee-appsvr-smartbracelet/api/v1/dayData/sleepTrend")
    Observable<TrendSleepResponse> getSleepTrendData(@Header("Authorization") String token);

    //获取日睡眠详情数据
    @POST("bee-appsvr-smartbracelet/api/v1/dayData/daySleepMinute")
    Observable<SleepDataContract.SleepDayItem.SleepDayResponse> getDaySleepMinutes(@Header("Authorization") String token);


    //心率-日详情
    @POST("bee-appsvr-smartbracelet/api/v1/dayData/heartRateTrendInfo")
    Observable<TrendHeartRateResponse.TrendHeartRateResponseOneDay> getHeartRateTrendInfo(@Header("Authorization") String token, @Query("dateTime") String date);

    //心率-趋势
    @POST("bee-appsvr-smartbracelet/api/v1/dayData/heartRateTrend")
    Observable<TrendHeartRateResponse> getHeartRateTrend(@Header("Authorization") String token);


    //心率-今日统计
    @POST("bee-appsvr-smartbracelet/api/v1/dayData/heartRateStatistics")
    Observable<TodayHeartRateResponse> getHeartRateStatistics(@Header("Authorization") String token);


    //睡眠-今日统计
    @POST("bee-appsvr-smartbracelet/api/v1/dayData/sleepStatistics")
    Observable<TodaySleepResponse> getSleepStatistics(@Header("Authorization") String token);

    //获取默认的目标。
    @POST("bee-appsvr-smartbracelet/api/v1/target/defaultTarget")
    Observable<TargetDataItem.Target.TargetResponse> getDefaultTarget(@Header("Authorization") String token);

    /**
     * Like syncMinuteData and updateClingSettings, this call posts a caller-built RequestBody
     * labelled as JSON.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("bee-appsvr-smartbracelet/api/v1/target/modifyTarget")
    Observable<NewBaseRespone> updateTarget(@Header("Authorization") String token, @Body RequestBody params);


    //获取绑定设备的信息。
    @POST("bee-appsvr-smartbracelet/api/v1/smartbracelet/getDeviceInfo")
    Observable<ClingBindInfo> getClingBindInfo(@Header("Authorization") String token);

    //卡路里-日详情
    @POST("bee-appsvr-smartbracelet/api/v1/caloryTrend/trendDetail")
    Observable<CalorieDayTotalData> getCaloriesStatisticsByDate(@Header("Authorization") String token,
                                                                @Query("recordDate") String date);


    //卡路里-月详情
    @POST("bee-appsvr-smartbracelet/api/v1/caloryTrend/overallTrendChart")
    Observable<CalorieTrendsChartsData> getCaloriesTrendsData(@Header("Authorization") String token);


    //卡路里-今日消耗
    @POST("bee-appsvr-smartbracelet/api/v1/caloryTrend/dayCaloriesConsumption")
    Observable<CalorieTodayTotalData> getCaloriesTodayToalData(@Header("Authorization") String token);

    //卡路里-今日统计
    @POST("bee-appsvr-smartbracelet/api/v1/caloryTrend/daySportCaloriesStatistic")
    Observable<CalorieTodayChartsData> getCaloriesTodayChartsData(@Header("Authorization") String token);


    /**
     * Takes no argument beyond the token, so the server works out the mapped id from the
     * authorised user.
     */
    @POST("bee-appsvr-smartbracelet/api/v1/user/transFormation")
    Observable<ClingUserIdRespone> getClingUserId(@Header("Authorization") String token);


    /**
     * Authenticates nothing through a header: the customer id, the scanned QR code and the
     * forceBind flag are all query values, and forceBind is always sent.
     */
    @GET("bh-bp-service/bindDevice")
    Observable<JsonObject> bindBPDevice(@Query("customerId") String customerId, @Query("qrcode") String qrcode, @Query("forceBind") int forceBind);
}
