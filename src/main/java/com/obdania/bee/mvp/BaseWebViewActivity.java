/*
 * Base activity whose methods are exposed to a WebView page's JavaScript. Through them the page
 * can close this screen with or without a result, show or hide a loading dialog, show a tip, open
 * a code scanner or a weighing dialog, and share a link, an image or a screenshot. JavaScript
 * interface calls arrive off the UI thread, so every method that touches the UI posts its work
 * through runOnUiThread. Screenshot sharing spans several steps: capture on a pool thread, crop in
 * CropImageActivity, then share the file from onActivityResult, with mCropFile carrying the file
 * between them.
 */
package com.obdania.bee.mvp;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.manager.DialogManager;
import com.obdania.bee.common.util.DeviceUtil;
import com.obdania.bee.common.util.GsonUtil;
import com.obdania.bee.common.util.ScreenUtil;
import com.obdania.bee.mvp.common.ble.weight.WeightDeviceDialog;
import com.obdania.bee.mvp.common.crop.CropImageActivity;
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

public abstract class BaseWebViewActivity extends BaseActivity {
    /**
     * 重新加载H5数据
     */
    protected static final int REQEUST_RELOAD_H5_DATA = 1003;

    /**
     * 默认的loading对话框
     */
    private Dialog mDefaultLoadingDialog;

    /**
     * Screenshot file written by the pool thread in shareScreenshot and read again in
     * onActivityResult after cropping; a second screenshot share started before the crop result
     * arrives replaces it.
     */
    private File mCropFile;

    /**
     * Request code for the crop screen; onActivityResult shares mCropFile only for this code
     * together with RESULT_OK.
     */
    private static final int REQUEST_CROP_PICTURE = 11;

    /**
     * 父web页面关闭自己
     */
    @JavascriptInterface
    public void closeChildWeb() {
        // Finishes without calling setResult, so the caller receives the default RESULT_CANCELED
        // and no data.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mContext.finish();
            }
        });

    }

    /**
     * Only logs the page's HTML at error level; nothing else is done with it.
     */
    @JavascriptInterface
    public void showSource(String html) {
        Logger.t(TAG).e("showSource====>html=" + html);
    }

    /**
     * Same as showSource: the HTML is logged and nothing more.
     */
    @JavascriptInterface
    public void showDescription(String html) {
        Logger.t(TAG).e("showDescription====>html=" + html);
    }

    /**
     * Returns the given url to the caller as the "url" extra with RESULT_OK, then finishes.
     */
    @JavascriptInterface
    public void freshToHealthRecord(final String url) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("url", url);
                setResult(RESULT_OK, intent);
                mContext.finish();
            }
        });
    }

    /**
     * Finishes with RESULT_OK but no Intent data, which is the only difference from closeChildWeb.
     */
    @JavascriptInterface
    public void closeChildWebToFresh() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                setResult(RESULT_OK);
                mContext.finish();
            }
        });
    }

    @JavascriptInterface
    public void share(String json) {
        Logger.t(TAG).e("" + json);
        // Parsing runs on the JavaScript bridge thread; only the dispatch below moves to the UI
        // thread.
        final ShareData shareData = GsonUtil.parseJson(json, ShareData.class);

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The first matching kind wins, in the order url, image, screenshot; if none
                // matches, nothing is shared.
                if (shareData.isShareUrl()) {
                    shareUrl(shareData);
                } else if (shareData.isShareIMG()) {
                    shareImg(new UMImage(mContext, shareData.getData().getImg()));
                } else if (shareData.isShareScreenshot()) {
                    shareScreenshot();
                }
            }
        });

    }

    @JavascriptInterface
    public String getVersion() {
        // Returns its value straight to JavaScript; no UI is touched, so no thread hop is needed.
        return DeviceUtil.getVersionString(mContext);
    }

    @JavascriptInterface
    public void showLoadingDialog(final String content, final boolean canlable) {
        // A new dialog is built on every call and replaces the stored reference; one still
        // showing is dismissed first, so hideLoadingDialog reaches the only visible one.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mDefaultLoadingDialog != null && mDefaultLoadingDialog.isShowing()) {
                    mDefaultLoadingDialog.dismiss();
                }
                // The old dialog is dismissed before this check, so with a null context a visible
                // dialog is still cleared but no new one is shown.
                if (mContext == null) {
                    return;
                }
                mDefaultLoadingDialog = DialogManager.buildLoadingDialog(mContext, content);
                mDefaultLoadingDialog.setCancelable(canlable);
                mDefaultLoadingDialog.show();
            }
        });
    }

    @JavascriptInterface
    public void hideLoadingDialog() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Does nothing when no dialog was built yet, when it is already hidden, or when
                // the context is gone.
                if (mDefaultLoadingDialog == null || !mDefaultLoadingDialog.isShowing() || mContext == null) {
                    return;
                }
                mDefaultLoadingDialog.dismiss();
            }
        });
    }

    @JavascriptInterface
    public void showTipsDialog(final String content) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The button callback is empty, so the dialog only displays the content and
                // closing it has no effect on the page.
                DialogManager.getInstance().showDefultComfireDialog(BaseWebViewActivity.this, content, new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
            }
        });
    }

    private void shareUrl(ShareData shareData) {
        ShareData.DataBean bean = shareData.getData();
        UMWeb web = new UMWeb(shareData.getData().getUrl());
        web.setTitle(bean.getTitle());//标题
        // Without an image from the page, the app launcher icon becomes the thumbnail; shareImg
        // offers the same three platforms in its display list.
        if (bean.getImg() == null) {
            web.setThumb(new UMImage(mContext, R.mipmap.app_launcher));  //缩略图
        } else {
            web.setThumb(new UMImage(mContext, bean.getImg()));  //缩略图
        }
        web.setDescription(bean.getContent());//描述

        new ShareAction(mContext)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    // All four share callbacks are empty, so the page gets no notice of success,
                    // failure or cancellation.
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {

                    }
                })
                .open();
    }

    @JavascriptInterface
    public void scanCode(final String json) {
        Logger.t(TAG).e(json);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The raw JSON goes to the scanner unparsed, with REQEUST_RELOAD_H5_DATA as the
                // request code.
                CaptureActivity.showScan(mContext, json, REQEUST_RELOAD_H5_DATA);
            }
        });

    }

    @JavascriptInterface
    public void weigh(final String json) {
        // Unlike share, parsing happens inside the runnable on the UI thread; only the type field
        // of Weigh is passed to the dialog.
        Runnable weightRunnable = new Runnable() {
            @Override
            public void run() {
                Weigh weigh = GsonUtil.parseJson(json, Weigh.class);
                WeightDeviceDialog.show(mContext, weigh.getType());
            }
        };

        mContext.runOnUiThread(weightRunnable);


    }

    /**
     * Used both for images sent directly by the page and for the cropped screenshot from
     * onActivityResult.
     */
    private void shareImg(UMImage umImage) {
        new ShareAction(mContext)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(umImage)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {

                    }
                })
                .open();
    }

    private void shareScreenshot() {
        // This is the DialogManager common loading dialog, separate from mDefaultLoadingDialog, so
        // hideLoadingDialog does not close it.
        DialogManager.getInstance().showCommonLoadingDialog(mContext);
        BGIApp.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Capture runs on the app thread pool; the result then goes back to the UI thread,
                // which hides the dialog and starts cropping.
                mCropFile = ScreenUtil.screenshot(mContext);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.getInstance().hideCommonLoadingDialog();
                        startPhotoZoom(mCropFile);

                    }


                });
            }
        });
    }

    /**
     * 照片缩放
     */
    public void startPhotoZoom(File file) {
        // The file travels as the "file" extra; File is Serializable, so putExtra stores it that
        // way.
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("file", file);
        startActivityForResult(intent, REQUEST_CROP_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancelled crop, stops here after super has already run.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CROP_PICTURE) {
            // Shares mCropFile as set by the last screenshot, not anything carried in the returned
            // Intent.
            shareImg(new UMImage(mContext, mCropFile));
        }

    }

}
