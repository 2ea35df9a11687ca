/*
 * Drives the profile screens end to end under Robolectric against the in-process test server that
 * AppDriver exposes, checking both what each screen shows and what the server account holds
 * afterwards. Most tests sign a new phone in, reach a screen by clicking through the UI and act as
 * the user would. Moving between activities is done by hand: next waits for the app to start an
 * activity, checks its class and builds it, and back waits for the child to finish, hands its
 * result over when asked, then pauses and resumes the parent. The static counter sPhone and the
 * Matisse picked list are the only state shared between tests.
 */
package com.obdania.bee;

import static com.obdania.bee.AppDriver.SERVER;
import static com.obdania.bee.AppDriver.bottomPickList;
import static com.obdania.bee.AppDriver.launch;
import static com.obdania.bee.AppDriver.nextStarted;
import static com.obdania.bee.AppDriver.signIn;
import static com.obdania.bee.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.obdania.bee.common.manager.LoginDataManager;
import com.obdania.bee.common.util.SharedPreferencesHelper;
import com.obdania.bee.mvp.entry.login.LoginActivity;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.model.User;
import com.obdania.bee.mvp.settings.SettingsActivity;
import com.obdania.bee.mvp.updatePhone.UpdatePhoneActivity;
import com.obdania.bee.mvp.updatepassword.UpdatePasswordActivity;
import com.obdania.bee.mvp.userinfo.EditUserInfoActivity;
import com.obdania.bee.mvp.userinfo.PickUserAttrActivity;
import com.obdania.bee.mvp.userinfo.UserInfoActivity;
import com.obdania.bee.server.BeeServer;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.ui.MatisseActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile: view and edit it (Me tab and the completion step after login), avatar, phone, password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Only ever incremented and shared by every test of the class, so each newPhone call in one
     * run gets a number no earlier call got.
     */
    private static int sPhone;

    /** A phone of this test class's range, new for each call. */
    private static String newPhone() {
        // Pre-increment means 0 is never used: the first call gives 13800030001, the second
        // 13800030002.
        return String.format("1380003%04d", ++sPhone);
    }

    /**
     * Runs after every test, whether it passed or not.
     */
    @After
    public void clearPicked() {
        // Matisse.PICKED is a static list, so a file queued for one test's library pick would
        // otherwise be returned to a later test's picker.
        Matisse.PICKED.clear();
    }

    // ---- jobs ----

    @Test
    public void profileIsLoadedAndEachFieldShownWithPromptsWhereEmpty() {
        String phone = newPhone();
        // The account is edited on the server after sign-in, so the screen can show these values
        // only if it fetches the profile as it opens.
        BeeServer.Account account = signIn(phone);
        // changed since this device signed in
        account.profile.addProperty("username", "李四");
        account.profile.remove("idNumber");
        UserInfoActivity info = openProfile();

        // Polls because the fetch answers asynchronously; the new real name showing is the sign
        // that the fetched profile has reached the views. The other expected values are the ones
        // the account had when signIn created it.
        waitUntil(() -> "李四".equals(text(info, R.id.realname)));
        assertEquals("小张", text(info, R.id.nickname));
        assertEquals("男", text(info, R.id.gender));
        assertEquals("1990-3-5", text(info, R.id.birthday));
        assertEquals("已婚", text(info, R.id.marriage));
        assertEquals(phone, text(info, R.id.phonenum));
        assertEquals("填写身份证号", text(info, R.id.idnumber));
        // The removed ID number shows its prompt in the hint grey, while a field that has a value
        // must use a different colour.
        int grey = info.getResources().getColor(R.color.common_hint_gray);
        assertEquals(grey, ((TextView) info.findViewById(R.id.idnumber)).getCurrentTextColor());
        assertTrue(grey != ((TextView) info.findViewById(R.id.realname)).getCurrentTextColor());
    }

    @Test
    public void completionAfterLoginRefusesIncompleteFormThenSavesAndOpensMain() {
        String phone = newPhone();
        // addUser rather than signIn, because this test signs in through the login screen itself;
        // the account is given every field except gender.
        BeeServer.Account account = SERVER.addUser(phone, "secret1");
        account.profile.addProperty("username", "王五");
        account.profile.addProperty("idNumber", "110101199003050011");
        account.profile.addProperty("marriage", "0");
        account.profile.addProperty("birthday", "1992-1-2");
        // Sets the first-load flag under this key before the login screen is launched.
        SharedPreferencesHelper.setBoolean("is_app_first_loaded2.0.13", true);
        LoginActivity login = launch(LoginActivity.class);
        ((TextView) login.findViewById(R.id.edittext_username)).setText(phone);
        ((TextView) login.findViewById(R.id.edittext_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        ActivityController<UserInfoActivity> infoCtl = next(UserInfoActivity.class);
        UserInfoActivity info = infoCtl.get();
        // The completion step after login has no back button.
        assertEquals(View.GONE, info.findViewById(R.id.btn_left).getVisibility());

        // no gender yet: refused
        info.findViewById(R.id.btn_right).performClick();
        // Without a gender the save is refused with a toast, and the back press that follows
        // neither finishes the screen nor starts another.
        assertEquals(info.getString(R.string.pls_complete_user_info), ShadowToast.getTextOfLatestToast());
        info.onBackPressed();
        assertTrue(!info.isFinishing() && nextStarted() == null);

        info.findViewById(R.id.view_gender).performClick();
        PickUserAttrActivity pick = next(PickUserAttrActivity.class).get();
        pickRow(pick, "男");
        // No result is handed back: the picker saves on its own, and the resume that back triggers
        // is enough for the profile screen to show the new gender.
        back(pick, infoCtl, false);
        assertEquals("男", text(info, R.id.gender));

        info.findViewById(R.id.btn_right).performClick();
        MainActivity main = next(MainActivity.class).get();
        assertNotNull(main);
        // Saving the completion form keeps the fields the server already had, such as the real
        // name, next to the newly picked gender.
        assertEquals("男", account.profile.get("gender").getAsString());
        assertEquals("王五", account.profile.get("username").getAsString());
    }

    @Test
    public void nicknameRealNameAndIdNumberAreEditedSavedAndShown() {
        BeeServer.Account account = signIn(newPhone());
        ActivityController<UserInfoActivity> infoCtl = profileController();
        UserInfoActivity info = infoCtl.get();

        // An empty nickname is refused: the toast shows and the edit screen stays open, so nothing
        // is saved.
        editText(infoCtl, R.id.view_nickname, "", info.getString(R.string.pls_input_nickname));
        editText(infoCtl, R.id.view_nickname, "蜜蜂", null);
        editText(infoCtl, R.id.view_realname, "赵六", null);
        editText(infoCtl, R.id.view_idnumber, "11010119900305003X", null);

        // Waits for the last edit's value to reach the server before checking all three fields
        // there and on screen.
        waitUntil(() -> account.profile.get("idNumber").getAsString().equals("11010119900305003X"));
        assertEquals("蜜蜂", account.profile.get("nickname").getAsString());
        assertEquals("赵六", account.profile.get("username").getAsString());
        assertEquals("蜜蜂", text(info, R.id.nickname));
        assertEquals("赵六", text(info, R.id.realname));
        assertEquals("11010119900305003X", text(info, R.id.idnumber));
        int black = info.getResources().getColor(R.color.black);     // set values, the nickname too, in black
        assertEquals(black, ((TextView) info.findViewById(R.id.nickname)).getCurrentTextColor());
        assertEquals(black, ((TextView) info.findViewById(R.id.realname)).getCurrentTextColor());
    }

    @Test
    public void genderAndMarriageArePickedSavedAndShown() {
        BeeServer.Account account = signIn(newPhone());
        ActivityController<UserInfoActivity> infoCtl = profileController();
        UserInfoActivity info = infoCtl.get();

        info.findViewById(R.id.view_gender).performClick();
        PickUserAttrActivity pick = next(PickUserAttrActivity.class).get();
        pickRow(pick, "女");
        back(pick, infoCtl, false);
        info.findViewById(R.id.view_marriage).performClick();
        pick = next(PickUserAttrActivity.class).get();
        // The picker shows labels, but the server stores a code: the picked label is expected to
        // arrive as "2".
        pickRow(pick, "离异");
        back(pick, infoCtl, false);

        assertEquals("女", account.profile.get("gender").getAsString());
        assertEquals("2", account.profile.get("marriage").getAsString());
        assertEquals("女", text(info, R.id.gender));
        assertEquals("离异", text(info, R.id.marriage));
    }

    @Test
    public void birthdayIsSetWithTheDatePickerSavedAndShown() {
        BeeServer.Account account = signIn(newPhone());
        account.profile.remove("idNumber");
        UserInfoActivity info = openProfile();
        // The prompt appearing shows the fetched profile (birthday 1990-3-5) is on screen before
        // the date picker is opened from it.
        waitUntil(() -> "填写身份证号".equals(text(info, R.id.idnumber)));

        info.findViewById(R.id.view_birthday).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1990, dialog.getDatePicker().getYear());
        // DatePicker months count from zero, so the profile's March is 2.
        assertEquals(2, dialog.getDatePicker().getMonth());
        // Month 11 is December, stored as "1988-12-24" (month plus one, with no padding when a
        // field has one digit, as in "1990-3-5").
        dialog.updateDate(1988, 11, 24);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The local user record is waited for first, then the server copy and the screen are
        // checked.
        waitUntil(() -> "1988-12-24".equals(LoginDataManager.getInstance().getUser().getBirthday()));
        assertEquals("1988-12-24", account.profile.get("birthday").getAsString());
        assertEquals("1988-12-24", text(info, R.id.birthday));
    }

    @Test
    public void avatarFromTheCameraIsUploadedAndItsUrlKept() throws Exception {
        BeeServer.Account account = signIn(newPhone());
        UserInfoActivity info = openProfile();
        // The camera permission is granted before the camera option is chosen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        info.findViewById(R.id.view_user_icon).performClick();
        pickBottomItem(info, "拍照");
        // The app starts capture for a result; the intent's output URI names the file the camera
        // is to write.
        Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes the file the app named (provider path "external" = external storage)
        assertEquals("external", output.getPathSegments().get(0));
        // Stripping the "/external/" prefix leaves the path under external storage, where the test
        // writes a 64 by 48 JPEG as the camera would.
        File named = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        try (OutputStream out = new FileOutputStream(named)) {
            photo(64, 48).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the app must read the photo from the file it named.
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);

        assertUploaded(account, 64, 48);
    }

    @Test
    public void avatarFromTheLibraryIsUploadedAndItsUrlKept() throws Exception {
        BeeServer.Account account = signIn(newPhone());
        UserInfoActivity info = openProfile();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The library image is written to the cache directory and queued in Matisse.PICKED before
        // the picker is opened, so the picker returns it.
        File file = new File(info.getCacheDir(), "album.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            photo(30, 50).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Matisse.PICKED.add(file);

        info.findViewById(R.id.view_user_icon).performClick();
        pickBottomItem(info, "从相册选择");
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // The picker is built from the intent the app started and run through setup; its result
        // code and intent are then delivered to the profile screen by hand.
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pick).setup().get();
        shadowOf(info).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // A 30 by 50 image, taller than wide, shows that width and height reach the server
        // unswapped.
        assertUploaded(account, 30, 50);
    }

    @Test
    public void phoneIsChangedWithAnSmsCode() {
        String phone = newPhone();
        String newPhone = newPhone();
        BeeServer.Account account = signIn(phone);
        UserInfoActivity info = openProfile();
        info.findViewById(R.id.view_phonenumber).performClick();
        ActivityController<UpdatePhoneActivity> screen = next(UpdatePhoneActivity.class);
        UpdatePhoneActivity update = screen.get();
        // The update screen names the current phone before the new one is entered.
        assertTrue(AppDriver.visibleTexts(update).contains("当前手机号：" + phone));

        ((TextView) update.findViewById(R.id.edittext_username)).setText(newPhone);
        update.findViewById(R.id.btn_get_verification_code).performClick();
        // the user types the code once the app tells it was sent
        waitUntil(() -> update.getString(R.string.vcode_sending).equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) update.findViewById(R.id.edittext_verification_code)).setText(SERVER.lastSmsCode(newPhone));
        // The code read from the test server for the new phone is typed before submitting.
        update.findViewById(R.id.btn_right).performClick();

        waitUntil(update::isFinishing);
        assertEquals(update.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        // Both the server account and the app's kept user carry the new phone once the screen has
        // finished.
        assertEquals(newPhone, account.phone());
        assertEquals(newPhone, BGIApp.getInstance().getUser_2().getPhone());
        // the system destroys the finished screen, which ends its code countdown
        screen.pause().stop().destroy();
        // Waits on the driver's pool threads after the screen is destroyed, before the test ends.
        AppDriver.awaitPoolThreads();
    }

    @Test
    public void passwordIsChangedWithAnSmsCodeAndAShortOneRefused() {
        String phone = newPhone();
        BeeServer.Account account = signIn(phone);
        MainActivity main = launch(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        main.findViewById(R.id.view_settings).performClick();
        SettingsActivity settings = next(SettingsActivity.class).get();
        settings.findViewById(R.id.settings_update_password).performClick();
        ActivityController<UpdatePasswordActivity> screen = next(UpdatePasswordActivity.class);
        UpdatePasswordActivity update = screen.get();

        update.findViewById(R.id.btn_get_verification_code).performClick();
        // the user types the code once the app tells it was sent
        waitUntil(() -> update.getString(R.string.vcode_sending).equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) update.findViewById(R.id.edittext_verification_code)).setText(SERVER.lastSmsCode(phone));
        ((TextView) update.findViewById(R.id.edittext_password)).setText("12345");
        update.findViewById(R.id.btn_right).performClick();
        // A five-character password is refused with the format message and the screen stays open;
        // "newpass6" below is accepted.
        assertEquals(update.getString(R.string.format_error_password), ShadowToast.getTextOfLatestToast());

        ((TextView) update.findViewById(R.id.edittext_password)).setText("newpass6");
        update.findViewById(R.id.btn_right).performClick();
        waitUntil(update::isFinishing);
        assertEquals(update.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        // The server now accepts the new password for the account.
        assertTrue(account.checkPassword("newpass6"));
        // the system destroys the finished screen, which ends its code countdown
        screen.pause().stop().destroy();
        AppDriver.awaitPoolThreads();
    }

    // ---- helpers ----

    /** Main screen → Me tab → the profile row. */
    private static ActivityController<UserInfoActivity> profileController() {
        // Each call launches a new main screen for the signed-in user.
        MainActivity main = launch(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        main.findViewById(R.id.user_information).performClick();
        return next(UserInfoActivity.class);
    }

    private static UserInfoActivity openProfile() {
        return profileController().get();
    }

    /** Waits for the app to start an activity of this class and brings it up. */
    private static <T extends Activity> ActivityController<T> next(Class<T> cls) {
        // A one-element array lets the lambda store the intent it polls, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        // Fails at once if the app started a different screen than the test expects next.
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        // Captured before the activity is built, so the wait below can tell when the screen's
        // fetch has replaced the user object.
        User kept = BGIApp.getInstance().getUser_2();
        // setup() runs create, start, post-create and resume; visible() attaches the window so
        // clicks on its views work.
        ActivityController<T> controller = Robolectric.buildActivity(cls, next[0]).setup().visible();
        if (cls == UserInfoActivity.class) {
            // the profile screen fetches the profile as it opens and keeps it (a new object): the user acts on
            // what it shows then, or a late answer would put back fields the user has just changed
            waitUntil(() -> BGIApp.getInstance().getUser_2() != kept);
        }
        return controller;
    }

    /** Once the screen the user was on has closed, its caller comes back (with the result, when it asked for one). */
    private static void back(Activity child, ActivityController<?> parent, boolean forResult) {
        waitUntil(child::isFinishing);
        if (forResult) {
            // The result is delivered with the child's own intent, as the system would hand it
            // back to the caller.
            shadowOf(parent.get()).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        }
        // Pausing and resuming the parent replays its return to the foreground after the child
        // closed.
        parent.pause().resume();
    }

    /** Opens the edit screen from a profile row, types the text and saves; a refused text shows its message. */
    private static void editText(ActivityController<UserInfoActivity> infoCtl, int row, String text, String refusal) {
        infoCtl.get().findViewById(row).performClick();
        EditUserInfoActivity edit = next(EditUserInfoActivity.class).get();
        ((TextView) edit.findViewById(R.id.edittext_content)).setText(text);
        edit.findViewById(R.id.btn_right).performClick();
        // On a refused text the edit screen must stay open, and the parent is not resumed.
        if (refusal != null) {
            assertEquals(refusal, ShadowToast.getTextOfLatestToast());
            assertTrue(!edit.isFinishing());
            return;
        }
        // Accepted edits go back with the result, since the profile screen asked for one.
        back(edit, infoCtl, true);
    }

    /** Taps the row with this text in the picker and saves. */
    private static void pickRow(PickUserAttrActivity pick, String label) {
        RecyclerView list = pick.findViewById(R.id.recyclerView);
        boolean found = false;
        // Only rows the RecyclerView has laid out are searched, so the label must be among the
        // visible rows; every matching row is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.tv_user_attr)).getText().toString())) {
                row.findViewById(R.id.root).performClick();
                found = true;
            }
        }
        assertTrue(found);
        // The picker's save button is pressed whether or not the row is already the current value.
        pick.findViewById(R.id.btn_right).performClick();
    }

    /** Taps an item of the bottom pick dialog. */
    private static void pickBottomItem(Activity activity, String label) {
        ListView list = bottomPickList(activity);
        assertNotNull(list);
        // Items are compared to the label with equals, so the dialog's adapter must hold strings;
        // the first match is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                // A view from the adapter stands in for the tapped row, with the position passed
                // as the item id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    private static Bitmap photo(int width, int height) {
        // A solid-colour bitmap: only its size is checked after the upload.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        return bitmap;
    }

    /** The server keeps an image of that size as the account's icon, and the app keeps the URL it returned. */
    private static void assertUploaded(BeeServer.Account account, int width, int height) throws Exception {
        // The server's icon field appears first; its URL is then awaited in the app's kept user
        // and checked in the login manager's copy.
        waitUntil(() -> account.profile.has("icon"));
        String url = account.profile.get("icon").getAsString();
        waitUntil(() -> url.equals(BGIApp.getInstance().getUser_2().getIcon()));
        assertEquals(url, LoginDataManager.getInstance().getUser().getIcon());
        // The stored image is downloaded from the returned URL and decoded so its size can be
        // compared with the photo that was sent.
        Bitmap kept = BitmapFactory.decodeStream(new java.io.ByteArrayInputStream(AppDriver.get(url)));
        assertEquals(width, kept.getWidth());
        assertEquals(height, kept.getHeight());
    }

    private static String text(Activity activity, int id) {
        // Assumes the view with this id is a TextView and returns its current text.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
