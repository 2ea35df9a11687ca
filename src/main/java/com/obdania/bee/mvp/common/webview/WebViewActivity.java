/*
 * Hosts a web page in an X5 WebView and bridges it to native features. The launching Intent
 * supplies the URL, an optional title and a refresh flag; onCreate syncs cookies, shows the
 * loading dialog and loads the URL. A WebViewClient sends tel: links, PDF links and foreign hosts
 * out of the view, injects scripts and styles into partner pages after load, and serves a bundled
 * asset in place of one remote script. Pages call native code through the methods exposed under
 * the name "android", and native code calls the page back with javascript: URLs and
 * evaluateJavascript. Picked or captured images return through onActivityResult, where they go to
 * the presenter for upload or, for page file inputs, are compressed and handed to the pending file
 * callback.
 */
package com.obdania.bee.mvp.common.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mobstat.StatService;
import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.constant.Constant;
import com.obdania.bee.common.event.WeighDoneEvent;
import com.obdania.bee.common.manager.DialogManager;
import com.obdania.bee.common.manager.WebViewManager;
import com.obdania.bee.common.util.PhoneUtil;
import com.obdania.bee.common.util.PhotoUtil;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.common.util.UrlUtil;
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.common.view.X5ObserWebView;
import com.obdania.bee.framworks.http.ApiClient;
import com.obdania.bee.mvp.BaseWebViewActivity;
import com.obdania.bee.mvp.common.adapter.BottomPickAdapter;
import com.obdania.bee.mvp.common.pdf.PdfViewActivity;
import com.obdania.bee.mvp.common.webview.share.ShareData;
import com.obdania.bee.mvp.userinfo.UserInfoActivity;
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
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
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

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the WebViewContract view that mPresenter is built with, and is the EasyPermissions
 * callback target for the camera permission request.
 */
public class WebViewActivity extends BaseWebViewActivity implements WebViewContract.View, EasyPermissions.PermissionCallbacks {
    /**
     * Query parameter whose URL-decoded value becomes the title when the Intent carries no "title"
     * extra.
     */
    private static final String TITLE_S = "mtj_title";
    /**
     * Intent extra key for the page URL, read in onCreate and written by every showWeb overload.
     */
    public static final String URL_2 = "url";
    public static final String H5_UUID_KEY = "h5Uuid";
    /**
     * When this parameter of the opening URL equals "true", the export dialog asks the page itself
     * to build the PDF; otherwise the H5_UUID_KEY value is sent to the presenter.
     */
    public static final String PDF_URL_KEY = "htmlToPDF";

    @BindView(R.id.webview)
    X5ObserWebView mWebView;
    @BindView(R.id.swipe_fresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.title_view)
    CustomTitleView mTitleView;
    @BindView(R.id.ll_root)
    LinearLayout mRootView;

    /**
     * At most one file request from the page is pending at a time: this single-Uri callback serves
     * the older openFileChooser variants and the array one serves onShowFileChooser; each is set
     * to null once answered.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Distinct from REQUEST_CODE_CHOOSE and REQUEST_CARERA so onActivityResult can tell a page
     * file input apart from the native photo flows.
     */
    private static final int FILECHOOSER_RESULTCODE = 1001;
    private static final int REQUEST_UPDATE_USERINFO = 1002;

    private String mUrl;
    /**
     * Set on every page start and read by isNotXiaoPang to decide whether back navigation may use
     * history.
     */
    private String mCurrentUrl;
    private String mTitle;
    /**
     * True while StatService.onPageStart has been called for the title without a matching
     * onPageEnd, so resume and pause do not count a page twice.
     */
    private boolean mIsMtjStart;
    private boolean mFreshEnable;
    private File mCurrentcameraFile;
    private boolean loadFinished;

    private DialogPlus mTackPhotoDialog;

    private static final int REQUEST_CODE_CHOOSE = 100;
    private static final int REQUEST_CARERA = 101;
    private static final int REQUEST_CAMERA_PERMISSIONS = 100;
    /**
     * Holds only the CAMERA permission.
     */
    private static final String[] PERMISSIONS_STORAGE = new String[]{Manifest.permission.CAMERA};

    /**
     * Uris passed to the presenter for upload: replaced by the gallery result, or cleared and
     * refilled with the single camera file.
     */
    private List<Uri> mSelected = new ArrayList<>();

    WebViewContract.Presenter mPresenter = new WebViewPresenter(this);
    /**
     * Maximum number of gallery images; the default of 9 is overwritten by the pickPhotos bridge
     * call.
     */
    private int mPickCount = 9;
    /**
     * These constants are matched by substring against loaded URLs to pick per-page behaviour:
     * style and script injection, back-navigation rules and asset substitution.
     */
    private static final String DIAOCHA_WENJUAN = "survey.example";
    private static final String DIAOCHA_WENJUANXING = "http://survey.example/wjx/join/completemobile2.aspx";
    private static final String KEFU_95_URL = "chat.95ykf.com";
    private static final CharSequence XIKANG_JS = "hygea/common/js/zepto.min.js";
    private static final CharSequence XIKANG = "i.xikang.com/phyexam/webapp/thridIndex";
    private static final CharSequence WEIXUN_URL = "tipsy-gk/fitness.html";
    private static final CharSequence XIAOPANG_URL = "tipsy-gk/init.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The URL extra is read before super.onCreate so it is already set for any setup the base
        // class runs; a missing extra leaves mUrl null.
        mUrl = getIntent().getStringExtra(URL_2);
        super.onCreate(savedInstanceState);
        // Cookies for the URL are synced before the first load so that the initial request carries
        // them.
        WebViewManager.syncCookie(this, mUrl);
        // The dialog is hidden by onPageFinished, by any error callback, or at the latest by the
        // five-second timer inside startLoading.
        startLoading();
        mWebView.loadUrl(mUrl);
    }


    private void taskParseUrl(String url) {
        // Both parameters must appear, for example "?htmlToPDF=true&h5Uuid=...", before the export
        // button is shown.
        if (url.contains(PDF_URL_KEY) && url.contains(H5_UUID_KEY)) showPDFButton();
    }

    /**
     * Turns the title bar's right button into an export button that opens the email dialog.
     */
    private void showPDFButton() {
        mTitleView.setRightText(R.string.export);
        mTitleView.setIsRightBtnVisible();
        mTitleView.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSendPdfDialog();
            }
        });
    }

    private void showSendPdfDialog() {
        DialogManager.getInstance().showDefultEditDialog(this, R.string.pls_input_email, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Reads the flag from the opening URL, not from the page currently shown, so
                // navigation inside the view does not change the export route.
                String h5SendByH5 = UrlUtil.getValueByName(mUrl, PDF_URL_KEY);
                View editText = dialog.getCustomView().findViewById(R.id.edit);
                String email = null;
                // email stays null when the dialog has no view with this id, and is passed on as
                // null in that case.
                if (editText != null) {
                    email = ((EditText) editText).getText().toString();
                }
                // A flag of "true" lets the page build the PDF; any other value, or no flag, sends
                // the uuid and email to the presenter, which reports back through sendPdfSuccess
                // or sendPdfError.
                if (h5SendByH5 != null && h5SendByH5.equals("true")) {
                    sendByH5(email, mTitle);
                } else {
                    String h5Uuid = UrlUtil.getValueByName(mUrl, H5_UUID_KEY);
                    mPresenter.taskExport(email, h5Uuid);
                }
            }


        });
    }

    /**
     * The contract's no-argument version does nothing; the working overload below takes the email
     * and title.
     */
    @Override
    public void sendByH5() {
    }


    public void sendByH5(String email, String mTitle) {
        // Calls the page function generatePdf with the email and title inserted as-is between
        // single quotes; the script's return value is ignored.
        mWebView.evaluateJavascript("javascript:generatePdf('" + email + "','" + mTitle + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });


    }


    @Override
    protected void onStart() {
        super.onStart();
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //解绑EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        // Resumes the WebView's timers and rendering before the base class resumes.
        mWebView.onResume();
        super.onResume();
        // Starts page statistics only if a title is known and none is running, mirroring the end
        // call in onPause.
        if (mTitle != null && !mIsMtjStart) {
            StatService.onPageStart(mContext, mTitle);
            mIsMtjStart = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeighEvent(final WeighDoneEvent event) {
        // The subscriber already runs on the main thread, so this Runnable executes at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.t(TAG).e("onWeighEvent()" + event.getData());
                // The event data becomes a raw JavaScript argument, so it must be a valid literal
                // such as a number, giving for example weight(65.3).
                mWebView.loadUrl("javascript:weight(" + event.getData() + ")");
            }
        });

    }


    /**
     * Whether a link may load in the view that holds the native bridge: a page of the app's H5 host,
     * of the host this screen was opened with, or of a partner page that this class handles.
     */
    static boolean isBridgeHost(String url, String openedUrl) {
        // A URL without a host, such as a mailto: link, gets a null host and so never matches.
        String host = Uri.parse(url).getHost();
        String[] pages = {ApiClient.getH5Service(), openedUrl,
                "http://" + DIAOCHA_WENJUAN, "http://" + KEFU_95_URL, "http://" + XIKANG};
        for (String page : pages) {
            if (host != null && page != null && host.equalsIgnoreCase(Uri.parse(page).getHost())) {
                return true;
            }
        }
        return false;
    }

    private void initWebView() {
        WebViewManager.initWebView(mWebView);
        // Every @JavascriptInterface method of this activity becomes callable from page scripts as
        // window.android.
        mWebView.addJavascriptInterface(this, "android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlWrapper) {
                Logger.t(TAG).e("shouldOverrideUrlLoading url:" + urlWrapper);
                // The lowercased, trimmed copy is used only for matching; the original string is
                // what gets loaded, so case-sensitive paths and query values survive.
                String url = urlWrapper.toLowerCase().trim();
                if (url.startsWith("tel:")) {
                    // Cutting four characters drops the "tel:" scheme; lowercasing leaves the
                    // digits unchanged.
                    String phoneNum = url.substring(4);
                    PhoneUtil.call(WebViewActivity.this, phoneNum);
                    return true;
                }
                // Matches ".pdf" anywhere in the URL, query included, and hands the original URL
                // to the PDF viewer.
                if (url.contains(".pdf")) {
                    PdfViewActivity.showPdf(mContext, urlWrapper);
                    return true;
                }
                // A page of any other host opens in the browser, away from the native bridge.
                if (url.startsWith("http") && !isBridgeHost(urlWrapper, mUrl)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlWrapper)));
                    return true;
                }
                // Returning true means the WebView does not load the URL on its own, so this
                // loadUrl is the only load for allowed hosts and for schemes other than tel: and
                // http.
                logResponeHeader(view, urlWrapper);
                view.loadUrl(urlWrapper);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Before the first page start this field is still null.
                mCurrentUrl = url;
                Logger.t(TAG).e("onPageStarted()");
                String webViewTitle = mTitleView.getTitle();
                Logger.t(TAG).e("title:" + webViewTitle);
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // The page's own title is shown only when no title came from the Intent or the URL
                // parameter; a later setTitle bridge call can still replace it.
                String title = webView.getTitle();
                if (title != null && !title.isEmpty()) {
                    if (mTitle == null) {
                        mTitleView.setTitle(title);
                    }
                }
                Logger.t(TAG).e("onPageFinished()" + mWebView.getWidth() + "  " + mWebView.getHeight());
                stopLoading();
                // The injected snippets call $, so they only take effect on pages that define it;
                // on XIKANG pages a report script is appended and the loop that hides their top
                // bar starts.
                if (url.contains(XIKANG)) {
                    mWebView.loadUrl("javascript: $('body').append('<script src=\"" + ApiClient.getH5Service() + "comm/js/commReport.js\"></script>')");
                    hideXikangTop();
                }
                if (url.contains(DIAOCHA_WENJUAN)) {
                    mWebView.loadUrl("javascript:$('body').append('<style>table.scale-rating th, table.matrix-rating th{padding:4px;}table.scale-rating a.rate-off, table.matrix-rating a.rate-off{width:20px;height:20px;}</style>')");
                }
                if (url.contains(KEFU_95_URL)) {
                    mWebView.loadUrl("javascript:$('body').append('<style>#nav{display:none}</style>')");
                }
                showHtml(webView);
                loadFinished = true;

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // This overload handles string-only requests; both overloads serve the bundled
                // rich_editor.js as JavaScript in place of the remote XIKANG_JS file, and fall
                // back to the network if the asset cannot be opened.
                if (url.contains(XIKANG_JS)) {
                    try {
                        InputStream inputStream = getAssets().open("rich_editor.js");
                        return new WebResourceResponse("application/x-javascript", "utf-8", inputStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Logger.t(TAG).e("shouldInterceptRequest()" + request.getUrl() + "  " + request.getMethod() + "  " + request.getRequestHeaders());
                if (request.getUrl().toString().contains(XIKANG_JS)) {
                    try {
                        InputStream inputStream = getAssets().open("rich_editor.js");
                        return new WebResourceResponse("application/x-javascript", "utf-8", inputStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onDetectedBlankScreen(String url, int blankScreenDetectType) {
                super.onDetectedBlankScreen(url, blankScreenDetectType);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                Logger.t(TAG).e("onReceivedHttpError() code:" + webResourceResponse.getStatusCode() + " url:" + webResourceRequest.getUrl());
                stopLoading();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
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
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                stopLoading();
            }
        });
        mWebView.setWebChromeClient((new WebChromeClient() {

            // These openFileChooser variants store the single-Uri callback and onShowFileChooser
            // stores the array one; all of them open the same picker.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                // Returning true means the page waits until the callback is called, which
                // onActivityResult always does, with null when no file is delivered.
                return true;
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(webView, s, s1, jsResult);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);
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
            public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {
                // The new view gets the same setup as the main one and is handed back through the
                // WebViewTransport in the message; it is not added to any layout here.
                WebView webViewNew = new WebView(mContext);
                WebViewManager.initWebView(webViewNew);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) message.obj;
                transport.setWebView(webViewNew);
                message.sendToTarget();
                return true;
            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
                super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }
        }));
    }


    private void openImageChooserActivity() {
        // Any page file input opens the single-image picker under FILECHOOSER_RESULTCODE, so its
        // result lands in that branch of onActivityResult.
        showH5TackPhotoDialog(1);
    }

    private void initShareTitleTools() {
        mTitleView.setIsRightBtnVisible();
        mTitleView.setRightText(R.string.share);
        mTitleView.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareData shareData = new ShareData();
                // The share link carries the current time in seconds as its s parameter, for
                // example "?s=1700000000", so each share gets a distinct URL.
                shareData.setType(2);
                ShareData.DataBean dataBean = new ShareData.DataBean();
                dataBean.setTitle("示例家园Sample Home，是以每位员工为中心的健康服务平台。");
                dataBean.setContent("示例家园Sample Home，是以每位员工为中心的健康服务平台。");
                dataBean.setUrl(Constant.URL.DOWNLOAD_URL + "?s=" + System.currentTimeMillis() / 1000L);
                shareData.setData(dataBean);
                shareUrl(shareData);
            }
        });
    }


    protected void initFreshLayout() {
        // Refresh is off unless the Intent sets can_fresh; the setFreshEnable bridge call can
        // change it later.
        mFreshEnable = getIntent().getBooleanExtra("can_fresh", false);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.t(TAG).e("onRefresh()");
                String tag = X5ObserWebView.getCrashExtraMessage(mWebView.getContext());
                Log.e(TAG, "onRefresh():" + tag);
                // Any load in progress is stopped before reloading; the spinner is cleared after a
                // fixed two seconds, whether or not the reload has finished.
                mWebView.stopLoading();
                mWebView.reload();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //true开启刷新
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        if (mFreshEnable) {
            // With refresh allowed, the swipe gesture is enabled only when the page is scrolled to
            // the very top (t == 0), so pulling down in the middle of a page scrolls it instead.
            mWebView.setOnScrollChangedCallback(new X5ObserWebView.OnScrollChangedCallback() {
                @Override
                public void onScroll(int l, int t) {
                    if (t == 0) {
                        mSwipeRefreshLayout.setEnabled(true);
                    } else {
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                }
            });
        } else {
            mSwipeRefreshLayout.setEnabled(mFreshEnable);
        }
    }

    /***
     * 隐藏稀康topview
     */
    int mHideXiKangTopTimeout = 1000;

    private void hideXikangTop() {
        // Each run takes 50 off the budget and schedules the next one 50 ms later: starting at
        // 1000, runs happen at 1000, 950 and so on down to 0, which is 21 injections over about a
        // second, and the call with -50 stops.
        if (mHideXiKangTopTimeout < 0) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-running the hide script lets it catch header elements that the page renders
                // after load has finished.
                mWebView.loadUrl("javascript:$(function(){$('#top').hide();$('.header ng-binding ng-scope').hide();$('.mar_top_44').hide();})");
                mHideXiKangTopTimeout -= 50;
                hideXikangTop();
            }
        }, 50);
    }

    @Override
    protected void onPause() {
        // Ends the statistics page started in onResume, initTitleView or setTitle, so a later
        // resume can start it again.
        if (mTitle != null && mIsMtjStart) {
            StatService.onPageEnd(mContext, mTitle);
            mIsMtjStart = false;
        }
        if (mWebView != null) {
            mWebView.onPause();
        }
        // Dismisses whatever dialogs DialogManager holds, including the loading dialog, before the
        // activity leaves the screen.
        DialogManager.getInstance().clearDialog();
        super.onPause();
    }

    @JavascriptInterface
    public void setFreshEnable(final boolean fresh) {
        // Bridge methods run on a JavaScript thread, so view changes are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setEnabled(fresh);
            }
        });
    }


    @JavascriptInterface
    public void modifyUserInfo() {
        Intent toUserInfo = new Intent();
        // The result comes back under REQUEST_UPDATE_USERINFO, and onActivityResult then calls the
        // page's saveUserInfo whatever the result code.
        toUserInfo.putExtra("from", 12002);
        toUserInfo.setClass(WebViewActivity.this, UserInfoActivity.class);
        startActivityForResult(toUserInfo, REQUEST_UPDATE_USERINFO);
    }

    @JavascriptInterface
    public void freshWebView(boolean reReq) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    // Reloads whatever page is showing now, not the opening URL.
                    mWebView.reload();
                }
            }
        });
    }


    /**
     * Last title reported through the onPageStart bridge; empty means none has been reported yet.
     */
    String lastPageName = "";

    @JavascriptInterface
    public void onPageStart(String title) {
        // Switching from "A" to "B" ends A and then starts B; repeating "A" starts it again
        // without ending it first.
        if (!title.equals(lastPageName) && !lastPageName.isEmpty()) {
            StatService.onPageEnd(mContext, lastPageName);
        }
        StatService.onPageStart(mContext, title);
        lastPageName = title;
    }


    /***
     * 百度统计
     */
    @JavascriptInterface
    public void onPageEnd(String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Also called from onDestroy with lastPageName, which may still be empty.
                StatService.onPageEnd(mContext, title);
            }
        });
    }

    /***
     * 页面跳转
     */
    @JavascriptInterface
    public void showWebView(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loads the URL in this view directly, so shouldOverrideUrlLoading's host checks
                // do not apply to it.
                mWebView.loadUrl(url);
            }
        });
    }

    @JavascriptInterface
    public void showNewWebView(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens a separate WebViewActivity without a title or refresh flag.
                showWeb(WebViewActivity.this, url);
            }
        });
    }

    @JavascriptInterface
    public void showPDF(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PdfViewActivity.showPdf(WebViewActivity.this, url);
            }
        });
    }


    @JavascriptInterface
    public void pickPhotos(int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cached pick dialog reads mPickCount when an item is clicked, so the new
                // count applies even though the dialog is built only once.
                mPickCount = count;
                showTackPhotoDialog(mPickCount);
            }
        });
    }


    /***
     * 设置标题
     */
    @JavascriptInterface
    public void setTitle(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty title leaves the title bar and statistics untouched.
                if (title != null && !title.isEmpty()) {
                    mTitleView.setTitle(title);
                    if (!mIsMtjStart) {
                        StatService.onPageStart(mContext, mTitle);
                        mIsMtjStart = true;
                    }
                }
            }
        });
    }

    private void shareUrl(ShareData shareData) {
        // Builds a web share with a thumbnail from the data's image or, when that is null, the
        // launcher icon, and offers the three listed platforms; every share callback is empty.
        final ShareData.DataBean dataBean = shareData.getData();
        //共享
        UMWeb web = new UMWeb(shareData.getData().getUrl());
        web.setTitle(dataBean.getTitle());//标题
        if (dataBean.getImg() == null) {
            web.setThumb(new UMImage(WebViewActivity.this, R.mipmap.app_launcher));
        } else {
            web.setThumb(new UMImage(WebViewActivity.this, dataBean.getImg()));  //缩略图
        }
        web.setDescription(dataBean.getContent());//描述
        new ShareAction(WebViewActivity.this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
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
                        //取消
                    }
                })
                .open();

    }

    @Override
    protected void initView() {
        // Title setup comes first so mTitle and the right button are set before the refresh layout
        // and WebView are configured.
        initTitleView();
        initFreshLayout();
        initWebView();
    }

    private void initTitleView() {
        // The "title" extra wins; otherwise the TITLE_S parameter is decoded, so
        // "mtj_title=Health%20Report" gives "Health Report", and URLDecoder also turns "+" into a
        // space.
        String title = getIntent().getStringExtra("title");
        if (title != null && !title.isEmpty()) {
            mTitle = title;
            // For URLs containing "order?id=" the title bar is left as it is, but statistics still
            // start under this title.
            if (!mUrl.contains("order?id="))
                mTitleView.setTitle(title);
            StatService.onPageStart(mContext, mTitle);
            mIsMtjStart = true;
        } else if (mUrl != null && mUrl.contains(TITLE_S)) {
            mTitle = UrlUtil.getValueByName(mUrl, TITLE_S);
            try {
                mTitle = URLDecoder.decode(mTitle, "utf-8");
                if (!mUrl.contains("order?id="))
                    mTitleView.setTitle(mTitle);
                StatService.onPageStart(mContext, mTitle);
                mIsMtjStart = true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (mTitleView != null) {
            // The title bar's back button follows the same path as the system back key.
            mTitleView.setLeftBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
        // A SHARE URL gets the share button and nothing else; only other URLs are checked for
        // REPORT_URL.
        if (mUrl != null && mUrl.contains(Constant.URL.SHARE)) {
            initShareTitleTools();
        } else if (mUrl != null && mUrl.contains(ApiClient.REPORT_URL)) {
            initReportUrl();
        }
    }

    private void goBack() {
        testEvaluateJavascript(mWebView);
    }

    private void testEvaluateJavascript(WebView webView) {
        // evaluateJavascript returns the result JSON-encoded, so only a page returning the number
        // 1 matches "1" and keeps the back step in the page; a returned string "1" arrives quoted
        // and does not match.
        webView.evaluateJavascript("javascript:h5GoBack()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String data) {
                if (data != null && data.equals("1")) {
                    return;
                }
                if (mWebView == null) return;
                // On the DIAOCHA_WENJUANXING completion page the view jumps back three history
                // entries at once.
                if (mWebView.getUrl().contains(DIAOCHA_WENJUANXING)) {
                    mWebView.goBackOrForward(-3);
                    return;
                }
                // A visible loading dialog is hidden here and the back step still goes on.
                if (isLoading()) {
                    stopLoading();
                }
                // History is used only if the view can go back and the current page is not one of
                // the two excluded pages; otherwise the activity closes.
                if (mWebView.canGoBack() && isNotXiaoPang()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    private void evaluateJavascript(String url) {
        // Each result that is not "null" is shown as a toast and run again as the next script; the
        // chain ends when a script yields null or undefined, both of which arrive as "null".
        mWebView.evaluateJavascript(url, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String data) {
                ToastUtil.show(data);
                if (data != null && !data.equals("null")) {
                    evaluateJavascript(data);
                } else {
                    if (mWebView == null) return;
                    if (mWebView.getUrl().contains(DIAOCHA_WENJUANXING)) {
                        mWebView.goBackOrForward(-3);
                        return;
                    }
                    // Unlike testEvaluateJavascript, a visible loading dialog here uses up the
                    // back step instead of also navigating.
                    if (isLoading()) {
                        stopLoading();
                    } else if (mWebView.canGoBack() && isNotXiaoPang()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });
    }


    private void initReportUrl() {
        mTitleView.setRightImg(R.drawable.icon_tools_categery);
        // The report filter button calls the page's isMarkHander function.
        mTitleView.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportFliter(mWebView);
            }
        });
    }


    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Child views are removed before destroy, and the WebView is torn down before the base
            // class finishes.
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        // Ends statistics for the last bridge-reported page; the call is posted to the UI thread.
        onPageEnd(lastPageName);
        super.onDestroy();
    }


    /**
     * Overloads without can_fresh leave pull-to-refresh off, and those without a title fall back
     * to the TITLE_S parameter or the page's own title.
     */
    public static void showWeb(Activity context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_2, url);
        context.startActivity(intent);
    }

    public static void showWeb(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_2, url);
        context.startActivity(intent);
    }

    public static void showWeb(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_2, url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void showWeb(Activity context, String url, String title, boolean canFresh) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_2, url);
        intent.putExtra("title", title);
        intent.putExtra("can_fresh", canFresh);
        context.startActivity(intent);
    }

    public static void showWeb(Activity context, String url, boolean canFresh) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_2, url);
        intent.putExtra("can_fresh", canFresh);
        context.startActivity(intent);
    }

    /**
     * Starts the page from a Fragment so that the result is delivered back to that Fragment.
     */
    public static void showWebForResult(Fragment context, String url, int requestCode) {
        Intent intent = new Intent(context.getContext(), WebViewActivity.class);
        intent.putExtra(URL_2, url);
        context.startActivityForResult(intent, requestCode);
    }

    private void showHtml(WebView view) {
    }

    @Override
    public boolean isLoading() {
        // Loading state lives in the DialogManager singleton, so any dialog it tracks as loading
        // counts, not only this activity's.
        return DialogManager.getInstance().isLoading();
    }

    @Override
    public void startLoading() {
        DialogManager.getInstance().showCommonLoadingDialog(mContext, null);
        // Fallback: if the dialog is still up after five seconds, for example because no finish or
        // error callback arrived, it is hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContext != null && isLoading()) {
                    stopLoading();
                }
            }
        }, 5000);
    }

    @Override
    public void stopLoading() {
        DialogManager.getInstance().hideCommonLoadingDialog();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void loadJsCreateImg(JsonElement data) {
        // The JSON text is a valid JavaScript literal, so it is passed to createImg as-is.
        mWebView.loadUrl("javascript:createImg(" + data + ")");
    }

    @Override
    public void sendPdfSuccess(String email) {
        // Confirms to the user that the report will be sent to the given address.
        String target = "报告生成需要几分钟时间，生成后将发送至" + email + ",请注意查收。";
        DialogManager.getInstance().showDefultPositeveDialog(mContext, target, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });
    }

    @Override
    public void sendPdfError() {
        DialogManager.getInstance().showDefultPositeveDialog(mContext, "发送失败，请重新发送。",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the photo branches; the page callbacks below run for any
        // result code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // Gallery results replace mSelected and are uploaded only if at least one image
                // was chosen.
                mSelected = Matisse.obtainResult(data);
                if (mSelected != null && mSelected.size() > 0) {
                    Logger.t(TAG).e("uploadUserImagesByBody size:" + mSelected.size());
                    mPresenter.uploadImages(mSelected);
                }
            } else if (requestCode == REQUEST_CARERA) {
                // The camera result is read from the file chosen before capture, not from the
                // returned Intent.
                if (mCurrentcameraFile != null) {
                    Uri uri = Uri.fromFile(mCurrentcameraFile);
                    mSelected.clear();
                    mSelected.add(uri);
                    mPresenter.uploadImages(mSelected);
                }
            } else if (requestCode == 16061) {
                showTackPhotoDialog(mPickCount);
            } else if (requestCode == FILECHOOSER_RESULTCODE) {
                // Only the first picked path is used; it is compressed, and the page gets the
                // compressed file only if compression produced a non-empty file.
                List<String> mSelected = Matisse.obtainPathResult(data);
                String path = mSelected.get(0);
                File tempFile = new File(path);
                File resultFile = null;
                try {
                    resultFile = new Compressor(BGIApp.getInstance()).compressToFile(tempFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (resultFile != null && resultFile.length() > 0) { //压缩成功
                    if (uploadMessageAboveL != null) {
                        uploadMessageAboveL.onReceiveValue(new Uri[] {Uri.fromFile(resultFile)});
                        // Clearing the callback after delivery keeps the block below from
                        // answering it a second time with null.
                        uploadMessageAboveL = null;
                    } else if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(Uri.fromFile(resultFile));
                        uploadMessage = null;
                    }
                }
            }
        }
        //修改用户信息后 刷新
        if (requestCode == REQUEST_UPDATE_USERINFO) {
            mWebView.loadUrl("javascript:saveUserInfo()");
        } else if (requestCode == 1003) {
            mWebView.loadUrl("javascript:getHdbMoney()");
        }
        // For any request code other than -1, a file callback still pending, after a cancelled
        // pick, a failed compression or an unrelated result, is answered with null so the page's
        // file input is released.
        if (requestCode != -1) {
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }
    }

    private void showH5TackPhotoDialog(int pickCount){
        // Opens the picker for one image in its single-choice mode; the result returns under
        // FILECHOOSER_RESULTCODE.
        PhotoUtil.tackPhoto(mContext, true,FILECHOOSER_RESULTCODE);
    }

    /***
     *
     * @param pickCount 可选择的照片张数
     */
    private void showTackPhotoDialog(int pickCount) {
        // The dialog is built once and reused: item 0 captures to a new camera file, item 1 opens
        // the gallery with the current mPickCount.
        if (mTackPhotoDialog == null) {
            String[] pickListArry = getResources().getStringArray(R.array.photo_pick_list);
            BottomPickAdapter pickAdapter = new BottomPickAdapter(mContext, pickListArry);
            mTackPhotoDialog = DialogPlus.newDialog(mContext).setAdapter(pickAdapter).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                    switch (position) {
                        case 0:
                            // The file lives in the external storage root and is named after the
                            // current time in seconds, for example camera_1700000000.jpg, which
                            // onActivityResult then uploads.
                            mCurrentcameraFile = new File(Environment.getExternalStorageDirectory().getPath(), "camera_" + (System.currentTimeMillis() / 1000L) + ".jpg");
                            PhotoUtil.tackPhotoByCarema(mContext,mCurrentcameraFile,REQUEST_CARERA);
                            break;
                        case 1:
                            PhotoUtil.tackPhoto(mContext, mPickCount, REQUEST_CODE_CHOOSE);
                            break;
                    }
                    mTackPhotoDialog.dismiss();

                }
            }).setExpanded(false).create();
        }
        // The isShowing check keeps repeated calls from stacking a second copy.
        if (!mTackPhotoDialog.isShowing()) {
            mTackPhotoDialog.show();
        }
    }


    @AfterPermissionGranted(REQUEST_CAMERA_PERMISSIONS)
    private void methodRequiresTwoPermission() {
        // With the camera permission granted the pick dialog opens at once; otherwise it is
        // requested, and the @AfterPermissionGranted annotation runs this method again once it is
        // granted.
        if (EasyPermissions.hasPermissions(this, PERMISSIONS_STORAGE)) {
            showTackPhotoDialog(mPickCount);
        } else {
            EasyPermissions.requestPermissions(this, "请求打开相机权限", REQUEST_CAMERA_PERMISSIONS,
                    PERMISSIONS_STORAGE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        showTackPhotoDialog(mPickCount);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanent denial sends the user to the app settings screen; any other denial closes
        // the activity.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            finish();
        }
    }

    public boolean isNotXiaoPang() {
        // False when the current page URL contains either tipsy path; back navigation then closes
        // the activity instead of going back in history.
        return !mCurrentUrl.contains(XIAOPANG_URL) && !mCurrentUrl.contains(WEIXUN_URL);
    }

    private void logResponeHeader(WebView view, String url) {
    }

    public void showReportFliter(WebView view) {
        // Asks the page to run its isMarkHander function.
        view.loadUrl("javascript:isMarkHander()");
    }

    private Integer getBackIndex() {
        WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
        for (int i = webBackForwardList.getSize() - 1 ; i >= 0; i--) {
            webBackForwardList.getItemAtIndex(i).getUrl();
        }
        return null;
    }

    private void goBackToTarget() {
        Integer integer = getBackIndex();
        Assert.assertNotNull(integer);
        WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
        Log.d("web", "going " + String.valueOf(integer - webBackForwardList.getCurrentIndex()));
        mWebView.goBackOrForward(integer - webBackForwardList.getCurrentIndex());
    }

}
