/*
 * Each test signs in an account on the shared SERVER, launches MainActivity and waits until
 * IMManager reports a connection before checking screens, the token cache in shared preferences or
 * the user info provider. Each test uses its own phone number, so accounts on the shared server
 * and cache keys built from account ids don't overlap. The helpers at the end hold the steps most
 * tests share: connectedMain for sign-in, launch and connection, meTab for the tab click,
 * serverToken for a fresh token query, row for list lookup, and ask for calling the provider off
 * the test thread.
 */
package com.obdania.bee;

import static com.obdania.bee.AppDriver.SERVER;
import static com.obdania.bee.AppDriver.follow;
import static com.obdania.bee.AppDriver.launch;
import static com.obdania.bee.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.obdania.bee.common.manager.LoginDataManager;
import com.obdania.bee.common.manager.rongclound.CustomExtensionModule;
import com.obdania.bee.common.manager.rongclound.IMManager;
import com.obdania.bee.common.manager.rongclound.MyConversationFragment;
import com.obdania.bee.common.util.SharedPreferencesHelper;
import com.obdania.bee.framworks.http.ApiClient;
import com.obdania.bee.mvp.consult.ConsultActivity;
import com.obdania.bee.mvp.consult.DoctorConsultActivity;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.main.MainTabEnum;
import com.obdania.bee.server.BeeServer;
import io.rong.imkit.ConversationActivity;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.UserInfo;
import java.util.List;
import java.util.concurrent.FutureTask;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** RongCloud IM (against the IM stand-in): connect, user info, unread badge, conversations, kicked offline. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {

    @Test
    public void afterLoginConnectsWithTheServersTokenAndCachesIt() {
        BeeServer.Account me = AppDriver.signIn("13800060001");
        launch(MainActivity.class);
        waitUntil(IMManager::isConnected);
        // The cache key is the account id followed by "rong_token"; serverToken queries the server
        // again, and the cached value must match that answer.
        assertEquals(serverToken(me), SharedPreferencesHelper.getString(me.id + "rong_token"));
        assertEquals(me.id, RongIM.getInstance().getCurrentUserId());
    }

    @Test
    public void refusedCachedTokenIsFetchedAgain() {
        BeeServer.Account me = AppDriver.signIn("13800060002");
        // A cached token is planted and the client is told to refuse it, so the app must fetch
        // another from the server; the assertion checks that the new token replaced the planted
        // one in the cache.
        SharedPreferencesHelper.setString(me.id + "rong_token", "revoked-13800060002");
        RongIM.refuseToken("revoked-13800060002");
        launch(MainActivity.class);
        waitUntil(IMManager::isConnected);
        assertEquals(serverToken(me), SharedPreferencesHelper.getString(me.id + "rong_token"));
    }

    @Test
    public void meTabBadgeFollowsUnreadCount() {
        MainActivity main = connectedMain("13800060003");
        meTab(main);
        TextView badge = main.findViewById(R.id.tv_unread_count);
        // With no unread messages the badge is hidden rather than showing "0".
        assertEquals(View.GONE, badge.getVisibility());
        RongIM.deliverMessage(ConversationType.PRIVATE, "13800060903", "13800060903", "您好");
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        // One earlier message plus 999 more gives 1000 unread, and at that count the badge shows
        // "..." instead of digits.
        for (int i = 0; i < 999; i++) {
            RongIM.deliverMessage(ConversationType.PRIVATE, "13800060903", "13800060903", "在吗");
        }
        assertEquals("...", badge.getText().toString());
    }

    @Test
    public void patientConsultOpensTheDoctorsChatInMyConversationFragment() {
        // The doctor is added on the server with a username and the doctor flag, so it shows in
        // the consult list under that name.
        BeeServer.Account doctor = SERVER.addUser("13800060004", "secret1");
        doctor.profile.addProperty("username", "孙医生");
        doctor.profile.addProperty("doctor", true);
        MainActivity main = connectedMain("13800060005");
        meTab(main);
        main.findViewById(R.id.view_consult).performClick();
        ListView doctors = follow(ConsultActivity.class).findViewById(R.id.consult_list);
        // The list fills after an asynchronous load, so the test waits for the row before
        // clicking; row returns -1 until the name appears.
        waitUntil(() -> row(doctors, "孙医生") >= 0);
        doctors.performItemClick(null, row(doctors, "孙医生"), 0);

        ConversationActivity chat = follow(ConversationActivity.class);
        assertEquals("孙医生", chat.getTitle().toString());
        Fragment shown = chat.getSupportFragmentManager().findFragmentById(R.id.conversation);
        assertTrue(shown instanceof MyConversationFragment);
        // The chat targets the doctor's account id, while the title shows the username.
        assertEquals(doctor.id, ((MyConversationFragment) shown).getTargetId());
    }

    @Test
    public void doctorSeesThePatientsNameAndAvatarFromTheServer() {
        BeeServer.Account patient = SERVER.addUser("13800060006", "secret1");
        // Only a nickname is set and no icon, so the avatar checked at the end must come from the
        // server.
        patient.profile.addProperty("nickname", "小李");               // no avatar uploaded
        BeeServer.Account me = AppDriver.signIn("13800060007");
        // The doctor flag is added after signIn, so the app logs in again through the API and
        // saves the new login data, which then carries the flag.
        me.profile.addProperty("doctor", true);
        LoginDataManager.getInstance().saveOrUpdateLoginData(
                ApiClient.getApiService().loginv2("13800060007", "secret1", "common").blockingFirst().getData());
        // Passing null makes connectedMain skip signIn and keep the login data just saved.
        MainActivity main = connectedMain(null);
        // The message arrives before the consult screen opens, so the patient is already in the
        // list when it loads.
        RongIM.deliverMessage(ConversationType.PRIVATE, patient.id, patient.id, "医生您好");
        meTab(main);
        main.findViewById(R.id.view_consult).performClick();
        DoctorConsultActivity consult = follow(DoctorConsultActivity.class);
        ListView patients = consult.findViewById(R.id.consult_list);
        waitUntil(() -> AppDriver.visibleTexts(consult).contains("小李"));
        // Exactly one patient row is expected, the one whose message was delivered.
        assertEquals(1, patients.getAdapter().getCount());
        patients.performItemClick(null, 0, 0);

        ConversationActivity chat = follow(ConversationActivity.class);
        assertEquals("小李", chat.getTitle().toString());
        // The chat line shows the sender's nickname, a colon and the message text.
        waitUntil(() -> AppDriver.visibleTexts(chat).contains("小李: 医生您好"));
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(patient.id);
        // With no icon on the patient's profile, the portrait URI must still load bytes from the
        // server.
        assertTrue(AppDriver.get(info.getPortraitUri().toString()).length > 0);   // the server's default avatar
    }

    @Test
    public void kickedOfflineDisconnectsIm() {
        connectedMain("13800060010");
        RongIM.simulateKickedOffline();
        // After the simulated kick the status is polled until it reads DISCONNECTED.
        waitUntil(() -> RongIM.getInstance().getCurrentConnectionStatus() == ConnectionStatus.DISCONNECTED);
    }

    // ---- rules ----

    @Test
    public void userInfoProviderAnswersCachedAndUnknownUsersWithoutHanging() throws Exception {
        // The friend gets a nickname and an icon URL on the server, which the provider must turn
        // into a UserInfo.
        BeeServer.Account friend = SERVER.addUser("13800060008", "secret1");
        friend.profile.addProperty("nickname", "小王");
        friend.profile.addProperty("icon", SERVER.url() + "13800060008.jpg");
        // Calling getInstance is what leads to the provider being registered, and the wait then
        // sees it appear.
        IMManager.getInstance();
        waitUntil(() -> RongUserInfoManager.getInstance().getUserInfoProvider() != null);
        RongIM.UserInfoProvider provider = RongUserInfoManager.getInstance().getUserInfoProvider();
        assertEquals("小王", ask(provider, friend.id).getName());
        // The second ask for the same id covers the cached path named by the test and must give
        // the same name.
        assertEquals("小王", ask(provider, friend.id).getName());
        // An id with no account on the server yields null instead of blocking.
        assertNull(ask(provider, "13800060999"));
    }

    @Test
    public void chatInputKeepsOnlyTheFirstPlugin() {
        List<IExtensionModule> modules = RongExtensionManager.getInstance().getExtensionModules();
        // Only one extension module is registered, and the cast below expects it to be
        // CustomExtensionModule.
        assertEquals(1, modules.size());
        List<IPluginModule> plugins = ((CustomExtensionModule) modules.get(0)).getPluginModules(ConversationType.PRIVATE);
        // The first plugin of a fresh DefaultExtensionModule is the reference; the single kept
        // plugin must have the same title.
        IPluginModule first = new DefaultExtensionModule().getPluginModules(ConversationType.PRIVATE).get(0);
        assertEquals(1, plugins.size());
        assertEquals(first.obtainTitle(RuntimeEnvironment.getApplication()),
                plugins.get(0).obtainTitle(RuntimeEnvironment.getApplication()));
    }

    // ---- helpers ----

    /** Signs in (unless phone is null: already signed in), opens the main screen and waits for IM to connect. */
    private static MainActivity connectedMain(String phone) {
        if (phone != null) {
            AppDriver.signIn(phone);
        }
        // launch returns the activity right away, and the wait that follows holds the test until
        // IM connects.
        MainActivity main = launch(MainActivity.class);
        waitUntil(IMManager::isConnected);
        return main;
    }

    /**
     * The tab bar's children follow MainTabEnum order, so ME.getIndex() selects the Me tab.
     */
    private static void meTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(MainTabEnum.ME.getIndex()).performClick();
    }

    /** The IM token the server stand-in issues this account (issued once, then kept). */
    private static String serverToken(BeeServer.Account account) {
        // The request passes the app's current token string, the account id and two empty strings,
        // and reads data.token from the JSON reply.
        return ApiClient.getApiService().getRongToken(BGIApp.getInstance().getTokenString(), account.id, "", "")
                .blockingFirst().getAsJsonObject("data").get("token").getAsString();
    }

    private static int row(ListView list, String text) {
        // Adapter items are compared by equals with the text, so they must be the name strings;
        // the first match wins and -1 means not found.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Asks the provider on a worker thread, as the kit does, while the main thread delivers the HTTP answer. */
    private static UserInfo ask(RongIM.UserInfoProvider provider, String userId) throws Exception {
        // The provider may wait for an HTTP answer that the main thread delivers, so the call runs
        // on its own thread.
        FutureTask<UserInfo> task = new FutureTask<>(() -> provider.getUserInfo(userId));
        Thread thread = new Thread(task);
        // A daemon thread cannot keep the JVM alive if the provider never returns.
        thread.setDaemon(true);
        thread.start();
        // Polling with waitUntil keeps this thread free instead of blocking in get.
        waitUntil(task::isDone);
        // After isDone, get returns at once; a provider exception comes back wrapped in
        // ExecutionException.
        return task.get();
    }
}
