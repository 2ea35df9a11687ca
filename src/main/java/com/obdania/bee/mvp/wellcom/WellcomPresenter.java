/*
 * Decides where the app goes after the welcome step. checkFirstLoadApp either shows the guide
 * pages or starts checkToken. A missing token waits for the web view engine and then goes to
 * login. A token close to expiry is refreshed first. A usable token leads to a profile check that
 * picks the main screen, the profile form or login. Each path ends in a call on the view, often
 * from inside a network callback.
 */
package com.obdania.bee.mvp.wellcom;

import android.util.Log;

import com.obdania.bee.BGIApp;
import com.obdania.bee.common.manager.LoginDataManager;
import com.obdania.bee.common.manager.rongclound.IMManager;
import com.obdania.bee.common.util.SharedPreferencesHelper;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.entry.IsCompleteRespone;
import com.obdania.bee.mvp.model.Token;
import com.orhanobut.logger.Logger;

public class WellcomPresenter implements WellcomContract.Presenter {
    private static final int DELAY_TIME = 1000;
    /**
     * Part of the preference key for the guide flag, so a different value makes every install see
     * the guide pages again until the start button is tapped.
     */
    public static final String FIRST_LOAD_VERSION = "2.0.13";
    private final String TAG = this.getClass().getName();
    private final WellcomContract.View mWellcomView;

    public WellcomPresenter(WellcomContract.View mWellcomView) {
        this.mWellcomView = mWellcomView;
    }

    @Override
    public void checkToken() {
        Token token = BGIApp.getInstance().getToken();
        if(token==null){
            waitWebViewInit();
        }else{  //刷新token
            // A token that has expired or has under five hours left is refreshed before the
            // profile check; see isTokenBeOverdue.
            if(isTokenBeOverdue(token)){
                freshToken(token.getRefresh_token());
            }else{
                checkUserInfo();
            }
        }
    }

    @Override
    public void checkFirstLoadApp() {
        // The guide activity writes this flag when its start button is tapped, so until then the
        // guide is shown on each launch.
        if(!SharedPreferencesHelper.getBoolean("is_app_first_loaded"+FIRST_LOAD_VERSION)){
            mWellcomView.toImagePagerView();
        }else{
            checkToken();
        }
    }

    public void freshToken(String refresh_token){
        BasePostListener listener = new BasePostListener<Token>(){
            @Override
            public void onNext(Token token) {
                // Stores the new token, then continues with the same profile check as a token that
                // was still valid.
                LoginDataManager.getInstance().saveOrUpdateToken(token);
                checkUserInfo();
            }
            @Override
            protected void onError() {
                mWellcomView.toLogin();
            }
        };
        ApiMethods.freshToken(new HttpObserver(listener),refresh_token);
    }

    @Override
    public void waitWebViewInit() {
        BGIApp.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                int  timeCount = 0;
                // Polls every 200 ms and gives up once 1000 ms have been counted, so there are at
                // most five sleeps. An interrupted sleep does not advance the count. Login follows
                // whether or not the engine finished.
                while(!BGIApp.getInstance().isX5initFinished()&&timeCount<1000){
                    Logger.t(TAG).e("isX5initFinished"+BGIApp.getInstance().isX5initFinished());
                    Logger.t(TAG).e(timeCount+"");
                    try{
                        Thread.sleep(200);
                        timeCount+=200;
                    }catch (InterruptedException e){
                        e.printStackTrace();
                    }
                }
                mWellcomView.toLogin();
            }
        });
    }

    @Override
    public void connetRongClound() {
        IMManager.getInstance().connect(false);
    }
    @Override
    public void checkUserInfo() {
        NewHttpListener listener = new NewHttpListener<IsCompleteRespone>() {
            @Override
            protected void onNext(IsCompleteRespone bioBeanRespone) {
                // Only a data value of 1 counts as a complete profile; any other value opens the
                // profile form.
                if(bioBeanRespone.getData()==1){
                    mWellcomView.toMain();
                }else{
                    mWellcomView.toCompleteUserInfo();
                }
            }

            @Override
            protected void onError(IsCompleteRespone bioBeanRespone) {
                mWellcomView.toLogin();
            }
        };
        ApiMethods.checkUserInfoComplete(new NewObserver(listener));
    }

    @Override
    public void initMainUrl() {
        BasePostListener listener = new BasePostListener<Object>(){
            @Override
            public void onNext(Object token) {
            }
            @Override
            protected void onError() {
            }
        };
        // Both callbacks are empty, so the result and any error of this request are ignored here.
        ApiMethods.initH5Url(new HttpObserver(listener),"");
    }

    /**
     * 用来判断服务器对应的Tokenm是否过期
     *
     * @return true：过期，false：没过期
     */
    public static boolean isTokenBeOverdue(Token token) {
        int expiresIn = token.getExpires_in();
        long time = System.currentTimeMillis()/1000;
        long timeSave = token.getSaveTime();
        // Times are compared in seconds: elapsed is now minus the save time, and the remaining
        // life is expires_in minus elapsed. With expires_in 86400 and 70000 s elapsed, 16400 s
        // remain, which is under the 18000 s margin, so the token counts as overdue. At 60000 s
        // elapsed, 26400 s remain and it does not.
        long S = time-timeSave;
        long SA = expiresIn-time+timeSave;
        Log.e("CHECK_TOKEN","expiresIn:"+expiresIn+" time:"+S+" "+SA);
        //判断token是否过期,或者剩余时间是否不足5小时
        if(time-timeSave>expiresIn||(expiresIn-time+timeSave<5*60*60)){
            return true;
        }else{
            return false;
        }
    }
}
