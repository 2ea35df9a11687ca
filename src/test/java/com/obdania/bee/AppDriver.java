package com.obdania.bee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.obdania.bee.common.manager.LoginDataManager;
import com.obdania.bee.common.util.SharedPreferencesHelper;
import com.obdania.bee.framworks.http.ApiClient;
import com.obdania.bee.framworks.http.NewBaseRespone;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.common.adapter.BottomPickAdapter;
import com.obdania.bee.mvp.model.LoginRespone;
import com.obdania.bee.server.BeeServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Drives the app under Robolectric the way its host would: the server stand-in, launching, following screens. */
public final class AppDriver {

    /** One server stand-in for the whole run; the app's server setting points at it. */
    public static final BeeServer SERVER = startServer();

    private AppDriver() {
    }

    private static BeeServer startServer() {
        try {
            return point(new BeeServer().start());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Points the app's server settings at this class's server (a sandbox with other settings has its own). */
    private static BeeServer point(BeeServer server) {
        System.setProperty("bee.server", server.url());
        System.setProperty("bee.h5", server.url() + "h5/");
        System.setProperty("cling.server", server.url());
        return server;
    }

    /**
     * Makes an account with a complete profile on the server stand-in and logs in with it through the app's own
     * API and LoginDataManager, as the login screen does. Returns the server's account.
     */
    public static BeeServer.Account signIn(String phone) {
        BeeServer.Account account = SERVER.addUser(phone, "secret1");
        account.profile.addProperty("username", "张三");
        account.profile.addProperty("nickname", "小张");
        account.profile.addProperty("gender", "男");
        account.profile.addProperty("marriage", "1");
        account.profile.addProperty("birthday", "1990-3-5");
        account.profile.addProperty("idNumber", "110101199003050011");
        login(phone, "secret1");
        return account;
    }

    /** Logs in to an existing account through the app's own API and LoginDataManager. */
    public static void login(String phone, String password) {
        point(SERVER);
        LoginRespone respone = ApiClient.getApiService().loginv2(phone, password, "common").blockingFirst();
        LoginDataManager.getInstance().saveOrUpdateLoginData(respone.getData());
        SharedPreferencesHelper.setBoolean("is_app_first_loaded2.0.13", true);
    }

    /** Calls an app API and waits for its success. */
    public static void call(Consumer<NewObserver<?>> request) {
        String[] result = new String[1];
        request.accept(new NewObserver<>(new NewHttpListener<NewBaseRespone>() {
            @Override
            protected void onNext(NewBaseRespone respone) {
                result[0] = "ok";
            }

            @Override
            protected void onError(NewBaseRespone respone) {
                result[0] = respone == null ? "network error" : respone.getMsg();
            }
        }));
        waitUntil(() -> result[0] != null);
        assertEquals("ok", result[0]);
    }

    /** The body the server answers at url; fails on an HTTP error. */
    public static byte[] get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new AssertionError(url, e);
        }
    }

    /** The list of the bottom pick dialog (BottomPickAdapter) that the activity shows (not one dismissed before). */
    public static ListView bottomPickList(Activity activity) {
        return findBottomPickList(activity.getWindow().getDecorView());
    }

    private static ListView findBottomPickList(View view) {
        if (view instanceof ListView && view.isShown() && ((ListView) view).getAdapter() instanceof BottomPickAdapter) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findBottomPickList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper (and its delayed tasks) while background work finishes, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15_000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            main.idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        main.idle();
    }

    /**
     * Waits for the app's pool threads to end (an SMS code countdown the test has ended as the app does), so none
     * posts to the main looper of a later test, where the process that ran it would have ended on a device.
     */
    public static void awaitPoolThreads() {
        waitUntil(() -> ((ThreadPoolExecutor) BGIApp.getThreadPool()).getActiveCount() == 0);
    }

    /** Lets background work run for a while without a condition to wait for. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    /** Runs a request while the app's server setting points at a closed port. */
    public static void withServerDown(Runnable request) {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        String url = System.getProperty("bee.server");
        System.setProperty("bee.server", "http://127.0.0.1:" + port + "/");
        try {
            request.run();
        } finally {
            System.setProperty("bee.server", url);
        }
    }

    public static <T extends Activity> T launch(Class<T> activity) {
        return launch(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    public static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        point(SERVER);
        return Robolectric.buildActivity(activity, intent).setup().visible().get();
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and brings it up the way the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return launch(cls, next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start an activity of the given class and brings it up. */
    public static <T extends Activity> T follow(Class<T> expected) {
        Activity activity = follow();
        if (!expected.isInstance(activity)) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but the app started " + activity.getClass().getName());
        }
        return expected.cast(activity);
    }

    /** The texts a user sees on the screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
