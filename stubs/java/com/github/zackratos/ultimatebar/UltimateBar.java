// Stand-in for UltimateBar 2.x com.github.zackratos.ultimatebar (not served; Kotlin Companion shape as
// called from Java): hides the status bar, and the navigation bar when asked.
package com.github.zackratos.ultimatebar;

import android.app.Activity;
import android.view.View;

public final class UltimateBar {
    public static final Companion Companion = new Companion();

    private final Activity mActivity;
    private final boolean mApplyNavigation;

    private UltimateBar(Activity activity, boolean applyNavigation) {
        mActivity = activity;
        mApplyNavigation = applyNavigation;
    }

    /** 全屏：隐藏状态栏（及导航栏），滑动边缘时暂时显示 */
    public void hideBar() {
        int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        if (mApplyNavigation) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        mActivity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder with(Activity activity) {
            return new Builder(activity);
        }
    }

    public static final class Builder {
        private final Activity mActivity;
        private boolean mApplyNavigation;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder applyNavigation(boolean apply) {
            mApplyNavigation = apply;
            return this;
        }

        public UltimateBar create() {
            return new UltimateBar(mActivity, mApplyNavigation);
        }
    }
}
