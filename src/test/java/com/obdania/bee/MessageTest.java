/*
 * Drives the message features: the list and its paging, a message's detail, push clicks and deep
 * links. The private helpers open the list and read its rows. The server's unread count and
 * message click targets are read through the same API service the app uses. Each test signs in its
 * own phone number first, since the server calls need the session token. Some tests then clear the
 * token to check that a push or link goes through login before it opens its target.
 */
package com.obdania.bee;

import static com.obdania.bee.AppDriver.follow;
import static com.obdania.bee.AppDriver.launch;
import static com.obdania.bee.AppDriver.nextStarted;
import static com.obdania.bee.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.obdania.bee.common.manager.LoginDataManager;
import com.obdania.bee.framworks.http.ApiClient;
import com.obdania.bee.mvp.bgiactive.BGIActiveActivity;
import com.obdania.bee.mvp.common.jump.JumpActivity;
import com.obdania.bee.mvp.common.jump.SchemeJumpActivity;
import com.obdania.bee.mvp.common.pdf.PdfViewActivity;
import com.obdania.bee.mvp.common.webview.WebViewActivity;
import com.obdania.bee.mvp.entry.login.LoginActivity;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.message.des.MsgDescriptionActivity;
import com.obdania.bee.mvp.message.list.MessageListActivity;
import com.obdania.bee.mvp.settings.SettingsActivity;
import com.obdania.bee.server.BeeServer;
import com.tencent.android.tpush.XGPushManager;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Messages (messages.json on the server stand-in: 20 messages, 8 a page): list, open, read; push click; deep link. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * The list screen's RecyclerView, looked up again on each call.
     */
    private static RecyclerView rows(MessageListActivity list) {
        return list.findViewById(R.id.recyclerView);
    }

    private static int count(MessageListActivity list) {
        return rows(list).getAdapter().getItemCount();
    }

    /**
     * Signs in, opens the list and waits until the first page of 8 rows is in the adapter.
     */
    private static MessageListActivity openList(String phone) {
        AppDriver.signIn(phone);
        MessageListActivity list = launch(MessageListActivity.class);
        waitUntil(() -> count(list) == 8);
        return list;
    }

    /** Scrolls the list to its last row the way a swipe does (scroll, then settle). */
    private static void scrollToEnd(MessageListActivity list) {
        // Scrolling to the last row is what makes the list ask for the next page.
        rows(list).smoothScrollToPosition(count(list) - 1);
    }

    private static View row(MessageListActivity list, int position) {
        // findViewHolderForAdapterPosition returns null for rows not laid out yet, so the wait
        // also requires that no layout is pending.
        waitUntil(() -> !rows(list).isLayoutRequested() && rows(list).findViewHolderForAdapterPosition(position) != null);
        return rows(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int unreadOnServer() {
        JsonObject reply = ApiClient.getApiService().requestUnreadMsgCount(BGIApp.getInstance().getTokenString()).blockingFirst();
        // The reply's data field holds the unread count as a number.
        return reply.get("data").getAsInt();
    }

    /** The click target a message carries, as the server sends it (the same content a push or deep link carries). */
    private static String pushCustom(int index) {
        JsonObject page = ApiClient.getApiService().getMessageList(BGIApp.getInstance().getTokenString(), 1).blockingFirst();
        // The message's push_custom element is serialised back to JSON text, which is what a push
        // or a link hands to the app.
        return page.getAsJsonObject("data").getAsJsonArray("content").get(index).getAsJsonObject().get("push_custom").toString();
    }

    @Test
    public void homeTickerOpensListThatPagesOnScrollToTheEnd() {
        AppDriver.signIn("13800040001");
        MainActivity main = launch(MainActivity.class);
        // the ticker's root (view_message) takes the id of its <fragment> tag in fragment_home
        waitUntil(() -> main.findViewById(R.id.home_message_fragment) != null);
        main.findViewById(R.id.home_message_fragment).performClick();
        MessageListActivity list = follow(MessageListActivity.class);
        waitUntil(() -> count(list) == 8);
        assertTrue(AppDriver.visibleTexts(list).contains("健康讲座报名开始"));

        scrollToEnd(list);
        // Pages hold 8 messages, so 20 messages come in as 8, then 16, then 20 rows.
        waitUntil(() -> count(list) == 16);
        scrollToEnd(list);
        waitUntil(() -> count(list) == 20);

        // The loading dialog of the last real page load; any further request would show a newer
        // one.
        Dialog lastLoading = ShadowDialog.getLatestDialog();
        scrollToEnd(list);
        AppDriver.settle(500);
        // Scrolling past the last page must not add rows.
        assertEquals(20, count(list));
        assertTrue(AppDriver.visibleTexts(list).contains("账户安全提示"));
        // The latest dialog is still the same object, so no loading dialog, and thus no request,
        // followed the last page.
        assertSame("no request past the last page", lastLoading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void textMessageShowsItsDetailAndIsMarkedReadOnTheServer() {
        MessageListActivity list = openList("13800040002");
        // Nothing has been opened yet, so all 20 messages start unread on the server.
        assertEquals(20, unreadOnServer());
        View row = row(list, 2);
        assertEquals("系统维护通知", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // A visible red dot marks the row as unread.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_circle_red).getVisibility());

        row.performClick();
        MsgDescriptionActivity des = follow(MsgDescriptionActivity.class);
        List<String> texts = AppDriver.visibleTexts(des);
        assertTrue(texts.contains("系统维护通知"));
        assertTrue(texts.contains("2019-06-18 18:00"));
        // The message body is the last text on the detail screen.
        assertTrue(texts.get(texts.size() - 1).startsWith("6月22日凌晨0:00至4:00系统维护"));

        // Opening the detail marks the message read on the server, so the count drops from 20 to
        // 19.
        waitUntil(() -> unreadOnServer() == 19);
        // The list also updates the row, so its red dot is removed from layout, not just hidden.
        waitUntil(() -> row(list, 2).findViewById(R.id.iv_circle_red).getVisibility() == View.GONE);
    }

    @Test
    public void webAndActivityMessagesOpenTheirTargets() {
        MessageListActivity list = openList("13800040003");
        row(list, 3).performClick();
        // Unlike started(), nextStarted() does not wait, so these checks expect each row click to
        // have started its activity by the time it returns.
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Web messages pass their page under the WebViewActivity.URL_2 key.
        assertEquals(MainTest.H5 + "news/summer-diet.html", web.getStringExtra(WebViewActivity.URL_2));
        MainTest.assertServed(web.getStringExtra(WebViewActivity.URL_2));

        row(list, 0).performClick();
        assertEquals(BGIActiveActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pushClickWithAMessagesContentOpensItsTarget() {
        AppDriver.signIn("13800040004");
        // Simulates a tap on a notification that carries the first message's click target, aimed
        // at JumpActivity.
        XGPushManager.clickNotification(RuntimeEnvironment.getApplication(), 101, pushCustom(0), JumpActivity.class);
        JumpActivity jump = follow(JumpActivity.class);
        // JumpActivity forwards to the message's target screen and then finishes.
        assertEquals(BGIActiveActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(jump.isFinishing());
    }

    @Test
    public void pushClickWithoutTokenAsksToLogInFirst() {
        AppDriver.signIn("13800040007");
        // The content is read before the token is cleared, because pushCustom needs the token to
        // call the server.
        String custom = pushCustom(0);
        LoginDataManager.getInstance().clearToken();
        XGPushManager.clickNotification(RuntimeEnvironment.getApplication(), 102, custom, JumpActivity.class);
        JumpActivity jump = follow(JumpActivity.class);
        // Without a token the content is handed to the login screen under the custon_json extra,
        // so it can be opened after login.
        assertEquals(custom, follow(LoginActivity.class).getIntent().getStringExtra("custon_json"));
        assertTrue(jump.isFinishing());
    }

    @Test
    public void deepLinkWithoutTokenOpensTheMessageTargetAfterLogin() {
        AppDriver.signIn("13800040005");
        String custom = pushCustom(1);
        LoginDataManager.getInstance().clearToken();

        // The deep link carries the message's click target as the encoded custom query parameter.
        launch(SchemeJumpActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("bee://jump?custom=" + Uri.encode(custom))));
        LoginActivity login = follow(LoginActivity.class);
        ((TextView) login.findViewById(R.id.edittext_username)).setText("13800040005");
        ((TextView) login.findViewById(R.id.edittext_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        // After login the main screen opens first, then the message's target; follow takes them in
        // that order.
        follow(MainActivity.class);
        PdfViewActivity pdf = follow(PdfViewActivity.class);
        assertEquals(MainTest.H5 + "report/2019-0612.pdf", pdf.getIntent().getStringExtra("url"));
        // The page counter shows page 1 of 2 only once the PDF has been fetched and opened.
        waitUntil(() -> "1/2".equals(((TextView) pdf.findViewById(R.id.tv_page)).getText().toString()));   // downloaded
    }

    @Test
    public void pushAccountIsBoundOnMainScreenAndUnboundOnLogout() {
        BeeServer.Account account = AppDriver.signIn("13800040006");
        launch(MainActivity.class);
        // Opening the main screen binds the push account under the user's server id.
        assertTrue(XGPushManager.BOUND_ACCOUNTS.contains(account.id));

        launch(SettingsActivity.class).findViewById(R.id.settings_logout).performClick();
        // Logging out removes that binding before the login screen opens.
        assertFalse(XGPushManager.BOUND_ACCOUNTS.contains(account.id));
        follow(LoginActivity.class);
    }
}
