/*
 * Drives the Me tab of the main screen end to end. Each test signs in its own phone number through
 * me, which launches MainActivity and switches to the 我 tab. It then clicks an entry and checks
 * the intent or screen the app starts. Started intents are read one at a time through
 * MainTest.started or AppDriver.follow, so each click is paired with one such call and the intents
 * are consumed in order. Web entries are checked by their url and title extras, and pages on the
 * H5 host are also fetched to confirm the server answers them.
 */
package com.obdania.bee;

import static com.obdania.bee.AppDriver.SERVER;
import static com.obdania.bee.AppDriver.follow;
import static com.obdania.bee.AppDriver.visibleTexts;
import static com.obdania.bee.AppDriver.waitUntil;
import static com.obdania.bee.MainTest.H5;
import static com.obdania.bee.MainTest.started;
import static com.obdania.bee.MainTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import com.obdania.bee.common.manager.LoginDataManager;
import com.obdania.bee.framworks.http.ApiClient;
import com.obdania.bee.mvp.ask.asklist.AskListActivity;
import com.obdania.bee.mvp.bgiactive.BGIActiveActivity;
import com.obdania.bee.mvp.consult.ConsultActivity;
import com.obdania.bee.mvp.consult.DoctorConsultActivity;
import com.obdania.bee.mvp.entry.login.LoginActivity;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.main.UrlEnum;
import com.obdania.bee.mvp.main.sport.SportActivity;
import com.obdania.bee.mvp.settings.SettingsActivity;
import com.obdania.bee.mvp.updatepassword.UpdatePasswordActivity;
import com.obdania.bee.mvp.userinfo.UserInfoActivity;
import com.obdania.bee.server.BeeServer;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Me tab: profile header and each entry. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void meShowsTheSignedInUsersProfile() {
        // The name and account line come from the profile the server holds for this phone number;
        // the texts are read once the tab is shown.
        MainActivity main = me("13800020101");
        assertTrue(visibleTexts(main).contains("张三"));
        assertTrue(visibleTexts(main).contains("账号：13800020101"));
        ImageView gender = main.findViewById(R.id.iv_gender);
        // The picture itself can't be compared, so the check compares the resource id the gender
        // drawable was created from.
        assertEquals(R.drawable.icon_male, shadowOf(gender.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void meEntriesOpenTheirScreens() {
        MainActivity main = me("13800020102");
        // A LinkedHashMap keeps insertion order, so the entries are clicked in the same order on
        // every run and a failure always points at the same entry.
        Map<Integer, Class<?>> entries = new LinkedHashMap<>();
        entries.put(R.id.user_information, UserInfoActivity.class);
        entries.put(R.id.view_edit, AskListActivity.class);
        entries.put(R.id.view_active, BGIActiveActivity.class);
        entries.put(R.id.view_cling, SportActivity.class);
        entries.put(R.id.view_settings, SettingsActivity.class);
        for (Map.Entry<Integer, Class<?>> entry : entries.entrySet()) {
            // Each click's started intent is consumed right away, so the next entry's check reads
            // its own intent and not a leftover one.
            main.findViewById(entry.getKey()).performClick();
            assertEquals(entry.getValue().getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void meWebEntriesOpenTheirPages() {
        MainActivity main = me("13800020103");
        // The base url the app builds its own pages from; each page entry below is this prefix
        // plus a path.
        String h5 = ApiClient.getH5Service();
        // entry -> page (its start; some add a cache-buster), title or null
        Object[][] entries = {
                {R.id.family_info, h5 + "family/familyInfo.html", null},
                {R.id.view_my_code, h5 + "mine/myCode.html?_=", null},
                {R.id.view_order, UrlEnum.MY_ORDER_URL.getUrl(), "我的订单"},
                {R.id.view_block, h5 + "block/block.html?_=", null},
                {R.id.quick_reservation, h5 + "reservation/quickReservation.html", null},
                {R.id.view_bgi, "https://portal.example/bee-html5-test/index/root.html#/hdb", null},
                {R.id.view_face_recognition, "https://portal.example/bee-svr/facereg/goFaceReg", null},
                {R.id.view_informed_consent, h5 + "informedConsent/informedConsent.html?", main.getString(R.string.informed_consent_book)},
                {R.id.view_showweight_popwindow, h5 + "survey/survey.html?", main.getString(R.string.survey)},
        };
        // entry[1] is only a prefix because some pages get a cache-buster or query after "?_=" or
        // "?". A null entry[2] means the intent must carry no title extra, since
        // assertEquals(null, x) passes only when x is null.
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            Intent page = started();
            // The actual url is the failure message, so a wrong prefix shows what the app really
            // sent.
            assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith((String) entry[1]));
            assertEquals(entry[2], page.getStringExtra("title"));
            // Only pages on the H5 host are fetched; entries that point at other hosts are checked
            // by url alone.
            if (page.getStringExtra("url").startsWith(h5)) {
                MainTest.assertServed(page.getStringExtra("url"));
            }
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void consultListsTheDoctorsAndStartsAChatWithOne() {
        // The doctor account and its profile flags are set before the patient signs in, so the
        // list fetched after the click already includes it.
        BeeServer.Account doctor = SERVER.addUser("13800020190", "secret1");
        doctor.profile.addProperty("username", "李医生");
        doctor.profile.addProperty("doctor", true);
        MainActivity main = me("13800020104");
        main.findViewById(R.id.view_consult).performClick();
        ConsultActivity consult = follow(ConsultActivity.class);
        ListView list = consult.findViewById(R.id.consult_list);
        // The doctor list arrives asynchronously, so the test waits for the name before it reads
        // the adapter.
        waitUntil(() -> visibleTexts(consult).contains("李医生"));

        // getPosition finds the row of the doctor's name in the adapter; the cast assumes an
        // ArrayAdapter of strings, which is why the unchecked warning is suppressed.
        int position = ((android.widget.ArrayAdapter<String>) list.getAdapter()).getPosition("李医生");
        list.performItemClick(list.getChildAt(position), position, position);
        Intent chat = started();
        // The chat intent carries the doctor as the targetId query parameter of its data uri,
        // which must equal the server's id for that account.
        assertEquals(doctor.id, chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void aDoctorsConsultEntryOpensTheirConsultations() {
        // The doctor flag is added after sign-in, so the login data the app already holds lacks
        // it. Logging in again through the API and saving the returned data makes the app see the
        // flag before MainActivity is launched.
        BeeServer.Account account = AppDriver.signIn("13800020105");
        account.profile.addProperty("doctor", true);
        LoginDataManager.getInstance().saveOrUpdateLoginData(
                ApiClient.getApiService().loginv2("13800020105", "secret1", "common").blockingFirst().getData());
        MainActivity main = AppDriver.launch(MainActivity.class);
        tab(main, "我");
        main.findViewById(R.id.view_consult).performClick();
        // For a doctor the same entry opens DoctorConsultActivity instead of ConsultActivity.
        DoctorConsultActivity consult = follow(DoctorConsultActivity.class);
        assertTrue(visibleTexts(consult).contains(consult.getString(R.string.consult_patient_title)));
    }

    @Test
    public void serviceHotlineDialogDialsTheHotline() {
        MainActivity main = me("13800020106");
        main.findViewById(R.id.view_service).performClick();
        // The hotline dialog appears asynchronously, so the test waits for its title before it
        // looks for the list.
        waitUntil(() -> visibleTexts(main).contains("示例健康官方客服热线"));
        // The first ListView found under the main window's decor view is taken as the dialog's
        // choices; row 0 is the hotline.
        ListView choices = MainTest.findFirst(main.getWindow().getDecorView(), ListView.class);
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the dialer; the number is read from the intent's data string.
        assertEquals("tel:12300000000", dial.getDataString());
    }

    @Test
    public void canteenOpensThePageTheServerNames() {
        MainActivity main = me("13800020107");
        main.findViewById(R.id.view_canteen).performClick();
        // The canteen url is compared exactly, so it must be the page the server names with
        // nothing appended.
        assertEquals(H5 + "canteen/index.html", started().getStringExtra("url"));
    }

    @Test
    public void settingsOpenPasswordChangeAndLogOut() {
        MainActivity main = me("13800020108");
        main.findViewById(R.id.view_settings).performClick();
        SettingsActivity settings = follow(SettingsActivity.class);
        assertTrue(visibleTexts(settings).contains(settings.getString(R.string.settings_logout)));
        settings.findViewById(R.id.settings_update_password).performClick();
        // follow consumes the intent for the password screen, so the logout click below reads its
        // own intent.
        follow(UpdatePasswordActivity.class);

        settings.findViewById(R.id.settings_logout).performClick();
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The clear-task bit is tested with a mask, because the intent may carry other flags as
        // well.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Logging out must leave no stored token.
        assertNull(LoginDataManager.getInstance().getToken());
    }

    /**
     * Signs in, launches the main screen and switches to the 我 tab; tab settles briefly after the
     * click, so the tab's views exist when this returns.
     */
    static MainActivity me(String phone) {
        AppDriver.signIn(phone);
        MainActivity main = AppDriver.launch(MainActivity.class);
        tab(main, "我");
        return main;
    }
}
