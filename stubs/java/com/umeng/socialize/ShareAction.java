// Stand-in for UMeng U-Share 6.x (not served; share/sign-in cloud): open() records the share in OPENED (what the
// share board would send) and reports it shared to the first platform offered.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShareAction {
    /** 每次 open() 的分享，按顺序（测试读取） */
    public static final List<ShareAction> OPENED = Collections.synchronizedList(new ArrayList<ShareAction>());

    private final Activity mActivity;
    private List<SHARE_MEDIA> mDisplayList = new ArrayList<>();
    private Object mMedia;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = Arrays.asList(list);
        return this;
    }

    public ShareAction withMedia(com.umeng.socialize.media.UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction withMedia(com.umeng.socialize.media.UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public Activity getActivity() { return mActivity; }

    public List<SHARE_MEDIA> getDisplayList() { return mDisplayList; }

    /** UMWeb 或 UMImage */
    public Object getMedia() { return mMedia; }

    public void open() {
        OPENED.add(this);
        SHARE_MEDIA platform = mDisplayList.isEmpty() ? SHARE_MEDIA.WEIXIN : mDisplayList.get(0);
        if (mListener == null) return;
        mListener.onStart(platform);
        if (mMedia == null) mListener.onError(platform, new IllegalArgumentException("nothing to share"));
        else mListener.onResult(platform);
    }
}
