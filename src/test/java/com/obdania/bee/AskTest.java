/*
 * Exercises the question-and-answer community and the activities list by driving the app under
 * Robolectric as a user would, through AppDriver's launch, follow and wait helpers. Each test
 * signs in its own phone number, reaches its screen from the Me tab, acts on views, then checks
 * both the visible texts and what the test server kept, read back through the app's own ApiClient
 * calls. Outside apps are played by helpers: Matisse.PICKED is filled before the picker opens,
 * takePhoto writes the camera's file, and returnResult hands a finished screen's result to its
 * caller. Matisse.PICKED is static, so it is emptied after every test.
 */
package com.obdania.bee;

import static com.obdania.bee.AppDriver.follow;
import static com.obdania.bee.AppDriver.launch;
import static com.obdania.bee.AppDriver.visibleTexts;
import static com.obdania.bee.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obdania.bee.common.util.ImageUtils;
import com.obdania.bee.framworks.http.ApiClient;
import com.obdania.bee.mvp.ask.answer.AnswerDesActivity;
import com.obdania.bee.mvp.ask.answerthequestion.AnswerTheQuestionActivity;
import com.obdania.bee.mvp.ask.askaquestion.AskAQuestionActivity;
import com.obdania.bee.mvp.ask.asklist.AskListActivity;
import com.obdania.bee.mvp.ask.questionlist.AnswerListActivity;
import com.obdania.bee.mvp.bgiactive.BGIActiveActivity;
import com.obdania.bee.mvp.common.imagepager.ImagePagerActivity;
import com.obdania.bee.mvp.common.webview.WebViewActivity;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.main.MainTabEnum;
import com.zhihu.matisse.Matisse;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Questions and answers, and the activities list, reached from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class AskTest {

    /**
     * Without this, files queued for the picker by one test would be handed to the next test's
     * picker.
     */
    @After
    public void clearPicked() {
        Matisse.PICKED.clear();
    }

    // ---- jobs ----

    @Test
    public void browseQuestionsPageByPage() {
        // Each test uses its own account so questions posted by one test do not show in another's
        // list or counts.
        AskListActivity list = openAskList("13800050001");
        // The first page shows 10 rows, and the notice row's text is among them.
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(10, rows.getAdapter().getItemCount());
        assertTrue(visibleTexts(list).contains("问答社区使用须知"));

        // Reaching the last row is what brings the next page, so the count must grow past the
        // first 10.
        dragToEnd(rows);
        waitUntil(() -> rows.getAdapter().getItemCount() > 10);
        // The count equals the server's totalElements only once every page has been appended.
        assertEquals(serverList(null).get("totalElements").getAsInt(), rows.getAdapter().getItemCount());
        assertNotNull(row(list, "基因检测报告多久出"));   // the oldest question, on page 2
    }

    @Test
    public void filterLoadedQuestionsWhileTyping() {
        // Typing filters only the rows already loaded, and it does so at once: the count is
        // checked with no wait.
        AskListActivity list = openAskList("13800050002");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        EditText search = list.findViewById(R.id.search_view);

        search.setText("尿酸");
        assertEquals(1, rows.getAdapter().getItemCount());
        // The filtered row must be laid out before its text can be read from the screen.
        AppDriver.settle(300);
        assertTrue(visibleTexts(list).contains("体检报告里的尿酸偏高要紧吗"));

        // Clearing the box brings back all 10 loaded rows.
        search.setText("");
        assertEquals(10, rows.getAdapter().getItemCount());
    }

    @Test
    public void searchQuestionsByTitleOnTheServer() {
        AskListActivity list = openAskList("13800050003");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        EditText search = list.findViewById(R.id.search_view);

        search.setText("体脂");   // on page 2: nothing loaded matches yet
        // Nothing loaded matches, so the list is empty and the empty-state image shows.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_empty).getVisibility());

        // The keyboard's search action goes to the server, which searches every page and finds the
        // one match.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        AppDriver.settle(300);
        assertTrue(visibleTexts(list).contains("体脂秤测的体脂率可信吗"));
    }

    @Test
    public void askQuestionWithImagesUploadsThemFirstAndReloadsTheList() throws Exception {
        // Two solid-colour pictures are queued for the picker, one 40×30 and one 30×40, so their
        // widths later tell them apart.
        AskListActivity list = openAskList("13800050004");
        clickTitleButton(list);
        AskAQuestionActivity ask = follow(AskAQuestionActivity.class);

        Matisse.PICKED.add(jpeg("wide.jpg", 40, 30, Color.RED));
        Matisse.PICKED.add(jpeg("tall.jpg", 30, 40, Color.BLUE));
        ask.findViewById(R.id.btn_picture).performClick();
        // follow() returns the picker screen the app started; its result is passed back to the ask
        // screen.
        returnResult(ask, follow());
        RecyclerView grid = ask.findViewById(R.id.recyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());   // two images and the add tile

        ((EditText) ask.findViewById(R.id.ask_edit_title)).setText("戴手环游泳会坏吗");
        ((EditText) ask.findViewById(R.id.ask_edit_content)).setText("防水等级 IP67");
        // The counter covers the content only: "防水等级 IP67" is 4 + 1 + 4 = 9 characters of the 1000
        // allowed.
        assertEquals("9/1000", ((TextView) ask.findViewById(R.id.tv_text_count)).getText().toString());
        // The title bar's right button submits; the screen finishes once the images are uploaded
        // and the question is posted.
        clickTitleButton(ask);
        waitUntil(ask::isFinishing);

        // The server search finds the new question, so its stored content and image list can be
        // checked.
        JsonObject kept = find(serverList("戴手环游泳会坏吗"), "戴手环游泳会坏吗");
        assertEquals("防水等级 IP67", kept.get("content").getAsString());
        JsonArray images = kept.getAsJsonArray("images");
        assertEquals(2, images.size());
        // Widths 40 then 30 show the images are kept in the order they were picked.
        assertEquals(40, served(images.get(0)).getWidth());
        assertEquals(30, served(images.get(1)).getWidth());

        // The list receives the ask screen's result and reloads, so the new question appears as a
        // row.
        returnResult(list, ask);
        waitUntil(() -> row(list, "戴手环游泳会坏吗") != null);
    }

    @Test
    public void askWithEmptyTitleIsRefused() {
        AskListActivity list = openAskList("13800050005");
        clickTitleButton(list);
        AskAQuestionActivity ask = follow(AskAQuestionActivity.class);
        // The count is taken first so the refused ask can be shown to have added nothing.
        int before = serverList(null).get("totalElements").getAsInt();

        ((EditText) ask.findViewById(R.id.ask_edit_content)).setText("只有内容没有标题");
        clickTitleButton(ask);
        AppDriver.settle(300);

        // The toast asks for a question title, and the screen stays open.
        assertEquals("请输入问题", ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isFinishing());
        assertEquals(before, serverList(null).get("totalElements").getAsInt());
    }

    @Test
    public void askWithTwoCameraPhotosUploadsBoth() throws Exception {
        // Two shots of different shapes, so each stored image's width shows which shot it came
        // from.
        AskListActivity list = openAskList("13800050011");
        clickTitleButton(list);
        AskAQuestionActivity ask = follow(AskAQuestionActivity.class);
        takePhoto(ask, 40, 30);
        takePhoto(ask, 30, 40);

        ((EditText) ask.findViewById(R.id.ask_edit_title)).setText("两张拍照的体检单");
        clickTitleButton(ask);
        waitUntil(ask::isFinishing);

        JsonArray images = find(serverList("两张拍照的体检单"), "两张拍照的体检单").getAsJsonArray("images");
        // A width of 40 then 30 shows the second shot did not replace the first.
        assertEquals(40, served(images.get(0)).getWidth());
        assertEquals(30, served(images.get(1)).getWidth());
    }

    @Test
    public void openQuestionAndReadItsAnswers() {
        // The answer rows load after the screen opens, so their count is awaited before reading
        // texts.
        AskListActivity list = openAskList("13800050006");
        row(list, "体检报告里的尿酸偏高要紧吗").performClick();
        AnswerListActivity answers = follow(AnswerListActivity.class);
        RecyclerView rows = answers.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        AppDriver.settle(100);

        // scrolledTexts also reads rows that start off screen, such as later answers and their
        // authors.
        List<String> texts = scrolledTexts(answers);
        assertTrue(texts.contains("体检报告里的尿酸偏高要紧吗"));
        assertTrue(texts.contains("回复 2"));
        assertTrue(texts.contains("王医生"));
        assertTrue(texts.contains("评论（2）"));
        assertTrue(texts.contains("晨跑的猫（作者）"));
        // With answers present the no-comments tip stays hidden.
        assertEquals(View.GONE, answers.findViewById(R.id.tv_tips_no_comments).getVisibility());
    }

    @Test
    public void answerQuestionWithImage() throws Exception {
        // This question has no answers yet, so the no-comments tip shows once loading ends.
        AskListActivity list = openAskList("13800050007");
        row(list, "早上空腹血糖 6.3 算高吗").performClick();
        AnswerListActivity answers = follow(AnswerListActivity.class);
        waitUntil(() -> answers.findViewById(R.id.tv_tips_no_comments).getVisibility() == View.VISIBLE);

        answers.findViewById(R.id.edit_publish).performClick();
        AnswerTheQuestionActivity answer = follow(AnswerTheQuestionActivity.class);
        // One picked picture (20 wide) followed by two camera shots (40 and 30 wide) gives three
        // images in that order.
        Matisse.PICKED.add(jpeg("sugar.jpg", 20, 20, Color.GREEN));
        answer.findViewById(R.id.btn_picture).performClick();
        returnResult(answer, follow());
        takePhoto(answer, 40, 30);
        takePhoto(answer, 30, 40);
        ((EditText) answer.findViewById(R.id.ask_edit_content)).setText("建议做一次糖耐量试验。");
        clickTitleButton(answer);
        waitUntil(answer::isFinishing);

        // The answer screen's result reaches the list, which reloads to show the new answer as a
        // second row.
        returnResult(answers, answer);
        RecyclerView rows = answers.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(scrolledTexts(answers).contains("建议做一次糖耐量试验。"));
        // Position 1 is the new answer's row, and its image strip must show a sized picture.
        assertThumbnailShows(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_recyclerview));
        assertEquals(View.GONE, answers.findViewById(R.id.tv_tips_no_comments).getVisibility());
        String topic = find(serverList("早上空腹血糖"), "早上空腹血糖 6.3 算高吗").get("id").getAsString();
        // Page 1 of the question's answers has the new answer first, with its stored image list.
        JsonObject kept = ApiClient.getApiService().requestAnswerList(token(), topic, 1).blockingFirst()
                .getAsJsonObject("data").getAsJsonArray("content").get(0).getAsJsonObject();
        JsonArray images = kept.getAsJsonArray("images");
        assertEquals(20, served(images.get(0)).getWidth());
        // each camera shot keeps its own file
        assertEquals(40, served(images.get(1)).getWidth());
        assertEquals(30, served(images.get(2)).getWidth());
    }

    @Test
    public void openAnswerAndReplyToIt() {
        // Row 1 is the answer; tapping it opens the answer's detail screen.
        AskListActivity list = openAskList("13800050008");
        row(list, "手环睡眠数据准不准").performClick();
        AnswerListActivity answers = follow(AnswerListActivity.class);
        RecyclerView rows = answers.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        AppDriver.settle(100);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();

        AnswerDesActivity des = follow(AnswerDesActivity.class);
        AppDriver.settle(300);
        List<String> texts = visibleTexts(des);
        assertTrue(texts.contains("手环睡眠数据准不准"));
        assertTrue(texts.contains("手环按心率和动作估算睡眠，仅供参考。"));
        // The detail screen starts with no replies.
        assertTrue(texts.contains("评论数：(0)"));

        EditText box = des.findViewById(R.id.edit_publish);
        box.setText("那深睡一小时算正常吗？");
        // Committing posts the reply; the reply list then holds one row with the signed-in user's
        // name.
        des.findViewById(R.id.btn_commit).performClick();
        RecyclerView replies = des.findViewById(R.id.reply_list);
        waitUntil(() -> replies.getAdapter().getItemCount() == 1);
        AppDriver.settle(100);
        texts = visibleTexts(des);
        assertTrue(texts.contains("小张"));
        assertTrue(texts.contains("那深睡一小时算正常吗？"));
        assertTrue(texts.contains("评论数：(1)"));
        // The input box is emptied after a successful reply.
        assertEquals("", box.getText().toString());
    }

    @Test
    public void viewQuestionImagesFullScreen() throws Exception {
        // The question is set up through the API: each upload returns an image value, and the two
        // are joined with a comma for askTask.
        AppDriver.signIn("13800050009");
        String a = upload(jpeg("a.jpg", 16, 16, Color.RED));
        String b = upload(jpeg("b.jpg", 16, 16, Color.BLUE));
        ApiClient.getApiService().askTask(token(), "这两张化验单怎么看", "", a + "," + b).blockingFirst();

        // Already signed in, so the list is opened without signing in again.
        AskListActivity list = openAskListSignedIn();
        View row = row(list, "这两张化验单怎么看");
        RecyclerView images = row.findViewById(R.id.item_recyclerview);
        assertEquals(2, images.getAdapter().getItemCount());
        assertThumbnailShows(images);
        // Tapping the first thumbnail opens the full-screen pager on page 1 of 2.
        images.getChildAt(0).findViewById(R.id.imageView).performClick();

        ImagePagerActivity pager = follow(ImagePagerActivity.class);
        TextView count = pager.findViewById(R.id.tv_page_count);
        assertEquals("1/2", count.getText().toString());
        ((ViewPager) pager.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Moving the pager updates the page counter.
        assertEquals("2/2", count.getText().toString());
    }

    @Test
    public void activitiesListGroupedByStateOpensAnActivity() {
        MainActivity main = openMe("13800050010");
        main.findViewById(R.id.view_active).performClick();
        BGIActiveActivity active = follow(BGIActiveActivity.class);
        RecyclerView rows = active.findViewById(R.id.recyclerView);
        // 7 rows in all, group headers included.
        waitUntil(() -> rows.getAdapter().getItemCount() == 7);
        AppDriver.settle(100);

        List<String> texts = scrolledTexts(active);
        // indexOf compares first-seen positions, so the groups must appear in this order while
        // scrolling down: in progress, ended, open for sign-up.
        assertTrue(texts.indexOf("正在进行") < texts.indexOf("已结束"));
        assertTrue(texts.indexOf("已结束") < texts.indexOf("报名中"));
        ((LinearLayoutManager) rows.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        AppDriver.settle(50);
        View first = rows.findViewHolderForAdapterPosition(1).itemView;      // first row under "正在进行"
        MainTest.assertPictureLoads(first.findViewById(R.id.iv_active));
        first.performClick();

        // The web screen is only checked from its start intent; it is not launched.
        Intent web = AppDriver.nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The page address is the test server's base URL plus the event's path, passed under URL_2
        // with the event's title.
        assertEquals(AppDriver.SERVER.url() + "h5/events/walk.html", web.getStringExtra(WebViewActivity.URL_2));
        assertEquals("春季万人健步走", web.getStringExtra("title"));
        // The page address must also be one the server really serves.
        MainTest.assertServed(web.getStringExtra(WebViewActivity.URL_2));
    }

    // ---- helpers ----

    /** The first cell of an image strip has a size, so its picture is loaded and can be tapped. */
    private static void assertThumbnailShows(RecyclerView strip) {
        // Only the first cell is checked; its picture loads later, so the drawable is awaited
        // before the size is read.
        ImageView cell = strip.getChildAt(0).findViewById(R.id.imageView);
        waitUntil(() -> cell.getDrawable() != null);
        assertTrue(cell.getHeight() > 0 && cell.getWidth() > 0);
    }

    private static MainActivity openMe(String phone) {
        // Signs in, then opens the main screen on the Me tab.
        AppDriver.signIn(phone);
        return openMeSignedIn();
    }

    private static MainActivity openMeSignedIn() {
        MainActivity main = launch(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(MainTabEnum.ME.getIndex()).performClick();
        AppDriver.settle(100);
        return main;
    }

    private static AskListActivity openAskList(String phone) {
        AppDriver.signIn(phone);
        return openAskListSignedIn();
    }

    private static AskListActivity openAskListSignedIn() {
        MainActivity main = openMeSignedIn();
        // The Me tab's view_edit entry opens the question list, which is waited for until at least
        // one row has loaded.
        main.findViewById(R.id.view_edit).performClick();
        AskListActivity list = follow(AskListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        AppDriver.settle(100);
        return list;
    }

    private static void clickTitleButton(Activity activity) {
        // The same title-bar right button opens the ask screen from the list and submits on the
        // ask and answer screens.
        activity.findViewById(R.id.title_view).findViewById(R.id.btn_right).performClick();
    }

    /** Scrolls the list until the row showing this title is at the top; null if no row shows it. */
    private static View row(Activity activity, String title) {
        // Each row is scrolled to the top before it is read, because the RecyclerView only has a
        // view holder for rows it has laid out; the first matching row wins.
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
            ((LinearLayoutManager) rows.getLayoutManager()).scrollToPositionWithOffset(p, 0);
            AppDriver.settle(20);
            View row = rows.findViewHolderForAdapterPosition(p).itemView;
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** What the user sees while scrolling the list from top to bottom, each text once. */
    private static List<String> scrolledTexts(Activity activity) {
        // A LinkedHashSet drops repeated texts but keeps the order they were first seen, which
        // tests rely on when comparing indexOf.
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        Set<String> seen = new LinkedHashSet<>();
        for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
            ((LinearLayoutManager) rows.getLayoutManager()).scrollToPositionWithOffset(p, 0);
            AppDriver.settle(20);
            seen.addAll(visibleTexts(activity));
        }
        return new ArrayList<>(seen);
    }

    /** Drags the list up, as a finger would, until its last row shows in full, and lets go. */
    private static void dragToEnd(RecyclerView rows) {
        // Each drag goes from 80% to 20% of the list's height in 10 moves, 50 ms apart, at the
        // list's horizontal centre.
        LinearLayoutManager manager = (LinearLayoutManager) rows.getLayoutManager();
        float x = rows.getWidth() / 2f;
        float top = rows.getHeight() * 0.2f;
        float bottom = rows.getHeight() * 0.8f;
        // The target is re-read each round, so rows added by a new page extend the drag; at most
        // 20 drags are made.
        for (int n = 0; n < 20 && manager.findLastCompletelyVisibleItemPosition() < rows.getAdapter().getItemCount() - 1; n++) {
            long t = SystemClock.uptimeMillis();
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
            for (int i = 1; i <= 10; i++) {
                rows.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, bottom - (bottom - top) * i / 10, 0));
            }
            // The finger lifts 1.5 s after its last move, as a finger that stops before letting
            // go.
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, top, 0));
            // Lets the scroll and any page load run before the next check.
            AppDriver.settle(50);
        }
    }

    /** Acts as the camera app: writes a picture where the app asked for it and answers RESULT_OK. */
    private static void takePhoto(Activity activity, int width, int height) throws Exception {
        // The app's camera request is taken from the started intents and must be an image capture.
        activity.findViewById(R.id.btn_camera).performClick();
        Intent capture = AppDriver.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the app's FileProvider maps "external" to the external storage root
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri's "/external/" prefix is stripped and the rest is taken under the
        // external storage root.
        File file = new File(Environment.getExternalStorageDirectory(), out.getPath().replaceFirst("^/external/", ""));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (OutputStream o = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The result carries no data, so the app must read the picture from the file it named
        // itself.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        AppDriver.settle(50);
    }

    /** Hands the finished callee's result to the caller that started it for a result. */
    private static void returnResult(Activity caller, Activity callee) {
        // The callee's own start intent is what the caller is waiting on, so it is passed back
        // with the callee's result code and data.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /**
     * A solid-colour JPEG of the given size in the app's cache directory, so its width can
     * identify it later.
     */
    private static File jpeg(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static String token() {
        return BGIApp.getInstance().getTokenString();
    }

    private static String upload(File file) {
        // The file is sent base64-encoded; the returned "data" value is what a question's image
        // list carries.
        String base64 = ImageUtils.bitmapToString(file.getPath());
        return ApiClient.getApiService().uploadAskImage(token(), base64).blockingFirst().get("data").getAsString();
    }

    /** The server's first question page (or search result) as the app receives it. */
    private static JsonObject serverList(String search) {
        // With no search text this is page 1 of all questions, otherwise page 1 of the title
        // search.
        JsonObject reply = search == null ? ApiClient.getApiService().getAskList(token(), 1).blockingFirst()
                : ApiClient.getApiService().searchAskList(token(), search, 1).blockingFirst();
        return reply.getAsJsonObject("data");
    }

    private static JsonObject find(JsonObject page, String title) {
        // A missing title fails the test with that title in the message rather than returning
        // null.
        for (JsonElement e : page.getAsJsonArray("content")) {
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("server has no question " + title);
    }

    /** The picture served at an image URL the server gave out. */
    private static BufferedImage served(JsonElement url) throws Exception {
        // Reading over the URL checks that the picture is really served, and its width tells which
        // one it is.
        return ImageIO.read(new URL(url.getAsString()));
    }
}
