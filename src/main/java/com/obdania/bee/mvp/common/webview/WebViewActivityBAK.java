/*
 * Shows a web page in a Tencent X5 WebView and lets the page's JavaScript call native code through
 * this activity, registered as "android". onCreate reads the URL from the intent, shows the
 * loading dialog and loads the page. The WebViewClient hides that dialog when a page finishes or
 * fails, sends off-host http links to an external app and PDF links to a viewer, and serves one
 * script from app assets. Bridge methods post their work to the UI thread to close the page,
 * return a result, set the title, share, weigh or pick photos, and picked images go to the
 * presenter for upload. A page name taken from the URL or from setTitle feeds StatService start
 * and end calls, kept paired by mIsMtjStart across pause and resume.
 */
package com.obdania.bee.mvp.common.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.obdania.bee.R;
import com.obdania.bee.common.event.WeighDoneEvent;
import com.obdania.bee.common.manager.DialogManager;
import com.obdania.bee.common.manager.WebViewManager;
import com.obdania.bee.common.util.GsonUtil;
import com.obdania.bee.common.util.PhotoUtil;
import com.obdania.bee.common.util.ScreenUtil;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.common.adapter.BottomPickAdapter;
import com.obdania.bee.mvp.common.ble.weight.WeightDeviceDialog;
import com.obdania.bee.mvp.common.pdf.PdfViewActivity;
import com.obdania.bee.mvp.common.scancode.CaptureActivity;
import com.obdania.bee.mvp.common.webview.share.ShareData;
import com.obdania.bee.mvp.common.webview.share.Weigh;
import com.google.gson.JsonElement;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the presenter's view (loading dialog, createImg callback) and receives EasyPermissions
 * results for the camera permission request.
 */
public class WebViewActivityBAK extends BaseActivity implements WebViewContract.View,
        EasyPermissions.PermissionCallbacks {

    /**
     * Request code for the gallery picker; onActivityResult acts on it only together with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_CHOOSE = 100;
    public static final String URL = "url";
    /**
     * Marker in the URL: everything after it, URL-decoded, becomes the stats page name. For
     * example "...&mtj_title=Home%20Page&x=2" gives "Home Page&x=2", since later parameters are
     * not cut off.
     */
    private static final String TITLE_S = "mtj_title=";
    /**
     * Any request whose URL contains this path is answered with assets/rich_editor.js instead of
     * going to the network.
     */
    private static final CharSequence XIKANG_JS = "hygea/common/js/zepto.min.js";
    /**
     * While the current page URL contains this path or XIAOPANG_URL, both back handlers skip
     * WebView history (see isNotXiaoPang).
     */
    private static final CharSequence WEIXUN_URL = "tipsy-gk/fitness.html";
    private static final CharSequence XIAOPANG_URL = "tipsy-gk/init.html";
    /**
     * Holds the URIs of the last upload; replaced by gallery results, or cleared and refilled with
     * the single camera file.
     */
    private List<Uri> mSelected = new ArrayList<>();
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.title_view)
    CustomTitleView mTitleView;
    private String mUrl;
    /**
     * Created at field initialisation with this activity as its view, so it exists before onCreate
     * runs.
     */
    WebViewContract.Presenter mPresenter = new WebViewPresenter(this);
    /**
     * Created lazily on first use and then reused for every later request.
     */
    private DialogPlus mTackPhotoDialog;
    /**
     * Picture limit for the gallery, 9 until the page calls pickPhotos; it is also used when the
     * picker is reopened.
     */
    private int mPickCount = 9;
    /**
     * Gates only the title-bar back button, which finishes the page only after a page has finished
     * loading or the page has set a title; onBackPressed does not check it.
     */
    private boolean mCanfinish;
    private String mTitle;
    /**
     * True between a StatService onPageStart and its onPageEnd, so each start gets exactly one
     * end.
     */
    private boolean mIsMtjStart;
    /**
     * Set on every page start and read by isNotXiaoPang, so the back handlers expect at least one
     * page to have started.
     */
    private String mCurrentUrl;
    private static final int REQUEST_CAMERA_PERMISSIONS = 100;
    /**
     * File the camera app writes into; set when the camera item is chosen and read when
     * REQUEST_CARERA returns.
     */
    private File mCurrentcameraFile;
    private static final int REQUEST_CARERA = 101;
    /**
     * Holds only the camera permission; hasPermissions and requestPermissions check or ask for
     * this one entry.
     */
    private static final String[] PERMISSIONS_STORAGE = {//动态权限
            Manifest.permission.CAMERA

    };

    @Override
    public int bindLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL extra is expected to be non-null, because contains is called on it directly.
        mUrl = getIntent().getStringExtra(URL);
        if (mUrl.contains(TITLE_S)) {
            // Takes the text after the marker up to the end of the URL; see TITLE_S for a worked
            // example.
            mTitle = mUrl.substring(mUrl.indexOf(TITLE_S) + TITLE_S.length());

            try {
                // If decoding throws, mTitle keeps the raw text and tracking is not started here;
                // onResume then starts it under that raw name.
                mTitle = URLDecoder.decode(mTitle, "utf-8");
                StatService.onPageStart(mContext, mTitle);
                mIsMtjStart = true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // The loading dialog is shown before the load, and onPageFinished or one of the error
        // callbacks hides it.
        startLoading();
        mWebview.loadUrl(mUrl);
        // An optional title from the intent; a short document title from onPageFinished or a
        // setTitle call from the page can replace it later.
        String title = getIntent().getStringExtra("title");
        if (title != null && !title.isEmpty()) {
            mTitleView.setTitle(title);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the activity is started, so WeighDoneEvent posts reach the page
        // only when it is visible; onStop unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 称重完成后通知H5网页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeighEvent(final WeighDoneEvent event) {
        // The event data is put unquoted into the JavaScript call, so it must already be a JS
        // literal: data 62.5 gives javascript:weight(62.5).
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.t(TAG).e("onWeighEvent()" + event.getData());
                mWebview.loadUrl("javascript:weight(" + event.getData() + ")");
            }
        });
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        // Null-checked because the title view is an optional binding at this point of setup.
        if (mTitleView != null) {
            mTitleView.setLeftBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes back in WebView history unless the page is one of the two excluded
                    // pages. Otherwise it finishes only once mCanfinish is set, and does nothing
                    // before that.
                    if (mWebview.canGoBack() && isNotXiaoPang()) {
                        mWebview.goBack();
                    } else if (mCanfinish) {
                        finish();
                    }
                }
            });
        }
        // Shared WebView settings are applied before the bridge object and the clients are
        // attached.
        WebViewManager.initWebView(mWebview);
        // Exposes each @JavascriptInterface method of this activity to page scripts as
        // window.android.
        mWebview.addJavascriptInterface(this, "android");
        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // An http or https link that WebViewActivity.isBridgeHost rejects against the
                // starting URL opens in an external app. Other schemes and accepted hosts fall
                // through and load here.
                if (s.toLowerCase().trim().startsWith("http") && !WebViewActivity.isBridgeHost(s, mUrl)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                    return true;
                }
                startLoading();
                Logger.t(TAG).e("url:" + s);
                // A URL containing ".pdf" anywhere, in any letter case, opens in PdfViewActivity
                // and is not loaded in this WebView.
                if (s.toLowerCase().trim().contains(".pdf")) {
                    PdfViewActivity.showPdf(mContext, s);
                } else {
                    webView.loadUrl(s);
                }
                // Returning true stops the WebView from loading the URL by itself, so every in-app
                // load goes through the explicit loadUrl above.
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Records the URL that isNotXiaoPang checks when the user goes back.
                mCurrentUrl = s;
                Logger.t(TAG).e("onPageStarted()");
                String title = mTitleView.getTitle();
                Logger.t(TAG).e("title:" + title);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onScaleChanged(WebView webView, float v, float v1) {
                super.onScaleChanged(webView, v, v1);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                String title = webView.getTitle();
                // Only non-empty document titles shorter than 15 characters replace the bar title:
                // a 14-character title is shown, a 15-character one is ignored.
                if (title != null && !title.isEmpty() && title.length() < 15) {
                    mTitleView.setTitle(title);
                }
                // From now on the title-bar back button may finish the activity.
                mCanfinish = true;
                Logger.t(TAG).e("onPageFinished()" + mWebview.getWidth() + "  " + mWebview.getHeight());
                stopLoading();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                // Substring match on the requested URL. If the asset cannot be opened, the request
                // falls back to default handling.
                if (s.contains(XIKANG_JS)) {
                    try {
                        InputStream localCopy = getAssets().open("rich_editor.js");
                        return new WebResourceResponse("application/x-javascript", "utf-8", localCopy);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(webView, s);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                Logger.t(TAG).e("shouldInterceptRequest()" + webResourceRequest.getUrl() + "  " + webResourceRequest.getMethod() + "  " + webResourceRequest.getRequestHeaders());
                if (webResourceRequest.getUrl().toString().contains(XIKANG_JS)) {
                    try {
                        InputStream localCopy = getAssets().open("rich_editor.js");
                        return new WebResourceResponse("application/x-javascript", "utf-8", localCopy);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public void onDetectedBlankScreen(String s, int i) {
                super.onDetectedBlankScreen(s, i);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                // Each error callback hides the loading dialog, so a failed load does not leave it
                // on screen.
                Logger.t(TAG).e("onReceivedHttpError() code:" + webResourceResponse.getStatusCode() + " url:" + webResourceRequest.getUrl());
                stopLoading();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                Logger.t(TAG).e("onReceivedError()");
                stopLoading();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                Logger.t(TAG).e("onReceivedError()");
                stopLoading();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                Logger.t(TAG).e("onReceivedSslError()");
                // Leaves the SSL error to the default handling, then hides the loading dialog.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                stopLoading();
            }
        });
        // Each override only calls the default behaviour.
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(webView, s, s1, jsResult);
            }

            @Override
            public boolean onJsTimeout() {
                return super.onJsTimeout();
            }

            @Override
            public void onCloseWindow(WebView webView) {
                super.onCloseWindow(webView);
            }

            @Override
            public void onExceededDatabaseQuota(String s, String s1, long l, long l1, long l2, WebStorage.QuotaUpdater quotaUpdater) {
                super.onExceededDatabaseQuota(s, s1, l, l1, l2, quotaUpdater);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends page tracking only if it was started, then resets the flag so onResume can start it
        // again.
        if (mTitle != null) {
            if (mIsMtjStart) {
                StatService.onPageEnd(mContext, mTitle);
                mIsMtjStart = false;
            }
        }
        // Dismisses any dialog the manager tracks before the activity leaves the foreground.
        DialogManager.getInstance().clearDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts tracking under the same name after a pause; this needs a name, taken either
        // from the URL or from setTitle.
        if (mTitle != null && !mIsMtjStart) {
            StatService.onPageStart(mContext, mTitle);
            mIsMtjStart = true;
        }
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void closeChildWeb() {
        // Bridge methods are not called on the UI thread, so each one posts its UI work through
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * 携带url返回上一页面并刷新
     */
    @JavascriptInterface
    public void freshToHealthRecord(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Returns the URL to the caller in the result intent under the URL key; a caller
                // only receives it when it started this page for a result.
                Intent intent = new Intent();
                intent.putExtra(URL, url);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @JavascriptInterface
    public void closeChildWebToFresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Signals RESULT_OK with no data so the caller can refresh.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 选取照片
     *
     * @param maxNum 最大图片数
     */
    @JavascriptInterface
    public void pickPhotos(final int maxNum) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stores the limit so that the gallery, and any later reopening of the picker, use
                // the page's value.
                mPickCount = maxNum;
                showTackPhotoDialog(mPickCount);
            }
        });

    }

    /**
     * 打开二维码扫码界面
     */
    @JavascriptInterface
    public void scanCode(String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The json argument is not read; the scanner opens the same way for any value.
                CaptureActivity.showScan(mContext);
            }
        });
    }

    @JavascriptInterface
    public void weigh(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The parsed type chooses the device dialog. The weight arrives later as a
                // WeighDoneEvent, which onWeighEvent passes back to the page.
                Weigh weigh = GsonUtil.parseJson(json, Weigh.class);
                WeightDeviceDialog.show(mContext, weigh.getType());
                ToastUtil.show("体重");
            }
        });
    }

    /**
     * 设置标题
     */
    @JavascriptInterface
    public void setTitle(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCanfinish = true;
                // An empty or null title still sets mCanfinish but leaves the bar unchanged.
                if (title != null && !title.isEmpty()) {
                    mTitleView.setTitle(title);
                    /*
                    统计接入
                     */
                    if (mTitle == null && !mIsMtjStart) {
                        mTitle = title;
                        StatService.onPageStart(mContext, mTitle);
                        mIsMtjStart = true;
                    }
                }
            }
        });
    }

    /**
     * 分享内容
     */
    @JavascriptInterface
    public void share(final String jsonObject) {
        // Logged on the bridge thread before the work is posted.
        Logger.t(TAG).e(jsonObject + "");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareData shareData = GsonUtil.parseJson(jsonObject, ShareData.class);
                // The types are checked in order (link, then image, then screenshot); if none
                // matches, nothing is shared.
                if (shareData.isShareUrl()) {//分享普通连接
                    shareUrl(shareData);
                } else if (shareData.isShareIMG()) {//分享图片
                    // Builds the image from the img value in the share data.
                    UMImage image = new UMImage(mContext, shareData.getData().getImg());
                    shareImg(image);
                } else if (shareData.isShareScreenshot()) {//分享截图
                    shareScreenshot();
                }

            }
        });
    }

    /**
     * 发起图片分享
     */
    private void shareImg(UMImage umImage) {

        // Opens a share panel limited to QQ and WeChat; the listener methods are empty, so share
        // results are not reported to the page.
        new ShareAction(mContext).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                .withMedia(umImage)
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

    /**
     * 分享普通链接
     */
    private void shareUrl(ShareData shareData) {
        // The link's target, title, thumbnail image and description all come from the share data.
        ShareData.DataBean dataBean = shareData.getData();
        UMWeb web = new UMWeb(shareData.getData().getUrl());
        web.setTitle(dataBean.getTitle());//标题
        web.setThumb(new UMImage(this, dataBean.getImg()));  //缩略图
        web.setDescription(dataBean.getContent());//描述

        new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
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
                }).open();
    }

    /**
     * 截图分享
     */
    private void shareScreenshot() {
        // Saves a screenshot of this activity to a file through ScreenUtil and shares that file as
        // an image.
        File file = ScreenUtil.screenshot(this);
        UMImage image = new UMImage(mContext, file);
        shareImg(image);
    }

    @Override
    protected void initView() {
        // Attaches the title-bar handler, the bridge object and both clients to the WebView.
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // The WebView's child views are removed and it is destroyed before the activity's own
        // teardown.
        if (mWebview != null) {
            mWebview.removeAllViews();
            mWebview.destroy();
        }
        super.onDestroy();
    }

    public static void showWeb(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivityBAK.class);
        intent.putExtra(URL, url);
        activity.startActivity(intent);
    }

    public static void showWeb(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebViewActivityBAK.class);
        intent.putExtra(URL, url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Starts the page for a result, which lets freshToHealthRecord and closeChildWebToFresh return
     * RESULT_OK to the fragment.
     */
    public static void showWebForResult(Fragment fragment, String url, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), WebViewActivityBAK.class);
        intent.putExtra(URL, url);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startLoading() {
        DialogManager.getInstance().showCommonLoadingDialog(mContext);
    }

    @Override
    public void stopLoading() {
        DialogManager.getInstance().hideCommonLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        // A first back press while loading only hides the dialog. Later presses go back in
        // history, or finish the activity without checking mCanfinish.
        if (isLoading()) {
            stopLoading();
        } else if (mWebview.canGoBack() && isNotXiaoPang()) {
            mWebview.goBack();
        } else {
            finish();
        }

    }

    @Override
    public boolean isLoading() {
        return DialogManager.getInstance().isLoading();
    }

    @Override
    public void loadJsCreateImg(JsonElement strings) {
        // The element's JSON text becomes the argument of the call: ["a.jpg","b.jpg"] gives
        // javascript:createImg(["a.jpg","b.jpg"]).
        mWebview.loadUrl("javascript:createImg(" + strings + ")");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the picked URIs replace mSelected, and an empty or null selection
        // uploads nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            mSelected = Matisse.obtainResult(data);
            if (mSelected != null && mSelected.size() > 0) {
                Logger.t(TAG).e("uploadUserImagesByBody size:" + mSelected.size());
                mPresenter.uploadImages(mSelected);
            }
        } else if ((requestCode == REQUEST_CARERA) && (resultCode == RESULT_OK)) {
            // Camera result: the list is replaced by the one file chosen when the camera item was
            // tapped, and nothing is uploaded if that file is unset.
            if (mCurrentcameraFile != null) {
                Uri imageUri = Uri.fromFile(mCurrentcameraFile);
                mSelected.clear();
                mSelected.add(imageUri);
                mPresenter.uploadImages(mSelected);
            }
        } else if (requestCode == 16061) {//从应用设置页返回
            showTackPhotoDialog(mPickCount);
        }
    }

    /**
     * The count parameter is not read inside the dialog; the gallery limit is read from mPickCount
     * when an item is tapped.
     */
    private void showTackPhotoDialog(final int count) {
        if (mTackPhotoDialog == null) {
            String[] photoPickerTitles = getResources().getStringArray(R.array.photo_pick_list);
            mTackPhotoDialog = DialogPlus.newDialog(mContext).setAdapter(new BottomPickAdapter(mContext, photoPickerTitles))
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialogPlus, Object o, View view, int i) {
                            switch (i) {
                                case 0:
                                    // The file goes in the root of external storage and is named
                                    // by seconds since the epoch, so 12345678 ms gives
                                    // camera_12345.jpg.
                                    mCurrentcameraFile = new File(Environment.getExternalStorageDirectory().getPath(), "camera_" + System.currentTimeMillis() / 1000 + ".jpg");
                                    PhotoUtil.tackPhotoByCarema(mContext, mCurrentcameraFile, REQUEST_CARERA);
                                    break;
                                case 1:
                                    PhotoUtil.tackPhoto(mContext, mPickCount, REQUEST_CODE_CHOOSE);
                                    break;
                            }
                            // Dismissed after any tap, including rows other than the first two.
                            mTackPhotoDialog.dismiss();
                        }
                    })
                    .setExpanded(false)
                    .create();

        }
        // Guards against showing the same dialog twice.
        if (!mTackPhotoDialog.isShowing()) {
            mTackPhotoDialog.show();
        }
    }

    /**
     * EasyPermissions calls this again after the camera permission is granted for
     * REQUEST_CAMERA_PERMISSIONS; it shows the picker if the permission is already held, and asks
     * for it otherwise.
     */
    @AfterPermissionGranted(REQUEST_CAMERA_PERMISSIONS)
    private void methodRequiresTwoPermission() {
        if (EasyPermissions.hasPermissions(this, PERMISSIONS_STORAGE)) {//有相机权限，则执行相关操作
            showTackPhotoDialog(mPickCount);
        } else {//没有权限，则请求用户授权
            EasyPermissions.requestPermissions(this, "请求打开相机权限"
                    , REQUEST_CAMERA_PERMISSIONS, PERMISSIONS_STORAGE);
        }
    }

    /**
     * Shows the picker for any granted permission result, whatever the request code.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {//允许指定的权限是执行相关操作
        showTackPhotoDialog(mPickCount);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {//拒绝指定的权限是执行相关操作
        // If the permission was permanently denied, the app settings screen is offered; if it was
        // refused once, the activity finishes.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            finish();
        }
    }

    /**
     * Both back handlers use this result to decide whether WebView history may be used on the
     * current page.
     */
    public boolean isNotXiaoPang() {
        return !(mCurrentUrl.contains(XIAOPANG_URL) || mCurrentUrl.contains(WEIXUN_URL));
    }
}
