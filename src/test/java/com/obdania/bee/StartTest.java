/*
 * Drives the app's launch screen under Robolectric and checks where it leads. On a first launch it
 * leads to a four-page guide, and the guide's start button leads to login. Once FIRST_LOADED is
 * set, it goes to login when no one is signed in and to the main screen after a sign-in.
 */
package com.obdania.bee;

import static com.obdania.bee.AppDriver.follow;
import static com.obdania.bee.AppDriver.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.obdania.bee.common.util.SharedPreferencesHelper;
import com.obdania.bee.mvp.entry.login.LoginActivity;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.wellcom.WellcomActivity;
import com.obdania.bee.mvp.wellcom.wellcompager.WellcomImagePagerActivity;
import com.obdania.bee.mvp.wellcom.wellcompager.WellcomViewPager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: launcher, guide pages, login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Preference key for the first-launch flag: the guide's start button is expected to set it to
     * true, and presetting it skips the guide.
     */
    private static final String FIRST_LOADED = "is_app_first_loaded2.0.13";

    @Test
    public void firstLaunchShowsGuideAndStartButtonLeadsToLogin() {
        launch(WellcomActivity.class);
        WellcomImagePagerActivity guide = follow(WellcomImagePagerActivity.class);
        WellcomViewPager pager = guide.findViewById(R.id.view_pager);
        View start = guide.findViewById(R.id.btn_experience);
        assertEquals(4, pager.getAdapter().getCount());
        // The start button stays hidden on the first page and is expected to show only on the last
        // of the four, which has index 3.
        assertEquals(View.GONE, start.getVisibility());

        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();

        assertTrue(SharedPreferencesHelper.getBoolean(FIRST_LOADED));
        follow(LoginActivity.class);
    }

    @Test
    public void laterLaunchWithoutTokenGoesToLogin() {
        // Presetting the flag makes the launcher skip the guide, so the next screen depends only
        // on the login state.
        SharedPreferencesHelper.setBoolean(FIRST_LOADED, true);
        launch(WellcomActivity.class);
        LoginActivity login = follow(LoginActivity.class);
        assertTrue(AppDriver.visibleTexts(login).size() > 0);
    }

    @Test
    public void launchWithFreshTokenAndCompleteProfileGoesToMain() {
        // Signs in with this number before launching, so the launcher finds a token and goes
        // straight to the main screen.
        AppDriver.signIn("13800000001");
        launch(WellcomActivity.class);
        follow(MainActivity.class);
    }
}
