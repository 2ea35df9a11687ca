package com.obdania.bee;

import static com.obdania.bee.AppDriver.get;
import static com.obdania.bee.AppDriver.bottomPickList;
import static com.obdania.bee.AppDriver.follow;
import static com.obdania.bee.AppDriver.nextStarted;
import static com.obdania.bee.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obdania.bee.common.manager.LoginDataManager;
import com.obdania.bee.common.util.SharedPreferencesHelper;
import com.obdania.bee.common.view.X5ObserWebView;
import com.obdania.bee.framworks.http.ApiClient;
import com.obdania.bee.mvp.common.ble.weight.WeightDeviceDialog;
import com.obdania.bee.mvp.common.crop.CropImageActivity;
import com.obdania.bee.mvp.common.jump.JumpActivity;
import com.obdania.bee.mvp.common.jump.SchemeJumpActivity;
import com.obdania.bee.mvp.common.pdf.PdfViewActivity;
import com.obdania.bee.mvp.common.scancode.CaptureActivity;
import com.obdania.bee.mvp.common.webview.WebViewActivity;
import com.obdania.bee.mvp.entry.login.LoginActivity;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.main.MainTabEnum;
import com.obdania.bee.mvp.userinfo.UserInfoActivity;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.ui.MatisseActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.concurrent.CountDownLatch;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's web pages and their JS bridge, the PDF screen, push clicks and deep links (phones 1380010xxxx). */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * Report path that h5() joins to the H5 base; the PDF tests expect the file it names to open
     * with two pages.
     */
    private static final String PDF = "report/checkup-2024.pdf";

    /**
     * Set by openPage(); healthRecordPage() and returnResult(mMain, ...) depend on it, so they
     * work only after openPage() has run in the same test.
     */
    private MainActivity mMain;
    /**
     * Created on the first js() call and reused by later calls of the same test; it stays null in
     * a test that makes no bridge call, and tearDown then has nothing to stop.
     */
    private HandlerThread mBridge;

    @After
    public void tearDown() throws InterruptedException {
        // Static lists outlive a single test in the same process, so queued picks or recorded
        // shares of one test would otherwise be seen by the next.
        Matisse.PICKED.clear();
        ShareAction.OPENED.clear();
        if (mBridge != null) {
            // ends with its test as with a process (a dialog shown from it must not lay out after the host's reset)
            mBridge.quitSafely();
            mBridge.join();
        }
    }

    private static String h5(String path) {
        // Appends the path to the H5 base, so h5("record/add.html") is that base followed by
        // record/add.html; expected URLs are built the same way, so comparisons do not depend on
        // the base's value.
        return ApiClient.getH5Service() + path;
    }

    /** The system WebView under an X5 web view (no X5 core here, so tbssdk wraps the system one). */
    private static android.webkit.WebView system(X5ObserWebView webView) {
        return (android.webkit.WebView) webView.getView();
    }

    private static android.webkit.WebView system(Activity activity) {
        return system((X5ObserWebView) activity.findViewById(R.id.webview));
    }

    /** The page of the main screen's health record tab. */
    private android.webkit.WebView healthRecordPage() {
        // The tab's fragment is looked up by the name of MainTabEnum.HEALTH_DATA, used as its tag.
        Fragment tab = mMain.getSupportFragmentManager().findFragmentByTag(MainTabEnum.HEALTH_DATA.name());
        return system((X5ObserWebView) tab.getView().findViewById(R.id.webview));
    }

    /** The user taps a link of the page. */
    private static void tapLink(android.webkit.WebView page, String url) {
        // Goes through the WebViewClient the screen installed rather than loading the URL, so the
        // app's own routing decides the outcome, as the tel, other-host and PDF tests rely on.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    /** Signs in, opens the health record tab by its tab button and taps a link of its page to the web screen. */
    private WebViewActivity openPage(String phone, String path) {
        AppDriver.signIn(phone);
        // The tab is opened by clicking the tab bar child at the tab's index, as a user would, so
        // healthRecordPage() can then find its fragment.
        mMain = AppDriver.launch(MainActivity.class);
        ((ViewGroup) mMain.findViewById(R.id.main_tab_bar)).getChildAt(MainTabEnum.HEALTH_DATA.getIndex()).performClick();
        tapLink(healthRecordPage(), h5(path));
        return follow(WebViewActivity.class);
    }

    /** The object the page's script reaches as window.android. */
    private static WebViewActivity bridge(Activity web) {
        // Reads the object registered under the name android; the cast expects it to be the web
        // screen itself.
        return (WebViewActivity) shadowOf(system(web)).getJavascriptInterface("android");
    }

    /** Runs a call of the page's script on the WebView's JavaBridge thread (a looper thread), as the page makes it. */
    private void js(Runnable call) {
        if (mBridge == null) {
            mBridge = new HandlerThread("JavaBridge");
            mBridge.start();
        }
        // A one-element array carries the failure out of the lambda, since a captured local must
        // be effectively final.
        Throwable[] failure = new Throwable[1];
        CountDownLatch done = new CountDownLatch(1);
        // The call runs on the looper thread rather than the test's main thread, so bridge code
        // that touches views is exercised from another thread, as page script calls it.
        new Handler(mBridge.getLooper()).post(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                failure[0] = t;
            } finally {
                done.countDown();
            }
        });
        // Blocks until the posted call has returned, so assertions after js() see its direct
        // effects; effects it posts elsewhere may come later, and several tests wait on them with
        // waitUntil.
        waitUntil(() -> done.getCount() == 0);
        if (failure[0] != null) {
            // Rethrown on the test thread, so an exception or failed assertion inside the bridge
            // call fails the test instead of ending only the looper task.
            throw new AssertionError(failure[0]);
        }
    }

    private static String lastUrl(Activity activity) {
        // The URL most recently loaded into the system view; javascript: calls the screen makes
        // into the page land here too, as the scan, photo and profile tests check.
        return shadowOf(system(activity)).getLastLoadedUrl();
    }

    /** Hands the result a finished screen set back to the screen that opened it. */
    private static void returnResult(Activity opener, Activity child) {
        ShadowActivity shadow = shadowOf(child);
        // Robolectric uses the child's own start intent to find the request code the opener used,
        // so the opener's onActivityResult gets that code together with the child's result code
        // and data.
        shadowOf(opener).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    private static File image(String name) throws Exception {
        // A 64 by 48 bitmap written as JPEG at quality 90 to the external cache gives the pick,
        // upload and chooser tests a real, non-empty file.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static String custom(String json) throws Exception {
        // The JSON is URL-encoded so its quotes, braces and colons survive as one query value; for
        // example {"type":"1"} becomes %7B%22type%22%3A%221%22%7D.
        return "bee://jump?custom=" + URLEncoder.encode(json, "UTF-8");
    }

    // ---- web pages ----

    @Test
    public void linkOfHealthRecordOpensPageWithTitleAndLoginCookies() {
        // The mtj_title value is percent-encoded, and the test expects its decoded text among the
        // screen's visible texts.
        String path = "record/detail.html?mtj_title=%E4%BD%93%E6%A3%80%E6%8A%A5%E5%91%8A";
        WebViewActivity web = openPage("13800100001", path);

        assertEquals(h5(path), lastUrl(web));
        assertTrue(AppDriver.visibleTexts(web).contains("体检报告"));
        // The signed-in user's access token must be stored as a cookie for the page's URL.
        assertTrue(CookieManager.getInstance().getCookie(h5(path)).contains("access_token=" + BGIApp.getInstance().getToken().getAccess_token()));
    }

    @Test
    public void backAsksThePageFirstThenCloses() {
        WebViewActivity web = openPage("13800100002", "record/detail.html");

        web.onBackPressed();
        // Back first asks the page by evaluating h5GoBack(). The reply decides the outcome: "1"
        // keeps the screen open, while "null" on the next press lets it finish.
        assertEquals("javascript:h5GoBack()", shadowOf(system(web)).getLastEvaluatedJavascript());
        shadowOf(system(web)).getLastEvaluatedJavascriptCallback().onReceiveValue("1");
        assertFalse(web.isFinishing());

        web.onBackPressed();
        shadowOf(system(web)).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertTrue(web.isFinishing());
    }

    @Test
    public void telLinkOpensDialerWithTheNumber() {
        WebViewActivity web = openPage("13800100003", "index/contact.html");

        tapLink(system(web), "tel:12300000000");

        // The tel: URI is handed over unchanged as the data of a dial intent instead of being
        // loaded in the page.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12300000000", dial.getData().toString());
    }

    @Test
    public void childPageHandsUrlBackAndHealthRecordLoadsIt() {
        WebViewActivity web = openPage("13800100004", "record/add.html");
        String next = h5("record/healthRecord.html?id=7");

        // The call finishes the child screen. The URL reaches the tab's page only once
        // returnResult delivers the child's result to the main screen.
        js(() -> bridge(web).freshToHealthRecord(next));

        assertTrue(web.isFinishing());
        returnResult(mMain, web);
        assertEquals(next, shadowOf(healthRecordPage()).getLastLoadedUrl());
    }

    @Test
    public void childPageClosesItselfWithOrWithoutAskingToRefresh() {
        WebViewActivity first = openPage("13800100005", "record/add.html");
        // closeChildWeb finishes with RESULT_CANCELED, while closeChildWebToFresh below finishes
        // with RESULT_OK, the case that asks for a refresh.
        js(() -> bridge(first).closeChildWeb());
        assertTrue(first.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(first).getResultCode());

        // The first child has finished, so a second one is opened from the tab's page the same
        // way.
        tapLink(healthRecordPage(), h5("record/add.html"));
        WebViewActivity second = follow(WebViewActivity.class);
        js(() -> bridge(second).closeChildWebToFresh());
        assertTrue(second.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
    }

    @Test
    public void pageNavigatesInPlaceToNewScreenAndToPdfAndSetsTitle() {
        WebViewActivity web = openPage("13800100006", "index/home.html");

        // showWebView loads in the current screen. showNewWebView below starts another web screen
        // instead, and showPDF starts the PDF screen with the URL in its url extra.
        js(() -> bridge(web).showWebView(h5("index/next.html")));
        assertEquals(h5("index/next.html"), lastUrl(web));
        tapLink(system(web), "https://elsewhere.example/page.html");      // a page of another host: the browser
        assertEquals("https://elsewhere.example/page.html", AppDriver.nextStarted().getDataString());
        // The other host's link leaves what this screen last loaded unchanged.
        assertEquals(h5("index/next.html"), lastUrl(web));
        js(() -> bridge(web).setTitle("健康资讯"));
        assertTrue(AppDriver.visibleTexts(web).contains("健康资讯"));

        js(() -> bridge(web).showNewWebView(h5("index/other.html")));
        assertEquals(h5("index/other.html"), lastUrl(follow(WebViewActivity.class)));
        js(() -> bridge(web).showPDF(h5(PDF)));
        assertEquals(h5(PDF), follow(PdfViewActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void pageTurnsPullToRefreshOnAndReloads() {
        WebViewActivity web = openPage("13800100007", "order/list.html");
        SwipeRefreshLayout fresh = web.findViewById(R.id.swipe_fresh_layout);
        // Pull to refresh starts disabled and is turned on only by the page; freshWebView(true)
        // then reloads exactly once.
        assertFalse(fresh.isEnabled());

        js(() -> bridge(web).setFreshEnable(true));
        assertTrue(fresh.isEnabled());
        js(() -> bridge(web).freshWebView(true));
        assertEquals(1, shadowOf(system(web)).getReloadInvocations());
    }

    @Test
    public void pageSharesLinkAndImageThroughShareBoard() {
        WebViewActivity web = openPage("13800100008", "share/report.html");

        // Type 2 shares a link built from data's url, title and content, and type 1 below shares
        // the image at data's img. Each share adds one entry to ShareAction.OPENED, so the second
        // share is at index 1.
        js(() -> bridge(web).share("{\"type\":2,\"data\":{\"title\":\"我的体检报告\",\"content\":\"一起看看\",\"url\":\"" + h5("share/r1.html") + "\"}}"));
        UMWeb link = (UMWeb) ShareAction.OPENED.get(0).getMedia();
        assertEquals(h5("share/r1.html"), link.toUrl());
        assertEquals("我的体检报告", link.getTitle());
        assertEquals("一起看看", link.getDescription());

        js(() -> bridge(web).share("{\"type\":1,\"data\":{\"img\":\"" + h5("share/card.png") + "\"}}"));
        assertEquals(h5("share/card.png"), ((UMImage) ShareAction.OPENED.get(1).getMedia()).getUrl());
    }

    @Test
    public void pageScreenshotIsCroppedThenShared() {
        WebViewActivity web = openPage("13800100009", "report/summary.html");

        // Type 3 carries no data; the screen is expected to capture the page to a file and hand it
        // to the crop screen in the file extra.
        js(() -> bridge(web).share("{\"type\":3}"));
        CropImageActivity crop = follow(CropImageActivity.class);
        File shot = (File) crop.getIntent().getSerializableExtra("file");
        long before = shot.length();
        // The right-hand button finishes the crop screen; handing its result back makes the web
        // screen share that same file as an image.
        crop.findViewById(R.id.btn_right).performClick();
        assertTrue(crop.isFinishing());
        returnResult(web, crop);

        UMImage shared = (UMImage) ShareAction.OPENED.get(0).getMedia();
        assertEquals(shot, shared.getFile());
        assertTrue(before > 0 && shot.length() > 0);
    }

    @Test
    public void pageReadsAppVersion() {
        WebViewActivity web = openPage("13800100010", "mine/about.html");
        String[] version = new String[1];

        // The bridge returns the value directly, so it is stored from the looper thread and
        // checked once js() has returned.
        js(() -> version[0] = bridge(web).getVersion());

        assertEquals("2.0.13", version[0]);
    }

    @Test
    public void pageShowsAndHidesLoadingAndShowsTips() {
        WebViewActivity web = openPage("13800100011", "record/add.html");

        js(() -> bridge(web).showLoadingDialog("正在保存", false));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("正在保存", ((MaterialDialog) loading).getContentView().getText().toString());
        // a second show before the hide leaves one dialog, which the hide closes
        js(() -> bridge(web).showLoadingDialog("正在上传", false));
        Dialog second = ShadowDialog.getLatestDialog();
        js(() -> bridge(web).hideLoadingDialog());
        // Both dialogs must end up closed; the test waits for that rather than checking right
        // after the call.
        waitUntil(() -> !loading.isShowing() && !second.isShowing());

        js(() -> bridge(web).showTipsDialog("保存成功"));
        MaterialDialog tips = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertEquals("保存成功", tips.getContentView().getText().toString());
    }

    @Test
    public void pageScanCodeOpensScannerAndPageIsCalledBack() {
        WebViewActivity web = openPage("13800100012", "mine/money.html");

        js(() -> bridge(web).scanCode("{\"from\":\"money\"}"));
        // The test waits until a start-for-result is recorded, then expects the scanner class with
        // request code 1003.
        waitUntil(() -> shadowOf(web).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult scan = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1003, scan.requestCode);

        // A successful scan result carrying a code in the CaptureActivity.RESULT extra leads the
        // screen to call the page's getHdbMoney().
        shadowOf(web).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.RESULT, "HDB-001"));
        assertEquals("javascript:getHdbMoney()", lastUrl(web));
    }

    @Test
    public void pageWeighOpensScaleDialogOfItsType() {
        // Bluetooth is enabled and location mode set to high accuracy before the page opens; these
        // are the conditions under which the test expects the scale dialog.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        WebViewActivity web = openPage("13800100013", "report/index.html");

        js(() -> bridge(web).weigh("{\"type\":2}"));

        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof WeightDeviceDialog);
        WeightDeviceDialog dialog = (WeightDeviceDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's connect type follows the type in the JSON, 2 here.
        assertEquals(2, dialog.getConnectType());
    }

    @Test
    public void pagePicksPhotosFromLibraryUploadsThemAndGetsTheirUrls() throws Exception {
        // Three JPEGs go into Matisse.PICKED before the page opens; both rounds below pick from
        // them.
        for (String name : new String[]{"meal.jpg", "snack.jpg", "drink.jpg"}) {
            Matisse.PICKED.add(image(name));
        }
        WebViewActivity web = openPage("13800100014", "record/diet.html");
        // each call lets the user pick the count the page asks for; each picked photo gets its own URL
        for (int count = 2; count <= 3; count++) {
            int pick = count;
            js(() -> bridge(web).pickPhotos(pick));
            ListView choices = bottomPickList(web);
            // The test clicks position 1 of the bottom pick list and expects the Matisse picker to
            // start next; the picker's result then goes back to the web screen.
            choices.performItemClick(choices.getChildAt(1), 1, 1);
            returnResult(web, follow(MatisseActivity.class));

            // The screen answers with javascript:createImg([...]). Splitting the whole URL on
            // commas gives one part per URL, so two URLs give a split length of 2.
            waitUntil(() -> lastUrl(web).startsWith("javascript:createImg([") && lastUrl(web).split(",").length == pick);
            // The regex drops everything up to "[" and from "]" on; for createImg(["a","b"]) that
            // leaves "a","b", which splits into two items whose quotes are removed next.
            String[] urls = lastUrl(web).replaceAll(".*\\[|\\].*", "").split(",");
            for (String url : urls) {
                url = url.replace("\"", "");
                // Each URL must point at the test server and serve a non-empty body.
                assertTrue(url.startsWith(AppDriver.SERVER.url()) && get(url).length > 0);
            }
        }
    }

    @Test
    public void fileInputOfPageGetsCompressedPhoto() throws Exception {
        Matisse.PICKED.add(image("id-card.jpg"));
        WebViewActivity web = openPage("13800100015", "mine/realname.html");
        Uri[][] chosen = new Uri[1][];

        // onShowFileChooser is the array-based entry point; its callback stores the URIs the
        // screen passes back.
        shadowOf(system(web)).getWebChromeClient().onShowFileChooser(system(web), uris -> chosen[0] = uris, null);
        MatisseActivity picker = follow(MatisseActivity.class);
        returnResult(web, picker);

        assertEquals(1, chosen[0].length);
        File compressed = new File(chosen[0][0].getPath());
        assertTrue(compressed.length() > 0);

        // the older engines' call
        Matisse.PICKED.add(image("id-card.jpg"));
        // A new image is queued before the older openFileChooser call, whose callback receives one
        // Uri instead of an array.
        Uri[] old = new Uri[1];
        shadowOf(system(web)).getWebChromeClient().openFileChooser(uri -> old[0] = uri, "image/*", "");
        returnResult(web, follow(MatisseActivity.class));
        assertTrue(new File(old[0].getPath()).length() > 0);
    }

    @Test
    public void pageOpensProfileEditAndIsToldToSaveAfter() {
        WebViewActivity web = openPage("13800100016", "family/familyInfo.html");

        js(() -> bridge(web).modifyUserInfo());
        // modifyUserInfo starts the profile screen for result with 12002 in its from extra;
        // RESULT_OK back makes the screen call the page's saveUserInfo().
        ShadowActivity.IntentForResult edit = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(UserInfoActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(12002, edit.intent.getIntExtra("from", 0));

        shadowOf(web).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertEquals("javascript:saveUserInfo()", lastUrl(web));
    }

    // ---- PDF ----

    @Test
    public void pdfLinkDownloadsWithProgressShowsPagesAndIsCached() {
        WebViewActivity web = openPage("13800100020", "report/list.html");
        SharedPreferencesHelper.setBoolean(h5(PDF), true);      // as a process ended during a download left it

        tapLink(system(web), h5(PDF));
        PdfViewActivity pdf = follow(PdfViewActivity.class);
        TextView page = pdf.findViewById(R.id.tv_page);
        // The indicator reads current/total, so 1/2 means the first of two pages is shown.
        waitUntil(() -> "1/2".equals(page.getText().toString()));
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, progress.getCurrentProgress());
        // The progress dialog reached 100 and has been closed by the time the pages show.
        assertFalse(progress.isShowing());
        pdf.findViewById(R.id.iv_back).performClick();

        tapLink(system(web), h5(PDF));
        PdfViewActivity again = follow(PdfViewActivity.class);
        assertEquals("1/2", ((TextView) again.findViewById(R.id.tv_page)).getText().toString());
        // The second open shows the pages while the latest dialog is still the first one, so no
        // new progress dialog was made and the file came from the cache.
        assertEquals(progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pdfThatCannotBeDownloadedIsReportedAndClosed() {
        WebViewActivity web = openPage("13800100021", "report/list.html");

        tapLink(system(web), h5("report/lost-2019.pdf"));
        PdfViewActivity pdf = follow(PdfViewActivity.class);

        // For this path the screen is expected to finish itself and toast the text below.
        waitUntil(pdf::isFinishing);
        assertEquals("不支持的文件格式", ShadowToast.getTextOfLatestToast());
    }

    // ---- push click and deep link ----

    @Test
    public void pushClickOpensPdfReport() throws Exception {
        AppDriver.signIn("13800100030");

        // Simulates a tap on a notification whose JSON has type 1 and a PDF URL. The click goes
        // through JumpActivity, which finishes once it has started the PDF screen.
        XGPushManager.clickNotification(RuntimeEnvironment.getApplication(), 1, "{\"type\":\"1\",\"url\":\"" + h5(PDF) + "\"}", JumpActivity.class);
        JumpActivity jump = follow(JumpActivity.class);
        PdfViewActivity pdf = follow(PdfViewActivity.class);

        assertTrue(jump.isFinishing());
        waitUntil(() -> "1/2".equals(((TextView) pdf.findViewById(R.id.tv_page)).getText().toString()));
    }

    @Test
    public void deepLinkWithLoginOpensPageThroughMainScreen() throws Exception {
        AppDriver.signIn("13800100031");
        String url = h5("index/activity.html?id=3");

        // Type 1 with a url opens that page; when a token exists, the link passes through the main
        // screen to the web screen, and the scheme screen finishes.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(custom("{\"type\":\"1\",\"url\":\"" + url + "\"}")));
        SchemeJumpActivity scheme = AppDriver.launch(SchemeJumpActivity.class, link);
        follow(MainActivity.class);
        WebViewActivity web = follow(WebViewActivity.class);

        assertTrue(scheme.isFinishing());
        assertEquals(url, lastUrl(web));
    }

    @Test
    public void deepLinkWithoutLoginGoesThroughLoginThenOpensTarget() throws Exception {
        AppDriver.signIn("13800100032");
        // Clearing the token after signIn leaves a known account without a login, so the link must
        // go through the login screen.
        LoginDataManager.getInstance().clearToken();
        String target = "com.obdania.bee.mvp.message.list.MessageListActivity";

        // Type 2 names a screen class under android.activity; after logging in through the form
        // below, the main screen opens first and the named class is started after it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(custom("{\"type\":\"2\",\"android\":{\"activity\":\"" + target + "\"}}")));
        AppDriver.launch(SchemeJumpActivity.class, link);
        LoginActivity login = follow(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edittext_username)).setText("13800100032");
        ((EditText) login.findViewById(R.id.edittext_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        follow(MainActivity.class);

        Intent[] next = new Intent[1];
        // The target starts only after the main screen, so the test waits for the next started
        // intent instead of taking it at once.
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(target, next[0].getComponent().getClassName());
    }
}
