// Stand-in for UMeng U-Share 6.x (not served; share/sign-in cloud): an image to share: a url, a resource or a file.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    private final String mUrl;
    private final int mResId;
    private final File mFile;

    public UMImage(Context context, String url) {
        this(url, 0, null);
    }

    public UMImage(Context context, int resId) {
        this(null, resId, null);
    }

    public UMImage(Context context, File file) {
        this(null, 0, file);
    }

    private UMImage(String url, int resId, File file) {
        mUrl = url;
        mResId = resId;
        mFile = file;
    }

    public String getUrl() { return mUrl; }

    public int getResId() { return mResId; }

    public File getFile() { return mFile; }
}
