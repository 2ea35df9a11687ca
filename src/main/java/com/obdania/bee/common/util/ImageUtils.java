/*
 * Loads an image file at reduced size and returns it as Base64 through BitmapUtil.
 */
package com.obdania.bee.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片转 Base64（上传头像、问答图片用）
 */
public class ImageUtils {
    private static final int MAX_SIZE = 800;

    /**
     * 读图片文件，缩到长边不超过 800 像素，用 BitmapUtil 转成 JPEG 的 Base64；读不出图片返回 null
     */
    public static String bitmapToString(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        // The first decode reads only the size; the sample size doubles until the long side fits,
        // e.g. 3000×2000 gives 4 and about 750×500.
        while (Math.max(options.outWidth, options.outHeight) / inSampleSize > MAX_SIZE) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        String base64 = BitmapUtil.getBase64FromBitmap(bitmap);
        // Recycling frees the pixel memory once the Base64 string exists.
        bitmap.recycle();
        return base64;
    }
}
