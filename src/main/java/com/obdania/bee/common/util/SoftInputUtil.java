package com.obdania.bee.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 *
 */
public class SoftInputUtil {

    /**
     * 隐藏软键盘
     *
     * @param activity 界面
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow only hides and never shows; HIDE_NOT_ALWAYS hides only a keyboard not shown
        // with SHOW_FORCED.
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
