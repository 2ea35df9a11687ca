// Stand-in for RongCloud IMKit/IMLib 2.x (not served; IM cloud): screen width and dp conversion.
package io.rong.imkit.utilities;

import android.content.Context;
import android.content.res.Resources;

public class RongUtils {
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    private static float sDensity = Resources.getSystem().getDisplayMetrics().density;

    /** RongIM.init 时按应用的屏幕参数设置 */
    public static void init(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        sDensity = context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(float dp) {
        return (int) (dp * sDensity + 0.5f);
    }
}
