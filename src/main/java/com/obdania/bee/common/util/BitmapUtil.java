/*
 * Converts an Android Bitmap into a Base64 text string by compressing it to JPEG in memory and
 * then encoding the bytes. The one static method opens its own in-memory stream and closes it in a
 * finally block, so it keeps no state between calls.
 */
package com.obdania.bee.common.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片转换工具类
 *
 **/
public class BitmapUtil {

    /**
     * bitmap转为base64
     */
    public static String getBase64FromBitmap(Bitmap bitmap) {
        // Stays null when bitmap is null or an IOException occurs, so callers must check for null.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG at quality 60 trades detail for size; any transparency in the bitmap is
                // lost.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                byte[] bitmapBytes = baos.toByteArray();
                // NO_WRAP produces one unbroken line with no newline characters.
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
                baos.flush();
                baos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs even when compress or encoding throws, so the stream is closed on every path.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
