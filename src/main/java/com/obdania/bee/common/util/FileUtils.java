/*
 * Turns an image Uri into a file path, and finds the app's download folders. It tries the Uri's
 * plain path, then the media store's data column, then a copy in the app cache.
 */
package com.obdania.bee.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.obdania.bee.BGIApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具：Uri 转本地路径、下载目录
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * file: 直接取路径；content: 先查媒体库的 _data 列，查不到就把内容复制到缓存目录后返回副本路径
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme is treated like a file Uri, and its path is returned as is.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex gives -1 when the provider lacks the column, which leaves the
                // path null.
                path = index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            // A failed query is only logged, so the code falls through to copying.
            Log.e(TAG, "query " + uri, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A reported path that no longer exists on disk is not returned; the content is copied
        // instead.
        if (path != null && new File(path).exists()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        // The timestamp keeps copies apart; the .jpg name is used whatever the content type.
        File file = new File(context.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                // The resolver can return a null stream; then the result is null and no file is
                // created.
                return null;
            }
            out = new FileOutputStream(file);
            out.write(IOUtils.toByteArray(in));
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "copy " + uri, e);
            return null;
        } finally {
            close(in);
            // Both streams are closed in every case, and the helper ignores close errors.
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 应用的下载目录下的子目录，如 getDownloadDir("/pdf")；不会自动创建
     */
    public static File getDownloadDir(String dir) {
        File root = BGIApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (root == null) {
            // getExternalFilesDir returns null when external storage is unavailable, so a folder
            // of the same name under internal files is used; e.g. "/pdf" ends up as
            // .../Download/pdf.
            root = new File(BGIApp.getInstance().getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        return new File(root, dir);
    }
}
