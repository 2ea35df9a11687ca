// Stand-in for UMeng U-Share 6.x (not served; share/sign-in cloud): a web page to share.
package com.umeng.socialize.media;

public class UMWeb {
    private final String mUrl;
    private String mTitle;
    private UMImage mThumb;
    private String mDescription;

    public UMWeb(String url) {
        mUrl = url;
    }

    public String toUrl() { return mUrl; }

    public void setTitle(String title) { mTitle = title; }

    public String getTitle() { return mTitle; }

    public void setThumb(UMImage thumb) { mThumb = thumb; }

    public UMImage getThumbImage() { return mThumb; }

    public void setDescription(String description) { mDescription = description; }

    public String getDescription() { return mDescription; }
}
