/*
 * Puts the logged-in user's access token and customer id into WebView cookies so that pages can
 * read them. It also configures a WebView and wipes WebView databases and cache folders. Every
 * member is static and keeps no state of its own; the token is read from the application singleton
 * on each call. syncCookie(Context) clears all cookies and then writes both values for the order
 * and home URLs, while the overload taking a URL adds them for that one URL without clearing
 * anything. clearWebViewCache removes named databases and two cache directories through the
 * recursive deleteFile.
 */
package com.obdania.bee.common.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obdania.bee.BGIApp;
import com.obdania.bee.mvp.common.webview.WebViewActivity;
import com.obdania.bee.mvp.main.UrlEnum;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;

/**
 *description:用于将登录后的信息保存在cookie中，供网页使用
 */
    public class WebViewManager {
    public static final String APP_CACAHE_DIRNAME = "cache/";

    private static final String TAG = "WebViewManager";
    /**
     * The key includes the trailing '=', so the value is appended directly, giving e.g.
     * "access_token=abc".
     */
    public static final String TOKEN_KEY = "access_token=";
    private static final String CUSTOMID_KEY= "customerId=";

    /**
     *@desc:同步Apitoken与customerId作为cookie, 刷新localcookie
     */
    public static boolean syncCookie(Context context) {
        // Below API 21 the sync manager is created before the cookie manager is used, as the older
        // cookie API requires.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes every stored cookie, including those of other sites, so only the values set
        // below remain for these URLs.
        cookieManager.removeAllCookie();

        StringBuilder sb = new StringBuilder();
        // Builds e.g. "access_token=abc; path=/" so the token is sent for every path on the host;
        // the customer cookie carries no path attribute. getToken() is dereferenced without a
        // check, so a token must be stored before this is called.
        sb.append(TOKEN_KEY).append(BGIApp.getInstance().getToken().getAccess_token()).append("; path=/");
        String cookie = sb.toString();

        String customerCookie =CUSTOMID_KEY+BGIApp.getInstance().getToken().getHid();
        CookieManager locCookieManager = CookieManager.getInstance();
        // Persists the cleared store before the new cookies are written: flush on API 21 and
        // above, a sync through the sync manager below that.
        if (Build.VERSION.SDK_INT >= 21) {
            locCookieManager.flush();
        } else {
            CookieSyncManager.createInstance(context).sync();
        }
        locCookieManager.setAcceptCookie(true);

        // setCookie takes one cookie string per call, so each value is set separately on each URL.
        cookieManager.setCookie(UrlEnum.ORDER_URL.getUrl(), cookie);
        cookieManager.setCookie(UrlEnum.ORDER_URL.getUrl(), customerCookie);

        cookieManager.setCookie(UrlEnum.HOME_URL.getUrl(), cookie);
        cookieManager.setCookie(UrlEnum.HOME_URL.getUrl(), customerCookie);

        // Success is judged only on the order URL: true when any cookie string is returned for it
        // now.
        return !TextUtils.isEmpty(cookieManager.getCookie(UrlEnum.ORDER_URL.getUrl()));
    }


    public static void initWebView(WebView webView){
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 关闭纵向滑动条
        webView.setVerticalScrollBarEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 打开 DOM 存储
        webSettings.setDomStorageEnabled(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //允许webview访问内容
        webSettings.setAllowContentAccess(true);
        //缩放比例
        webSettings.setTextZoom(100);
        // Together with the wide viewport below, zooms the page out so its full width fits the
        // screen.
        webSettings.setLoadWithOverviewMode(true);
        //页面适配手机屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportMultipleWindows(true);
        //能读取本地缓存并加载网络的最新的数据
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }


    /**
     *@desc:为指定url同步token与customerId作为cookie
     */
    public static void  syncCookie(WebViewActivity context, String url) {

        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();


        // Unlike the other overload, existing cookies are kept and nothing is flushed; with no
        // stored token no cookie is set. The token cookie here has no path attribute.
        if (BGIApp.getInstance().getToken() != null) {
                String cookie = TOKEN_KEY+ BGIApp.getInstance().getToken().getAccess_token();
                String customId = CUSTOMID_KEY+ BGIApp.getInstance().getToken().getHid();
                cookieManager.setCookie(url, cookie);
                cookieManager.setCookie(url, customId);
                cookieManager.getCookie(url);
            }
    }



    /**
     * 删除缓存
     */
    public static void clearWebViewCache() {
        // The application instance serves as the context, so callers need not pass one.
        Context context = BGIApp.getInstance();

        // Exceptions from the database deletes or the cache walk are printed and swallowed, so the
        // webviewCache step below still runs.
        try {

            // Each database is removed together with its SQLite shared-memory and write-ahead-log
            // companions; deleteDatabase returns false instead of failing when a file is absent.
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webview.db-shm");
            context.deleteDatabase("webview.db-wal");
            context.deleteDatabase("webviewCache.db");
            context.deleteDatabase("webviewCache.db-shm");
            context.deleteDatabase("webviewCache.db-wal");

            //WebView 缓存文件
            File appCacheDir = new File("data/data/" + ContextUtil.getPackageName() + "/cache");
            if (appCacheDir.exists()) {
                deleteFile(appCacheDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Second location: a webviewCache folder under the context's cache directory, deleted only
        // if it exists.
        String webViewCacheDir = context.getCacheDir().getAbsolutePath() + "/webviewCache";
        Logger.t(TAG).e("webviewCacheDir path=" + webViewCacheDir);
        File webViewCacheDirFile = new File(webViewCacheDir);//缓存目录
        if (webViewCacheDirFile.exists()) {
            deleteFile(webViewCacheDirFile);
        }

    }

    /**
     * Depth-first removal: a file is deleted directly, while a directory has each child deleted
     * recursively before the directory itself, because a non-empty directory cannot be deleted. If
     * listFiles returns null, only the directory delete is tried. Results of delete are ignored,
     * so failures show only in the log lines.
     */
    public static void deleteFile(File file) {
        Logger.t(TAG).e("delete file path=" + file.getAbsolutePath());
        if(file.exists()){
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        deleteFile(files[i]);
                    }
                }
            }
            file.delete();
        }else{
            Logger.t(TAG).e("delete file no exists " + file.getAbsolutePath());
        }
    }
}
