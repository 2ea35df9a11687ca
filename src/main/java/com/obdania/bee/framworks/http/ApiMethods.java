/*
 * Static entry points that turn each server call into a subscription. A method reads the current
 * token from the BGIApp singleton when the call needs one, asks ApiClient's service for an
 * Observable with the given arguments, and passes it with the caller's observer to ApiSubscribe.
 * ApiSubscribe is the one place these methods subscribe, so each call routed through it runs on
 * the IO scheduler and delivers its results and errors to the observer on the Android main thread.
 * No state is kept between calls, and the token is fetched again on every call, so a changed token
 * is picked up by the next request.
 */
package com.obdania.bee.framworks.http;

import android.net.Uri;

import com.obdania.bee.BGIApp;
import com.obdania.bee.common.util.FileUtils;
import com.obdania.bee.mvp.model.Repos;
import com.obdania.bee.mvp.model.User;
import com.google.gson.JsonObject;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApiMethods {

    /**
     * 被观察者和观察者做关联
     *
     * @param observable
     * @param observer
     */
    @SuppressWarnings("unchecked")
    public static void ApiSubscribe(Observable observable, Observer observer) {
        // subscribeOn moves the upstream work, including the request, onto an IO thread.
        // unsubscribeOn makes disposal run there as well, not on the thread that disposes.
        // observeOn switches onNext, onError and onComplete to the main thread, so observers may
        // update views. The raw Observable and Observer types let any observer be paired with any
        // response type, which is why unchecked warnings are suppressed. A type mismatch can
        // therefore surface only at runtime, inside the observer.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Sends only the user argument; no stored token is read for this call.
     */
    public static void listRepos(Observer<List<Repos>> observer,String user){
        ApiSubscribe(ApiClient.getApiService().listRepos(user),observer);
    }

    /**
     * login and loginv2 take the same three arguments and differ only in which service method
     * builds the Observable. Neither reads the stored token.
     */
    public static void login(Observer<JsonObject> observer,String userName, String password, String code) {
        ApiSubscribe(ApiClient.getApiService().login(userName, password, code), observer);
    }

    public static void loginv2(Observer<JsonObject> observer,String userName, String password, String code) {
        ApiSubscribe(ApiClient.getApiService().loginv2(userName, password, code), observer);
    }
    /**
     * Reads the stored token at call time and sends it as the only argument.
     */
    public static void checkUserInfoComplete(NewObserver<JsonObject> observer) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().checkUserInfoComplete(token), observer);
    }

    /**
     * Forwards the three profile values unchanged; no token is read.
     */
    public static void wechatBind(Observer<JsonObject> observer,String nickname, String portraitUri, String openId) {
        ApiSubscribe(ApiClient.getApiService().wechatBind( nickname, portraitUri, openId), observer);
    }

    public static void getRegisterVerificationCode(Observer<JsonObject> observer,String phone){
        ApiSubscribe(ApiClient.getApiService().getRegisterVerificationCode(phone),observer);
    }

    /**
     * uploadUserImage and uploadAskImage send a folder name and a tempList string as plain
     * arguments rather than multipart parts. They differ only in the service method they call.
     */
    public static void uploadUserImage(Observer<JsonObject> observer,String folder, String tempList) {
        ApiSubscribe(ApiClient.getApiService().uploadImg(folder, tempList), observer);
    }

   public static void uploadAskImage(Observer<JsonObject> observer,String folder, String tempList) {
        ApiSubscribe(ApiClient.getApiService().uploadAskImage(folder, tempList), observer);
    }

    /**
     * Sends user name, password and SMS code in that order, without a token.
     */
    public static void register(Observer<JsonObject> observer,String username, String password, String smsCode) {
        ApiSubscribe(ApiClient.getApiService().register(username, password, smsCode), observer);
    }

    /**
     * The three verification-code requests below each take only a phone number and send no token.
     */
    public static void getLoginVerificationCode(Observer<JsonObject> observer,String phone){
        ApiSubscribe(ApiClient.getApiService().getLoginVerificationCode(phone),observer);
    }

    public static void getBindPhoneVerificationCode(Observer<JsonObject> observer,String phone){
        ApiSubscribe(ApiClient.getApiService().getBindPhoneVerificationCode(phone),observer);
    }

    /**
     * The seven User getters are passed positionally after the token, so their order must match
     * the service method's parameter order. Several are Strings, so a swapped pair still compiles
     * but sends values to the wrong fields. A null userinfo throws NullPointerException here on
     * the calling thread, before anything is subscribed.
     */
    public static void updateUserInfo(HttpObserver<Object> observer,User userinfo){
        String token=BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().updateUserInfo(token,
                userinfo.getUsername(),
                userinfo.getNickname(),
                userinfo.getBirthland(),
                userinfo.getMarriage(),
                userinfo.getBirthday(),
                userinfo.getGender(),
                userinfo.getIdNumber()
                ),observer);
    }

    public static void getAUserInfo(NewObserver<Object> observer) {
        String token=BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getAUserInfo(token), observer);
    }

    /**
     * Unlike the token-free verification-code calls above, this one sends the stored token along
     * with the phone.
     */
    public static void getBindVerificationCode(HttpObserver<Object> observer, String phone) {
        String token=BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getBindVerificationCode(token,phone),observer);
    }

    /**
     * Calls the service method named bindOrUpdatePhone, not updatePhone, with token, phone and
     * code in that order.
     */
    public static  void updatePhone(HttpObserver<Object> observer,String phone,String code){
        String token=BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().bindOrUpdatePhone(token,phone,code),observer);
    }

    /**
     * Calls the service's getUpdatePwdVerificationCode, so trace that name, not this one, when
     * following the endpoint.
     */
    public static void getPasswordVerificationCode(HttpObserver<Object> observer, String phone) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getUpdatePwdVerificationCode(token, phone), observer);
    }

    /**
     * Old and new passwords are forwarded as given. Any check that they differ or meet a format
     * rule is not made here.
     */
    public static void updatePassword(HttpObserver<Object> observer, String oldPassword, String newPassword) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().updatePassword(token, oldPassword, newPassword), observer);
    }

    /**
     * Sends rongToken without the stored token; the last two service arguments are fixed to empty
     * strings here.
     */
    public static void freshToken(HttpObserver<Object> observer,String rongToken){
        ApiSubscribe(ApiClient.getApiService().freshToken(rongToken, "", ""),observer);
    }

    /**
     * The stored token goes first, followed by the three caller values unchanged.
     */
    public static void getRongToken(HttpObserver<Object> observer, String userId, String name, String portraitUri) {
        String token=BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getRongToken(token, userId, name, portraitUri), observer);
    }

    /**
     * page is forwarded unchecked, so the numbering scheme is whatever the server expects.
     */
    public static void getDoctorList(HttpObserver<Object> observer,int page){
        String token=BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getDoctorList(token,page),observer);
    }

    /**
     * Looks up by user_id alone; unlike getAUserInfo, no token is read.
     */
    public static void getUserInfo(HttpObserver<Object> observer, String user_id) {
        ApiSubscribe(ApiClient.getApiService().getUserInfo(user_id), observer);
    }

    public static void getMessageList(HttpObserver<Object> observer,int page){
        String token=BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getMessageList(token,page),observer);
    }

    /**
     * Calls the service's getAskList; searchAskList below adds a title filter between token and
     * page.
     */
    public static void requestAskList(HttpObserver<Object> observer,int page){
        String token=BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getAskList(token,page),observer);
    }

    public static void searchAskList(HttpObserver<Object> observer,String title,int page){
        String token=BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().searchAskList(token,title,page),observer);
    }

    /**
     * ask_id selects the question whose answers are listed, one page at a time.
     */
    public static void requestAnswerList(HttpObserver<Object> observer, String ask_id, int page) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().requestAnswerList(token, ask_id, page), observer);
    }

    public static void askTask(HttpObserver<Object> observer, String userId, String title, String content) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().askTask(token, userId, title, content), observer);
    }

    /**
     * userId is supplied by the caller, not derived from the token, and is sent alongside it.
     */
    public static void answer(HttpObserver<Object> observer, String ask_id, String userId, String content) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().answer(token, ask_id, userId, content), observer);
    }

    /**
     * Replies are keyed by comment_id; replyList below lists them by answer_id and page.
     */
    public static void reply(HttpObserver<Object> observer, String comment_id, String content) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().reply(token, comment_id, content), observer);
    }

    public static void replyList(HttpObserver<Object> observer, String answer_id, int page) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().replyList(token, answer_id, page), observer);
    }

    /**
     * 单文件上传
     */
    public static void uploadFile(HttpObserver<Object> observer, String file_path) {
        File file = new File(file_path);
        // The whole file is read as an application/octet-stream body, so no compression or type
        // detection takes place.
        RequestBody photo = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The form field is named file and the part carries the file's own name as its filename.
        MultipartBody.Part photoPart = MultipartBody.Part.createFormData("file", file.getName(), photo);

        // 添加描述
        String descriptionString = "This is a description";
        RequestBody description = RequestBody.create(
                MediaType.parse("multipart/form-data"), descriptionString);
    }

    /**
     * 多文件上传
     *
     * @param uriList
     */
    public static void uploadImages(HttpObserver<Object> observer, List<Uri> uriList) {
        // Every step of this loop, including compression, runs on the calling thread. Only the
        // final request moves to IO through ApiSubscribe.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Uri uri : uriList) {
            // Each Uri is resolved to an absolute path first. The File constructor throws
            // NullPointerException for a null path, and since that happens outside the try, it
            // ends the whole call.
            String path = FileUtils.getImageAbsolutePath(BGIApp.getInstance(), uri);
            File file = new File(path);
            try {
                // The compressed copy is what gets uploaded, while the part below keeps the
                // original file's name as its filename.
                File compress = new Compressor(BGIApp.getInstance()).compressToFile(file);
                RequestBody photo = RequestBody.create(MediaType.parse("application/octet-stream"), compress);
                MultipartBody.Part photoPart = MultipartBody.Part.createFormData("file", file.getName(), photo);
                parts.add(photoPart);
            } catch (Exception e) {
                // A file whose compression or body creation fails is only logged and left out of
                // parts, so the upload still goes ahead with the remaining files.
                e.printStackTrace();
            }
            // 添加描述
            String descriptionString = "This is a description";
            RequestBody description = RequestBody.create(
                    MediaType.parse("multipart/form-data"), descriptionString);
        }

        // Every part shares the form field name file, and the whole batch is tagged with the fixed
        // category record. An empty uriList still sends a request, with no parts.
        String category = "record";
        ApiSubscribe(ApiClient.getApiService().mutiFileUpload(parts, category), observer);
    }

    public static void requestUnreadMsgCount(HttpObserver<Object> observer){
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().requestUnreadMsgCount(token),observer);
    }

    /**
     * Marks one message by its id; requestUnreadMsgCount above fetches the count.
     */
    public static void setMessageReaded(HttpObserver<Object> observer, String id){
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().setMessageReaded(token,id),observer);
    }

    /**
     * moduleName is sent with the token to obtain the page address for that module.
     */
    public static void initH5Url(HttpObserver<Object> observer,String moduleName) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().initH5Url(token,moduleName), observer);
    }

    /**
     * json is passed as a string parameter, unlike syncMinuteData, which wraps its JSON in a
     * RequestBody.
     */
    public static void insertCommonHealthData(HttpObserver<Object> observer, String json) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().insertCommonHealthData(token, json), observer);
    }

    /**
     * Sends no token; leftOrRight is forwarded as an int without range checking.
     */
    public static void bindBPDevice(HttpObserver<Object> observer, String deviceNum, String address, int leftOrRight) {
        ApiSubscribe(ApiClient.getApiService().bindBPDevice(deviceNum, address, leftOrRight), observer);
    }

    public static void updateHeight(HttpObserver<Object> observer,String stature){
        String token = BGIApp.getInstance().getTokenString();
        // The field name is fixed to height, and stature is sent as a string, so the caller
        // decides its format and unit.
        ApiSubscribe(ApiClient.getApiService().updateHeight(token, "height", stature),observer);
    }

    public static void requestActiveData(NewObserver<Object> observer) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().requestActiveData(token), observer);
    }

    public static void getPabulumUrl(NewObserver<Object> observer) {
        String token = BGIApp.getInstance().getTokenString();
        // The second argument is a fixed module name, so this method always requests the same
        // entry.
        ApiSubscribe(ApiClient.getApiService().getPabulumUrl(token, "营养食堂"), observer);
    }

    public static void getClingUserId(NewObserver<Object> observer) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getClingUserId(token), observer);
    }

    public static void getClingBindInfo(NewObserver<Object> observer) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getClingBindInfo(token), observer);
    }
    /**
     * Five arguments go out in the order token, deviceNum, address, userId, deviceId, matching the
     * service method's parameters.
     */
    public static void bindDevice(NewObserver<?> observer, String deviceNum, String address, String userId, String deviceId) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().bindDevice(token, deviceNum, address, userId, deviceId), observer);
    }
    /**
     * Calls the service's untieDevice with only the token, so no device is named.
     */
    public static void unBindDevice(NewObserver<?> observer) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().untieDevice(token), observer);
    }

    public static void syncMinuteData(NewObserver<?> observer, String json) {
        // The JSON string goes out as a UTF-8 application/json body. It is not parsed or checked
        // here.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().syncMinuteData(token, body), observer);
    }

    public static void numberRank(NewObserver<?> observer, int page) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().numberRank(token, page), observer);
    }

    /**
     * praiseId and the int type are forwarded unchanged with the token.
     */
    public static void praise(NewObserver<?> observer, String praiseId, int type) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().praise(token, praiseId, type), observer);
    }

    public static void highestRecording(NewObserver<?> observer) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().highestRecording(token), observer);
    }

    public static void stepNumber(NewObserver<?> observer) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().stepNumber(token), observer);
    }

    public static void updateTarget(NewObserver<?> observer, String target, int step) {
        // Builds a one-field JSON object: target "step" with step 8000 gives {"step":8000}.
        // Locale.US keeps the digits ASCII whatever the device locale. The name is inserted
        // without escaping.
        String json = String.format(Locale.US, "{\"%s\":%d}", target, step);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().updateTarget(token, body), observer);
    }

    public static void getDefaultTarget(NewObserver<?> observer) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getDefaultTarget(token), observer);
    }

    public static void getWeekHeartRate(NewObserver<?> observer) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getWeekHeartRate(token), observer);
    }

    public static void getDaySleepMinutes(NewObserver<?> observer) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getDaySleepMinutes(token), observer);
    }

    /**
     * date is forwarded as a string in whatever format the caller supplies; it is not parsed here.
     */
    public static void getDaySleepInfo(NewObserver<?> observer, String date) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getDaySleepInfo(token, date), observer);
    }

    public static void getWeekSportCalories(NewObserver<?> observer) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getWeekSportCalories(token), observer);
    }

    public static void getCaloriesRank(NewObserver<?> observer) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getCaloriesRank(token), observer);
    }

    public static void getHeartRateStatistics(NewObserver<?> observer) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getHeartRateStatistics(token), observer);
    }

    public static void getHeartRateTrend(NewObserver<?> observer) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getHeartRateTrend(token), observer);
    }

    public static void getHeartRateTrendInfo(NewObserver<?> observer, String date) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getHeartRateTrendInfo(token, date), observer);
    }

    public static void getSleepStatistics(NewObserver<?> observer) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getSleepStatistics(token), observer);
    }

    public static void getSleepTrendData(NewObserver<?> observer) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getSleepTrendData(token), observer);
    }

    public static void getSleepTrendInfo(NewObserver<?> observer, String date) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getSleepTrendInfo(token, date), observer);
    }

    public static void getUserSetting(NewObserver<?> observer) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getUserSetting(token), observer);
    }

    public static void getServiceWeight(NewObserver<?> observer) {
        String token = BGIApp.getInstance().getTokenString();
        // A fixed module name is sent as the second argument, as in getPabulumUrl.
        ApiSubscribe(ApiClient.getApiService().getServiceWeight(token, "体重"), observer);
    }

    /**
     * height and weight are floats sent with their unit strings. The numbers are not converted
     * here, so they must already be in the units named.
     */
    public static void setUserSetting(NewObserver<?> observer, float height, float weight, String weightUnit, String heightUnit) {
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().setUserSetting(token, height, weight, weightUnit, heightUnit), observer);
    }


    /**
     * The banner, third-party web app and health news calls send no token at all.
     */
    public static void getBannerData(NewObserver<Object> observer) {
        ApiSubscribe(ApiClient.getApiService().getBannerData(), observer);
    }


    public static void getTirdWebAppData(NewObserver<Object> observer) {
        ApiSubscribe(ApiClient.getApiService().getTirdWebAppData(), observer);
    }

    public static void getHealthNewsData(NewObserver<Object> observer) {
        ApiSubscribe(ApiClient.getApiService().getHealthNewsData(), observer);
    }

    public static void getHomeMessage(NewObserver<Object> observer) {
        // Reads the token inline instead of through a local variable; the effect is the same.
        ApiSubscribe(ApiClient.getApiService().getHomeMessage(BGIApp.getInstance().getTokenString()), observer);
    }



    public static void getStepTodayStatisticsData(NewObserver<Object> observer) {
        ApiSubscribe(ApiClient.getApiService().getStepTodayStatisticsData(BGIApp.getInstance().getTokenString()), observer);
    }

    /**
     * date is passed through as given, after the token.
     */
    public static void getStepDayStatisticsData(NewObserver<Object>observer,String date) {
        ApiSubscribe(ApiClient.getApiService().getStepDayStatisticsData(BGIApp.getInstance().getTokenString(),date), observer);
    }

    public static void getStepTrendData(NewObserver<Object> observer) {
        ApiSubscribe(ApiClient.getApiService().getStepTrendData(BGIApp.getInstance().getTokenString()), observer);
    }

    public static void getCaloriesTodayChartsData(NewObserver<Object> observer) {
        ApiSubscribe(ApiClient.getApiService().getCaloriesTodayChartsData(BGIApp.getInstance().getTokenString()), observer);
    }

    public static void getCaloriesTodayToalData(NewObserver<Object> observer) {
        ApiSubscribe(ApiClient.getApiService().getCaloriesTodayToalData(BGIApp.getInstance().getTokenString()), observer);
    }

    /**
     * The token is read once into a final local and passed as the first argument.
     */
    public static void getCaloriesStatisticsByDate(NewObserver<Object> observer,String date) {
        final String  token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getCaloriesStatisticsByDate(token,date), observer);


    }

    public static void getCaloriesTrendsData(NewObserver<Object> observer) {
        final String  token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getCaloriesTrendsData(token), observer);
    }

    /**
     * recordId selects which wear record is fetched.
     */
    public static void getWearRecordData(NewObserver<Object>observer,String recordId) {
        final String  token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().getWearRecordData(token,recordId), observer);

    }

    /**
     * Same body handling as syncMinuteData: the raw JSON text is wrapped as UTF-8
     * application/json.
     */
    public static void updateClingSettings(NewObserver<?> observer, String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().updateClingSettings(token, body), observer);
    }

    /**
     * @description：发送健康报告
     */
    public static void sendPdfByEmail(NewObserver<?> observer, String email, String recordId) {
        // The email address and recordId are forwarded unchecked along with the token.
        String token = BGIApp.getInstance().getTokenString();
        ApiSubscribe(ApiClient.getApiService().sendPdfByEmail(token, email, recordId), observer);
    }
}
