package com.obdania.bee;

import static com.obdania.bee.AppDriver.SERVER;
import static com.obdania.bee.AppDriver.follow;
import static com.obdania.bee.AppDriver.launch;
import static com.obdania.bee.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import com.obdania.bee.common.manager.DaoManager;
import com.obdania.bee.common.manager.LoginDataManager;
import com.obdania.bee.common.util.GsonUtil;
import com.obdania.bee.common.util.SharedPreferencesHelper;
import com.obdania.bee.framworks.http.ApiClient;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.common.webview.WebViewActivity;
import com.obdania.bee.mvp.entry.IsCompleteRespone;
import com.obdania.bee.mvp.entry.login.LoginActivity;
import com.obdania.bee.mvp.entry.login.LoginFragment;
import com.obdania.bee.mvp.entry.loginbycode.LoginByCodeFragment;
import com.obdania.bee.mvp.entry.register.RegisterFragment;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.model.LoginData;
import com.obdania.bee.mvp.model.LoginRespone;
import com.obdania.bee.mvp.model.Token;
import com.obdania.bee.mvp.thirdpartylogin.bindphone.BindPhoneActivity;
import com.obdania.bee.mvp.userinfo.UserInfoActivity;
import com.obdania.bee.mvp.wellcom.WellcomActivity;
import com.obdania.bee.mvp.wellcom.WellcomPresenter;
import com.obdania.bee.server.BeeServer;
import com.obdania.bee.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import androidx.test.platform.app.InstrumentationRegistry;
import io.rong.imkit.RongIM;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: log in, SMS code, register, token at launch, terms links, WeChat, forced logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    // ---- jobs ----

    @Test
    public void passwordLoginWithCompleteProfileGoesToMain() {
        // signIn leaves a complete profile and a stored token; clearing only the token keeps the
        // profile complete while letting the launch in startAtLogin end on the login screen.
        AppDriver.signIn("13800010001");
        LoginDataManager.getInstance().clearToken();
        // Fields are looked up under the page's own root view because the login and code pages
        // share ids such as edittext_username.
        View page = page(startAtLogin(), LoginFragment.class);
        type(page, R.id.edittext_username, "13800010001");
        type(page, R.id.edittext_password, "secret1");
        clickGuarded(page.findViewById(R.id.btn_login));
        follow(MainActivity.class);
        // The app remembers the typed phone under login_account.
        assertEquals("13800010001", SharedPreferencesHelper.getString("login_account"));
        // The stored token's hid equals the server's id for this account, so the saved token came
        // from this login.
        assertEquals(SERVER.account("13800010001").id, LoginDataManager.getInstance().getToken().getHid());
    }

    @Test
    public void codeLoginShowsCountdownAndIncompleteProfileGoesToCompletion() {
        // addUser sets no profile fields, unlike signIn, so after login the app sends the user to
        // profile completion.
        SERVER.addUser("13800010002", "secret1");
        LoginActivity login = startAtLogin();
        click(login.findViewById(R.id.tv_login_by_code));
        View page = page(login, LoginByCodeFragment.class);
        type(page, R.id.edittext_username, "13800010002");
        TextView getCode = page.findViewById(R.id.btn_get_verification_code);
        click(getCode);
        // The countdown runs in the background and updates the button through the main looper,
        // which waitUntil keeps running; while counting, the label ends in seconds and the button
        // is disabled.
        waitUntil(() -> getCode.getText().toString().endsWith("秒") && !getCode.isEnabled());
        waitUntil(() -> string(R.string.vcode_sending).equals(ShadowToast.getTextOfLatestToast()));
        type(page, R.id.edittext_verification_code, SERVER.lastSmsCode("13800010002"));
        click(page.findViewById(R.id.btn_login));
        // The completion screen must arrive with the from extra set to 12001; the default 0 would
        // mean the extra was missing.
        assertEquals(12001, follow(UserInfoActivity.class).getIntent().getIntExtra("from", 0));
        // the page keeps counting while it lives (nothing ends it on leaving); end it as a failed send does
        fragment(login, LoginByCodeFragment.class).stopCountDown();
        // Returns only after the stopped countdown's pool thread has ended.
        AppDriver.awaitPoolThreads();
    }

    @Test
    public void registerWithCodeGoesToProfileCompletion() {
        LoginActivity login = startAtLogin();
        click(page(login, LoginFragment.class).findViewById(R.id.btn_register));
        // The register button only turns the pager to its second page, index 1, inside the same
        // LoginActivity.
        assertEquals(1, ((ViewPager) login.findViewById(R.id.view_pager)).getCurrentItem());
        View page = page(login, RegisterFragment.class);
        type(page, R.id.edittext_username, "13800010003");
        click(page.findViewById(R.id.btn_get_verification_code));
        waitUntil(() -> string(R.string.vcode_sending).equals(ShadowToast.getTextOfLatestToast()));
        type(page, R.id.edittext_verification_code, SERVER.lastSmsCode("13800010003"));
        type(page, R.id.edittext_password, "secret3");
        // Register, like login, sits behind the one-second click guard.
        clickGuarded(page.findViewById(R.id.btn_register));
        assertEquals(12001, follow(UserInfoActivity.class).getIntent().getIntExtra("from", 0));
        // Checks that the server stored the password typed on the page, not just that the account
        // exists.
        assertTrue(SERVER.account("13800010003").checkPassword("secret3"));
        // the user leaves the login screen: the register page's countdown ends as the page goes
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Pause, stop and destroy run in the order the system uses when a screen goes away; the
        // destroy is what ends the countdown.
        system.callActivityOnPause(login);
        system.callActivityOnStop(login);
        system.callActivityOnDestroy(login);
        AppDriver.awaitPoolThreads();
    }

    @Test
    public void wrongPasswordWrongCodeAndEmptyPhoneEndInTheAppsMessages() {
        SERVER.addUser("13800010004", "secret1");
        LoginActivity login = startAtLogin();
        View page = page(login, LoginFragment.class);
        type(page, R.id.edittext_username, "13800010004");
        type(page, R.id.edittext_password, "wrong-pass");
        clickGuarded(page.findViewById(R.id.btn_login));
        // The server's own message reaches the toast only after the request returns, hence the
        // wait.
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(page, R.id.edittext_username, "");
        clickGuarded(page.findViewById(R.id.btn_login));
        // The empty phone is rejected as soon as the click runs, with no wait for background work.
        assertEquals(string(R.string.pls_input_account), ShadowToast.getTextOfLatestToast());

        click(login.findViewById(R.id.tv_login_by_code));
        View codePage = page(login, LoginByCodeFragment.class);
        type(codePage, R.id.edittext_username, "13800010004");
        // No code was requested for this number in this test, so the code typed is refused.
        type(codePage, R.id.edittext_verification_code, "000000");
        click(codePage.findViewById(R.id.btn_login));
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // a code for a number without an account is refused, and the button is free again
        type(codePage, R.id.edittext_username, "13800019999");
        TextView getCode = codePage.findViewById(R.id.btn_get_verification_code);
        click(getCode);
        waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // Checking both the enabled state and the original label shows no countdown is left
        // running after the refusal.
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
        AppDriver.awaitPoolThreads();
        // None of these failures leaves the login screen or stores a token.
        assertFalse(login.isFinishing());
        assertNull(LoginDataManager.getInstance().getToken());
    }

    @Test
    public void launchWithFreshTokenChecksProfile() {
        // signIn stores a fresh token, and removing idNumber from the server's profile then makes
        // it incomplete, so the launch goes to completion instead of main.
        AppDriver.signIn("13800010005").profile.remove("idNumber");
        launch(WellcomActivity.class);
        assertEquals(12001, follow(UserInfoActivity.class).getIntent().getIntExtra("from", 0));
    }

    @Test
    public void launchWithTokenNearExpiryRefreshesItFirst() {
        AppDriver.signIn("13800010006");
        // The aged token has one hour left, under the four hours the rule test already treats as
        // overdue, so the launch must refresh before going on.
        Token old = ageStoredToken();
        launch(WellcomActivity.class);
        follow(MainActivity.class);
        Token stored = LoginDataManager.getInstance().getToken();
        // A different access token shows the refresh ran and its result was saved.
        assertNotEquals(old.getAccess_token(), stored.getAccess_token());
        // After the refresh, the server refuses the old access token, while the new one passes the
        // profile check with 200.
        assertEquals(BeeServer.TOKEN_INVALID, completeCheck(old).getResult());
        assertEquals(200, completeCheck(stored).getResult());
    }

    @Test
    public void launchWithRefusedRefreshGoesToLogin() {
        AppDriver.signIn("13800010007");
        Token old = ageStoredToken();
        // the refresh token was used up elsewhere, so the server refuses it
        ApiClient.getApiService().freshToken(old.getRefresh_token(), "", "").blockingFirst();
        launch(WellcomActivity.class);
        follow(LoginActivity.class);
    }

    @Test
    public void termsAndLoginHelpOpenWebView() {
        LoginActivity login = startAtLogin();
        click(login.findViewById(R.id.service_tips));
        assertEquals("https://terms.example/bee-html5/index/termsOfService.htm", webUrl(follow(WebViewActivity.class)));
        click(page(login, LoginFragment.class).findViewById(R.id.login_has_problom));
        assertEquals(ApiClient.getH5Service() + "index/loginHelp.html", webUrl(follow(WebViewActivity.class)));
        MainTest.assertServed(ApiClient.getH5Service() + "index/loginHelp.html");
    }

    @Test
    public void wechatButtonSendsAuthRequestToWechat() {
        LoginActivity login = startAtLogin();
        click(login.findViewById(R.id.login_by_weixin));
        // the SDK hands the request to the WeChat app's entry activity (absent here)
        Intent sent = AppDriver.nextStarted();
        // Nothing is followed; the checks read only the package the SDK addressed and the scope
        // and command type it put into the extras.
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", sent.getStringExtra("_wxapi_sendauth_req_scope"));
        assertEquals(1, sent.getIntExtra("_wxapi_command_type", 0));
    }

    @Test
    public void wechatCallbackLogsInThenBindsPhoneAndGoesToMain() {
        // Builds the reply WeChat would send back, a SendAuth.Resp with an auth code and state,
        // written into a Bundle with toBundle so WXEntryActivity reads it from its Intent extras.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-auth-13800010008";
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The same bundle is reused below for the login that fails.
        launch(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle));
        // This WeChat login has no phone bound yet, so the app asks for one before main.
        BindPhoneActivity bind = follow(BindPhoneActivity.class);
        // BindPhoneActivity is a whole activity, so its fields are found from the decor view
        // rather than from a pager page.
        type(bind.getWindow().getDecorView(), R.id.edittext_username, "13800010008");
        TextView getCode = bind.findViewById(R.id.btn_get_verification_code);
        click(getCode);
        waitUntil(() -> string(R.string.vcode_sending).equals(ShadowToast.getTextOfLatestToast()));
        type(bind.getWindow().getDecorView(), R.id.edittext_verification_code, SERVER.lastSmsCode("13800010008"));
        click(bind.findViewById(R.id.submit));
        MainActivity main = follow(MainActivity.class);
        // After binding, the stored token's hid is the account of the bound phone.
        assertEquals(SERVER.account("13800010008").id, LoginDataManager.getInstance().getToken().getHid());
        MainTest.tab(main, "我");                                  // a new account, its gender not yet picked
        // visibleTexts collects only views that are visible and on screen, so the account line is
        // really shown on that tab.
        assertTrue(AppDriver.visibleTexts(main).contains("账号：13800010008"));
        // the screen keeps counting while it lives (nothing ends it on leaving); end it as a failed send does
        bind.stopCountDown();
        AppDriver.awaitPoolThreads();

        // a login that fails is reported on the spot, with no bind screen
        Intent again = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle);
        // A one-element array carries the activity out of the lambda, whose captured locals must
        // be effectively final.
        WXEntryActivity[] failed = new WXEntryActivity[1];
        // buildActivity is used rather than launch because launch calls point(SERVER) and would
        // restore the server setting before the request ran.
        AppDriver.withServerDown(() -> failed[0] = Robolectric.buildActivity(WXEntryActivity.class, again).setup().get());
        // The failed login is reported from background work, so the test waits until the activity
        // finishes itself.
        waitUntil(failed[0]::isFinishing);
        assertEquals(string(R.string.try_agent), ShadowToast.getTextOfLatestToast());
        // No activity was started after the failure, so no bind screen opened.
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void kickedOfflineClearsTokenAndShowsLogin() {
        AppDriver.signIn("13800010009");
        launch(WellcomActivity.class);
        follow(MainActivity.class);
        // Fires the IM kick-offline event while main is showing.
        RongIM.simulateKickedOffline();
        follow(LoginActivity.class);
        assertEquals(string(R.string.logined_other_device), ShadowToast.getTextOfLatestToast());
        // Both the manager's saved token and the token cached on BGIApp are cleared.
        assertNull(LoginDataManager.getInstance().getToken());
        assertNull(BGIApp.getInstance().getToken());
    }

    // ---- rules ----

    @Test
    public void tokenIsOverdueWhenExpiredOrLessThanFiveHoursLeft() {
        // Every token here lasts 172800 s (48 h); only the save time moves, leaving 48 h, 6 h, 4
        // h, or 60 s past expiry.
        long now = System.currentTimeMillis() / 1000;
        assertFalse(WellcomPresenter.isTokenBeOverdue(token(172800, now)));
        // Saved 172800 - 21600 = 151200 s ago, the token has 21600 s (6 h) left and is not
        // overdue.
        assertFalse(WellcomPresenter.isTokenBeOverdue(token(172800, now - 172800 + 6 * 3600)));
        // With 14400 s (4 h) left it counts as overdue, so the cutoff lies between 4 and 6 hours.
        assertTrue(WellcomPresenter.isTokenBeOverdue(token(172800, now - 172800 + 4 * 3600)));
        assertTrue(WellcomPresenter.isTokenBeOverdue(token(172800, now - 172800 - 60)));
    }

    @Test
    public void httpObserverToastsServerMessageOrNetworkError() throws Exception {
        SERVER.addUser("13800010010", "secret1");
        List<String> calls = new ArrayList<>();
        BasePostListener<LoginData> listener = new BasePostListener<LoginData>() {
            @Override
            protected void onNext(LoginData data) {
                calls.add("next");
            }

            @Override
            protected void onError() {
                calls.add("error");
            }

            @Override
            public void onError(int code, String msg) {
                calls.add(code + " " + msg);
            }
        };
        // The one-argument HttpObserver sends a server failure to the no-argument onError and
        // toasts the server's message itself.
        ApiMethods.login(new HttpObserver(listener), "13800010010", "bad-pass", "common");
        waitUntil(() -> calls.size() == 1);
        assertEquals("error", calls.get(0));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // With the second argument true, the server's code and message reach onError(int, String)
        // instead.
        ApiMethods.login(new HttpObserver(listener, true), "13800010010", "bad-pass", "common");
        waitUntil(() -> calls.size() == 2);
        assertEquals(BeeServer.FAILED + " 密码错误", calls.get(1));

        // A network failure still goes to the no-argument onError with the flag set, and the toast
        // shows the network-unavailable text.
        AppDriver.withServerDown(() -> ApiMethods.login(new HttpObserver(listener, true), "13800010010", "secret1", "common"));
        waitUntil(() -> calls.size() == 3);
        assertEquals("error", calls.get(2));
        assertEquals(string(R.string.rc_notice_network_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newObserverPassesServerErrorOrNullOnNetworkError() throws Exception {
        SERVER.addUser("13800010011", "secret1");
        List<Object> errors = new ArrayList<>();
        NewHttpListener<LoginRespone> listener = new NewHttpListener<LoginRespone>() {
            @Override
            protected void onNext(LoginRespone respone) {
                errors.add("next");
            }

            @Override
            protected void onError(LoginRespone respone) {
                errors.add(respone == null ? "none" : respone.getMsg());
            }
        };
        // NewObserver hands the error response to onError, or null when no response arrived, so
        // the list reads the server's message first and none second.
        ApiMethods.loginv2(new NewObserver<>(listener), "13800010011", "bad-pass", "common");
        waitUntil(() -> errors.size() == 1);
        AppDriver.withServerDown(() -> ApiMethods.loginv2(new NewObserver<>(listener), "13800010011", "secret1", "common"));
        waitUntil(() -> errors.size() == 2);
        assertEquals(List.of("密码错误", "none"), errors);
    }

    // ---- helpers ----

    private static LoginActivity startAtLogin() {
        // Sets the first-load flag that AppDriver.login also sets; follow then fails the test
        // unless the welcome screen starts LoginActivity.
        SharedPreferencesHelper.setBoolean("is_app_first_loaded2.0.13", true);
        launch(WellcomActivity.class);
        return follow(LoginActivity.class);
    }

    /** The root view of a page of the login screen's pager. */
    private static View page(LoginActivity login, Class<? extends Fragment> page) {
        // Only the fragment's root view is returned, so ids are resolved inside that page alone.
        return fragment(login, page).getView();
    }

    private static <T extends Fragment> T fragment(LoginActivity login, Class<T> page) {
        // The first attached fragment of the class is returned; if none is attached, the test
        // fails with an AssertionError naming the page.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return page.cast(f);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /**
     * Sets the text directly, as if pasted, so any TextWatcher on the field still runs.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran, so a button with no listener
        // fails here; idling the main looper then runs whatever the click posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** For buttons behind EventController's quick-click guard (1 s between accepted clicks). */
    private static void clickGuarded(View view) {
        // 1100 ms clears the one-second guard with a margin, and settle keeps the main looper
        // running meanwhile.
        AppDriver.settle(1100);
        click(view);
    }

    private static String string(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** Makes the stored token one saved so long ago that less than an hour of it is left (as at a later launch). */
    private static Token ageStoredToken() {
        Token token = LoginDataManager.getInstance().getToken();
        // Remaining life is saveTime + expires_in - now = 3600 s; with expires_in 172800 this sets
        // saveTime to now - 169200.
        token.setSaveTime(System.currentTimeMillis() / 1000 - token.getExpires_in() + 3600);
        // The aged token is written back as JSON under token, and the copy cached on BGIApp is
        // dropped, so the saved one is the only token left.
        DaoManager.getInstance().put("token", GsonUtil.parseToJson(token));
        BGIApp.getInstance().setToken(null);
        // Callers keep this old token to compare its access token or spend its refresh token
        // later.
        return token;
    }

    private static Token token(int expiresIn, long saveTime) {
        Token token = GsonUtil.parseJson("{\"access_token\":\"a\",\"expires_in\":" + expiresIn + "}", Token.class);
        token.setSaveTime(saveTime);
        return token;
    }

    private static IsCompleteRespone completeCheck(Token token) {
        // Sends the access token as a Bearer header and blocks until the server answers.
        return ApiClient.getApiService().checkUserInfoComplete("Bearer " + token.getAccess_token()).blockingFirst();
    }

    private static String webUrl(Activity web) {
        return ((android.webkit.WebView) findWebView(web.getWindow().getDecorView())).getUrl();
    }

    /**
     * Searches depth first in child order, returning the first WebView found or null when the tree
     * has none.
     */
    private static View findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
