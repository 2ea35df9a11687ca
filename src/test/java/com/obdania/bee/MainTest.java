/*
 * Drives the main screen, its Home content and its web tabs, and holds the helpers the other
 * screen tests share. Most tests start from home, which signs in a phone number, launches
 * MainActivity and waits until the news list and the message ticker have content. A test then
 * clicks or pulls a view and reads the started intent through started, which takes queued intents
 * in order. The web tabs are checked through the platform WebView behind each tab's web view. That
 * WebView records loaded urls and reloads, and child pages send their results back through
 * receiveResult. Scanning feeds the capture screen a camera frame that nv21 builds with a QR code
 * drawn in it.
 */
package com.obdania.bee;

import static com.obdania.bee.AppDriver.follow;
import static com.obdania.bee.AppDriver.launch;
import static com.obdania.bee.AppDriver.settle;
import static com.obdania.bee.AppDriver.visibleTexts;
import static com.obdania.bee.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import com.gongwen.marqueen.MarqueeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obdania.bee.common.view.X5ObserWebView;
import com.obdania.bee.framworks.http.ApiClient;
import com.obdania.bee.mvp.common.scancode.CaptureActivity;
import com.obdania.bee.mvp.common.webview.WebViewActivity;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.main.MainTabEnum;
import com.obdania.bee.mvp.main.UrlEnum;
import com.obdania.bee.mvp.main.healthrecord.HealthRecordFragment;
import com.obdania.bee.mvp.main.mine.MineFragment;
import com.obdania.bee.mvp.main.report.ReportFragment;
import com.obdania.bee.mvp.message.list.MessageListActivity;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen and its Home, Report, Orders and Health record tabs. The Me tab: MainTabsTest. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** The H5 host the app's setting points at: the server stand-in's own pages and pictures. */
    static final String H5 = AppDriver.SERVER.url() + "h5/";

    // ---- main screen ----

    @Test
    public void tabBarHoldsTheFiveTabsAndSwitchingShowsTheirFragments() {
        // The expected titles come from MainTabEnum, so the bar is checked against the tabs the
        // app defines.
        MainActivity main = home("13800020001");
        List<String> titles = new ArrayList<>();
        for (MainTabEnum tab : MainTabEnum.values()) {
            titles.add(tab.getTitle());
        }
        ViewGroup bar = main.findViewById(R.id.main_tab_bar);
        // The bar holds one child per tab, five in all.
        assertEquals(5, bar.getChildCount());
        assertTrue(visibleTexts(main).containsAll(titles));

        tab(main, "我");
        // fragment finds each tab's fragment by its enum name used as the fragment tag.
        assertTrue(fragment(main, MainTabEnum.ME) instanceof MineFragment);
        assertTrue(fragment(main, MainTabEnum.ME).isVisible());
        assertFalse(fragment(main, MainTabEnum.HOME).isVisible());
        // The fifth button, index 4, is the Me tab; switching marks its button selected.
        assertTrue(bar.getChildAt(4).isSelected());
    }

    @Test
    public void leavingHomeStopsTheTickerAndComingBackRestartsIt() {
        MainActivity main = home("13800020002");
        MarqueeView ticker = main.findViewById(R.id.marqueeView);
        // The ticker starts flipping only after its messages load, so the test waits for that
        // before switching tabs.
        waitUntil(ticker::isFlipping);

        tab(main, "报告");
        // Leaving Home must stop the ticker at once, with no settle in between.
        assertFalse(ticker.isFlipping());

        tab(main, "首页");
        // Coming back restarts the ticker; 2500 ms of settling gives the restart time to take
        // effect before the check.
        settle(2500);
        assertTrue(ticker.isFlipping());
    }

    // ---- home ----

    @Test
    public void bannerShowsTheServersBannersAndATapOpensThePageOrScreen() {
        MainActivity main = home("13800020003");
        ViewPager pager = findFirst(main.findViewById(R.id.banner), ViewPager.class);
        // The banner fills its pager once the server's banners arrive; three pages means all
        // banners are in place.
        waitUntil(() -> pager.getAdapter() != null && pager.getChildCount() == 3);

        Set<String> opened = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent intent = started();
            // Each click is recorded as class name plus url extra; a native screen has no url
            // extra, so concatenation gives the text null, as in the BGIActiveActivity entry
            // below.
            opened.add(intent.getComponent().getClassName() + " " + intent.getStringExtra("url"));
        }
        // A set is compared, so the order in which the pager holds its pages doesn't matter.
        assertEquals(Set.of(
                WebViewActivity.class.getName() + " " + H5 + "news/screening.html",
                "com.obdania.bee.mvp.bgiactive.BGIActiveActivity null",
                WebViewActivity.class.getName() + " " + H5 + "report/guide.html"), opened);
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertPictureLoads((ImageView) pager.getChildAt(i));
        }
        assertServed(H5 + "news/screening.html", H5 + "report/guide.html");
    }

    @Test
    public void pullToRefreshReloadsTheHomeContent() throws Exception {
        MainActivity main = home("13800020004");
        MarqueeView ticker = main.findViewById(R.id.marqueeView);
        // A visible dot on the first ticker row marks its message as unread.
        View firstDot = ticker.getChildAt(0).findViewById(R.id.iv_read_status);
        assertEquals(View.VISIBLE, firstDot.getVisibility());
        // the user reads the newest message elsewhere (the message list marks it read on the server)
        ApiClient.getApiService().setMessageReaded(BGIApp.getInstance().getTokenString(), "101").blockingFirst();

        SwipeRefreshLayout refresh = main.findViewById(R.id.swipe_fresh_layout);
        // pull shows the spinner and calls the refresh listener, as the user's gesture would.
        pull(refresh);
        // The reloaded ticker shows the newest message as read, so its dot turns invisible; this
        // proves the ticker was fetched again.
        waitUntil(() -> ticker.getChildAt(0).findViewById(R.id.iv_read_status).getVisibility() == View.INVISIBLE);
        settle(2000);
        // After settling, the refresh must have ended and hidden its spinner.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void healthNewsListsAllTheNewsAndOpensAnItemOrTheFullList() {
        MainActivity main = home("13800020005");
        View news = main.findViewById(R.id.health_news_fragment);
        RecyclerView list = news.findViewById(R.id.recyclerView);
        // The adapter holds all seven news items, even those not yet scrolled into view.
        assertEquals(7, list.getAdapter().getItemCount());
        // Scrolling to the news section brings its header and items on screen, which visibleTexts
        // needs.
        main.findViewById(R.id.scrollView).scrollTo(0, news.getTop());
        List<String> texts = visibleTexts(main);
        assertTrue(texts.contains("健康头条"));
        assertTrue(texts.contains("每天走多少步才算健康？"));
        assertPictureLoads(list.getChildAt(0).findViewById(R.id.iv_news_img));

        list.getChildAt(1).performClick();
        // Row 1 opens its own page on the H5 host.
        assertEquals(H5 + "news/steps.html", started().getStringExtra("url"));
        main.findViewById(R.id.tv_healthnews_more).performClick();
        // The more link builds its url from the app's H5 base rather than from a server field.
        assertEquals(ApiClient.getH5Service() + "news/newsList.html", started().getStringExtra("url"));
        assertServed(H5 + "news/steps.html", H5 + "news/newsList.html");
    }

    @Test
    public void tickerShowsTheLatestMessagesAndOpensTheMessageList() {
        MainActivity main = home("13800020006");
        MarqueeView ticker = main.findViewById(R.id.marqueeView);
        // The ticker holds five message rows.
        assertEquals(5, ticker.getChildCount());
        TextView title = ticker.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("健康讲座报名开始", title.getText().toString());

        ticker.getChildAt(0).performClick();
        assertEquals(MessageListActivity.class.getName(), started().getComponent().getClassName());
        main.findViewById(R.id.home_message_fragment).performClick(); // the root view_message takes the <fragment> id
        assertEquals(MessageListActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void thirdPartyAppsOpenTheirPageOrScreenOrSayTheyAreComing() {
        MainActivity main = home("13800020007");
        ViewGroup apps = main.findViewById(R.id.view_thrid_app);
        // The app list loads asynchronously; three children means all apps have arrived.
        waitUntil(() -> apps.getChildCount() == 3);
        assertTrue(visibleTexts(main).contains("第三方体验"));

        apps.getChildAt(0).performClick();
        Intent web = started();
        assertEquals(H5 + "apps/diet.html", web.getStringExtra("url"));
        assertEquals("膳食评估", web.getStringExtra("title"));
        assertServed(H5 + "apps/diet.html");
        assertPictureLoads((ImageView) apps.getChildAt(0));
        apps.getChildAt(1).performClick();
        Intent sport = started();
        assertEquals("com.obdania.bee.mvp.main.sport.SportActivity", sport.getComponent().getClassName());
        assertEquals("运动手环", sport.getStringExtra("title"));
        apps.getChildAt(2).performClick();
        // The third app has no page or screen yet, so its click only shows the coding toast.
        assertEquals(main.getString(R.string.coding), ShadowToast.getTextOfLatestToast());
        // nextStarted returns null when no activity was started, so this proves the toast click
        // opened nothing.
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void scanButtonDecodesAQrCodeFromTheCameraAndOpensItsPage() throws Exception {
        String text = H5 + "activity/signin.html?id=7";
        // A code that holds a link opens that link as a web page, so the started url equals the
        // scanned text.
        assertEquals(text, scan(home("13800020008"), text).getStringExtra("url"));
    }

    @Test
    public void aScannedCodeThatIsNoLinkIsBoundAsABloodPressureMeter() throws Exception {
        Intent bind = scan(home("13800020014"), "BP20190621A7");
        // Text that is no link is taken as a device id and passed to the blood-pressure binding
        // screen.
        assertEquals("com.obdania.bee.mvp.common.bp.BindBPDeviceActivity", bind.getComponent().getClassName());
        assertEquals("BP20190621A7", bind.getStringExtra("device_id"));
    }

    @Test
    public void onlineServiceOpensTheChatPage() {
        MainActivity main = home("13800020009");
        main.findViewById(R.id.btn_service).performClick();
        Intent intent = started();
        // Only the prefix is checked, so query parameters the app appends don't matter.
        assertTrue(intent.getStringExtra("url").startsWith("https://chat.95ykf.com/"));
        assertEquals("示例在线客服", intent.getStringExtra("title"));
    }

    // ---- H5 tabs ----

    @Test
    public void h5TabsLoadTheirPagesWithTheWebCookies() {
        MainActivity main = home("13800020010");
        // The access token of the signed-in session, expected again in the web cookies below.
        String token = BGIApp.getInstance().getToken().getAccess_token();
        String[][] tabs = {{"报告", UrlEnum.REPORT_URL.getUrl()}, {"订单", UrlEnum.ORDER_URL.getUrl()},
                {"健康档案", UrlEnum.HEALTH_URL.getUrl()}};
        for (String[] tab : tabs) {
            tab(main, tab[0]);
            Fragment shown = shownTab(main);
            // The web view must have loaded exactly the tab's url as its latest load.
            assertEquals(tab[1], shadowOf(web(shown)).getLastLoadedUrl());
            assertServed(tab[1]);
            TextView title = shown.getView().findViewById(R.id.title);
            // Some tabs have no title view, so the title is checked only when one exists.
            assertTrue(title == null || title.getText().toString().equals(tab[0]));
        }
        String cookies = CookieManager.getInstance().getCookie(UrlEnum.REPORT_URL.getUrl());
        // The cookie string is the failure message, so a missing token shows what was actually
        // set.
        assertTrue(cookies, cookies.contains("access_token=" + token));
    }

    @Test
    public void pullToRefreshReloadsTheReport() throws Exception {
        MainActivity main = home("13800020011");
        tab(main, "报告");
        ReportFragment report = (ReportFragment) shownTab(main);
        pull(report.getView().findViewById(R.id.swipe_fresh_layout));
        // A pull on the report tab reloads its web view once instead of loading a new url.
        assertEquals(1, shadowOf(web(report)).getReloadInvocations());
    }

    @Test
    public void healthRecordOpensALinkAsAChildPageAndLoadsTheUrlItReturns() {
        MainActivity main = home("13800020012");
        tab(main, "健康档案");
        HealthRecordFragment record = (HealthRecordFragment) shownTab(main);
        WebView page = web(record);
        String link = H5 + "record/intervention.html";
        // Calling the page's WebViewClient directly acts as if the page tried to navigate to the
        // link; the app opens it as a child page instead.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);

        Intent childIntent = started();
        // The child screen is launched with the very intent main started, so it gets the same
        // extras.
        WebViewActivity child = launch(WebViewActivity.class, childIntent);
        assertEquals(link, childIntent.getStringExtra("url"));
        String back = H5 + "record/healthRecord.html?from=intervention";
        // freshToHealthRecord sets the child's result to carry the url the record tab should load.
        child.freshToHealthRecord(back);
        // The child's result code and intent are handed back to main as onActivityResult would
        // receive them; the tab then loads the returned url.
        shadowOf(main).receiveResult(childIntent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        assertEquals(back, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void ordersReloadWhenAChildPageClosesAskingForIt() {
        MainActivity main = home("13800020015");
        tab(main, "订单");
        WebView page = web(shownTab(main));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, H5 + "order/detail.html?id=3");
        Intent childIntent = started();
        WebViewActivity child = launch(WebViewActivity.class, childIntent);
        // closeChildWebToFresh sets a result that asks the parent to reload; passing it back makes
        // the orders page reload once.
        child.closeChildWebToFresh();
        shadowOf(main).receiveResult(childIntent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void reportToolsPopupOpensTheWeighingScreenAndItsResultReloadsTheReport() {
        MainActivity main = home("13800020013");
        tab(main, "报告");
        ReportFragment report = (ReportFragment) shownTab(main);
        report.getView().findViewById(R.id.btn_main_tools).performClick();
        // The popup is found as the latest popup window the application has shown.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        popup.getContentView().findViewById(R.id.btn_weighn).performClick();
        // Choosing the weighing entry dismisses the popup before it starts the screen.
        assertFalse(popup.isShowing());
        Intent weigh = started();
        assertEquals("com.obdania.bee.mvp.common.ble.weight.WeighnActivity", weigh.getComponent().getClassName());
        // A RESULT_OK with no data from the weighing screen is enough to make the report reload.
        shadowOf(main).receiveResult(weigh, Activity.RESULT_OK, null);
        assertEquals(1, shadowOf(web(report)).getReloadInvocations());
    }

    // ---- helpers ----

    /** Signs in and opens the main screen, waiting for the home tab's content. */
    static MainActivity home(String phone) {
        AppDriver.signIn(phone);
        MainActivity main = launch(MainActivity.class);
        // Both the news list and the ticker load from the server, so the wait ends only when each
        // has at least one item.
        waitUntil(() -> {
            RecyclerView news = main.findViewById(R.id.health_news_fragment).findViewById(R.id.recyclerView);
            MarqueeView ticker = main.findViewById(R.id.marqueeView);
            return news.getAdapter().getItemCount() > 0 && ticker.getChildCount() > 0;
        });
        return main;
    }

    /** Glide has put the server's picture into the view, not the placeholder that it shows before and on failure. */
    static void assertPictureLoads(ImageView view) {
        // A drawable made from a resource has that resource id; -1 means it was not made from one,
        // which rules out the placeholder.
        waitUntil(() -> view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == -1);
    }

    /** Each of these pages is there: the server answers it with content. */
    static void assertServed(String... urls) {
        for (String url : urls) {
            // AppDriver.get fetches the url's bytes; a non-empty body counts as served.
            assertTrue(url, AppDriver.get(url).length > 0);
        }
    }

    /**
     * Finds the tab button whose title text matches and clicks it; a title no button has ends in
     * an AssertionError.
     */
    static void tab(MainActivity main, String title) {
        ViewGroup bar = main.findViewById(R.id.main_tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView text = bar.getChildAt(i).findViewById(R.id.main_tab_title);
            if (text.getText().toString().equals(title)) {
                bar.getChildAt(i).performClick();
                // The short settle lets the fragment switch finish before the caller reads the
                // shown tab.
                settle(100);
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    static Fragment fragment(MainActivity main, MainTabEnum tab) {
        // Tab fragments are tagged with their MainTabEnum name, so the lookup returns null for a
        // tab not yet added.
        return main.getSupportFragmentManager().findFragmentByTag(tab.name());
    }

    static Fragment shownTab(MainActivity main) {
        // Returns the first visible tab fragment in enum order; tabs not yet created give null and
        // are skipped.
        for (MainTabEnum tab : MainTabEnum.values()) {
            Fragment f = fragment(main, tab);
            if (f != null && f.isVisible()) {
                return f;
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** The platform WebView behind a tab's X5 web view. */
    static WebView web(Fragment tab) {
        // The tab's web view wraps a platform WebView, which is the one the test shadows to read
        // loads and reloads.
        return (WebView) ((X5ObserWebView) tab.getView().findViewById(R.id.webview)).getView();
    }

    /** Waits for the app to start an activity and returns its intent. */
    static Intent started() {
        // A one-element array holds the intent because a lambda can't assign a local variable.
        // Each poll takes the next queued intent, and the first non-null one ends the wait and is
        // returned.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = AppDriver.nextStarted()) != null);
        return next[0];
    }

    /** The user's pull-down gesture: the layout shows its spinner and tells its listener. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // setRefreshing(true) only shows the spinner and does not call the listener, so the
        // listener is read from the private mListener field and called directly.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(layout, "mListener")).onRefresh();
    }

    /**
     * Reads a private field by name, walking up from the object's class because getDeclaredField
     * only sees fields declared in that exact class.
     */
    static Object field(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached when no class in the chain declares the field.
        throw new NoSuchFieldException(name);
    }

    /**
     * Depth-first search in child order; the root itself counts, and null is returned when no view
     * of the type exists.
     */
    static <T extends View> T findFirst(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scan button, camera preview frames (first one without a code), then what the app started for the code. */
    static Intent scan(MainActivity main, String text) throws Exception {
        // Without the camera permission the capture screen wouldn't open the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // On the home screen the tools button opens the scanner.
        main.findViewById(R.id.btn_main_tools).performClick();
        CaptureActivity capture = follow(CaptureActivity.class);
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        // Firing surfaceCreated on each callback makes the capture screen open the camera and
        // start its preview, as a real surface would.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The camera is read from the screen's private mCamera field so preview frames can be
        // pushed into it.
        Camera camera = (Camera) field(capture, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame is width * height luma bytes plus half that again for chroma; for 640x480
        // that is 460800 bytes. An all-zero frame holds no code, so the screen must keep scanning.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertFalse(capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(nv21(text, size.width, size.height));
        // Decoding a code makes the capture screen finish and start the screen for the code.
        assertTrue(capture.isFinishing());
        return started();
    }

    /** A camera preview frame (NV21) showing a QR code of text in the middle. */
    static byte[] nv21(String text, int width, int height) throws Exception {
        // The code is drawn as the largest square the frame can hold.
        int side = Math.min(width, height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 is neutral chroma, so the chroma half of the frame, which the loop below never
        // writes, reads as grey.
        java.util.Arrays.fill(frame, (byte) 128);
        // Offsets centre the square; for 640x480 the side is 480, so left is 80 and top is 0.
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // A pixel is dark only inside the square and where the code has a module set;
                // everything else is light.
                boolean black = x >= left && x < left + side && y >= top && y < top + side && code.get(x - left, y - top);
                // 16 and 235 are black and white in video-range luma, so only the first width *
                // height bytes are written.
                frame[y * width + x] = (byte) (black ? 16 : 235);
            }
        }
        return frame;
    }
}
