/*
 * Screen helpers: dp-to-pixel conversion with a cached density, status bar height from the
 * framework dimension, and capture of an Activity's window into a PNG file.
 */
package com.obdania.bee.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 屏幕相关：dp 换算、状态栏高度、截屏
 */
public class ScreenUtil {
    private static final String TAG = "ScreenUtil";
    /**
     * Starts from the system density so dip2px works before init; init replaces it with the
     * context's value.
     */
    private static float sDensity = Resources.getSystem().getDisplayMetrics().density;

    public static void init(Context context) {
        sDensity = context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(float dpValue) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28.
        return (int) (dpValue * sDensity + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the framework has no such dimension.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 把当前界面（decor view）画成 PNG，存到缓存目录，返回该文件；失败返回 null
     */
    public static File screenshot(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // A view not yet laid out has zero size, and createBitmap rejects zero dimensions, so each
        // side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decorView.getWidth(), 1), Math.max(decorView.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(bitmap));
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            Log.e(TAG, "screenshot", e);
            return null;
        } finally {
            // The bitmap is recycled after both success and failure, once compress has returned.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
