package com.tortavia.clingsdk.network.download;

/**
 * 文件下载回调。下载失败时 onSucceeded 收到 null。
 */
public interface AlmanacDownloadCallback {
    void onProgress(long percent);

    void onSucceeded(byte[] data);
}
