/*
 * Exposes methods that scripts in a WebView page can call through Android's JavascriptInterface
 * bridge: reading the app version, sharing, opening the code scanner and opening a weighing-device
 * dialog. Only methods marked @JavascriptInterface can be reached from the page. Every bridge call
 * except getVersion moves onto the activity's UI thread before it touches views or starts screens.
 * share turns a JSON message into ShareData and takes one of three share paths, all ending in the
 * same share panel that offers WeChat, WeChat Moments and QQ.
 */
package com.obdania.bee.mvp.common.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.obdania.bee.R;
import com.obdania.bee.common.util.DeviceUtil;
import com.obdania.bee.common.util.GsonUtil;
import com.obdania.bee.common.util.ScreenUtil;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.mvp.common.ble.weight.WeightDeviceDialog;
import com.obdania.bee.mvp.common.scancode.CaptureActivity;
import com.obdania.bee.mvp.common.webview.share.ShareData;
import com.obdania.bee.mvp.common.webview.share.Weigh;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class JavaScriptInterface {

    private static final String TAG  = "webview_JavaScriptInterface" ;
    /**
     * The activity serves both as the Context for share media and as the host for runOnUiThread.
     */
    Activity mContext ;
    public JavaScriptInterface(Activity context) {
        this.mContext = context ;
    }

    @JavascriptInterface
    public String getVersion() {
        // The string goes straight back to the calling script. This call stays on the bridge
        // thread because it touches no views.
        return DeviceUtil.getVersionString(mContext);
    }

    @JavascriptInterface
    public void share(final String jsonObject) {
        // The raw JSON is logged before parsing. If the JSON matches none of the three share
        // kinds, nothing is shared.
        Logger.t(TAG).e(""+jsonObject);
        mContext.runOnUiThread(new Runnable() {// JS bridge calls arrive off the UI thread
            @Override
            public void run() {
                ShareData shareData = GsonUtil.parseJson(jsonObject, ShareData.class);
                if (shareData.isShareUrl()) {
                    shareUrl(shareData);
                } else if (shareData.isShareIMG()) {
                    // For an image share, the img value itself becomes the shared media rather
                    // than a thumbnail.
                    UMImage thumb = new UMImage(mContext,shareData.getData().getImg());
                    shareImg(thumb);
                } else if(shareData.isShareScreenshot()){
                    shareScreenshot();
                }
            }
        });

    }

    private void shareUrl(ShareData shareData) {
        ShareData.DataBean dataBean = shareData.getData();
        UMWeb web = new UMWeb(shareData.getData().getUrl());
        web.setTitle(dataBean.getTitle());
        // When the page sends no img, the app launcher icon is used as the thumbnail.
        if (dataBean.getImg()==null){
            web.setThumb(new UMImage(mContext, R.mipmap.app_launcher));
        }else{
            web.setThumb(new UMImage(mContext,dataBean.getImg()));
        }
        web.setDescription(dataBean.getContent());
        new ShareAction(mContext).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .open();
    }

    @JavascriptInterface
    public void scanCode(String data) {
        // The data argument is not used; the call only opens the scanner screen from the activity.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CaptureActivity.showScan(mContext);
            }
        });
    }

    /**
     *
     * @param json : json carrying the weighing device type
     */
    @JavascriptInterface
    public void weigh(final String json) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The type field parsed from the JSON is passed to WeightDeviceDialog.show, and a
                // fixed toast is shown afterwards.
                Weigh weigh = GsonUtil.parseJson(json,Weigh.class);
                WeightDeviceDialog.show(mContext,weigh.getType());
                ToastUtil.show("体重");
            }
        });
    }

    private void shareImg(UMImage thumb) {
        new ShareAction(mContext).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ)
                .withMedia(thumb)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).open();
    }

    private void shareScreenshot(){
        // Takes a screenshot of the activity through ScreenUtil and shares that file through the
        // same panel as an image share.
        File screenshot =ScreenUtil.screenshot(mContext);
        shareImg(new UMImage(mContext,screenshot));
    }

}
