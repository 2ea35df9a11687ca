package com.obdania.bee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.obdania.bee.mvp.entry.login.LoginActivity;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.wellcom.WellcomActivity;
import com.obdania.bee.server.BeeServer;
import com.obdania.bee.mvp.wellcom.wellcompager.WellcomImagePagerActivity;
import com.obdania.bee.mvp.wellcom.wellcompager.WellcomViewPager;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not a test): `mvn -q test -Dtest=AppStart`. Runs the app in its host, Robolectric, from its
 * launcher against the server stand-in, does what a user does on each screen the app shows (swipes the guide to its
 * start button, signs in with a demo account kept by the stand-in, opens each tab of the main screen), and for each screen prints the activity and its
 * visible texts and saves a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    private int screens;

    @Test
    public void start() throws Exception {
        BeeServer.Account demo = AppDriver.SERVER.addUser("13900000000", "demo123");
        demo.profile.addProperty("username", "演示用户");
        demo.profile.addProperty("nickname", "演示");
        demo.profile.addProperty("gender", "女");
        demo.profile.addProperty("marriage", "0");
        demo.profile.addProperty("birthday", "1992-6-18");
        demo.profile.addProperty("idNumber", "110101199206180022");
        System.out.println("server stand-in: " + AppDriver.SERVER.url() + "  demo account 13900000000 / demo123");
        show(AppDriver.launch(WellcomActivity.class));

        WellcomImagePagerActivity guide = AppDriver.follow(WellcomImagePagerActivity.class);
        show(guide);
        ((WellcomViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(3);
        show(guide);
        guide.findViewById(R.id.btn_experience).performClick();

        LoginActivity login = AppDriver.follow(LoginActivity.class);
        show(login);
        ((EditText) login.findViewById(R.id.edittext_username)).setText("13900000000");
        ((EditText) login.findViewById(R.id.edittext_password)).setText("demo123");
        login.findViewById(R.id.btn_login).performClick();

        MainActivity main = AppDriver.follow(MainActivity.class);
        show(main);
        ViewGroup tabs = main.findViewById(R.id.main_tab_bar);
        for (int i = 1; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            show(main);
        }
    }

    private void show(Activity activity) throws Exception {
        AppDriver.settle(300);
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + String.format("%02d", ++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("== " + activity.getClass().getName() + "  [" + out + "]");
        for (String text : AppDriver.visibleTexts(activity)) {
            System.out.println("   " + text);
        }
    }
}
