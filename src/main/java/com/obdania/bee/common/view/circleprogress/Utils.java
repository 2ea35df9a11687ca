/*
 * Converts dp and sp sizes to pixels with the display metrics of the given Resources.
 */
package com.obdania.bee.common.view.circleprogress;

import android.content.res.Resources;

public final class Utils {
    private Utils() {

    }

    public static float dp2px(Resources resources,float dp){
        final float scale=resources.getDisplayMetrics().density;
        // The added 0.5f is not rounded away, so 10 dp at density 1.5 returns 15.5.
        return dp*scale+0.5f;
    }
    public static float sp2px(Resources resources,float sp){
        final float scale=resources.getDisplayMetrics().scaledDensity;
        return (float) (sp*scale);
    }

}
