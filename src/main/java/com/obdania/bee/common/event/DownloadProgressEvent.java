/*
 * Immutable event holding a download's URL, its percentage and whether the file has finished
 * writing; the two-argument constructor always sets writeDown to false.
 */
package com.obdania.bee.common.event;

/**
 * 下载进度（0-100）；writeDown 表示文件已写完
 */
public class DownloadProgressEvent {
    private final String url;
    private final int progress;
    private final boolean writeDown;

    public DownloadProgressEvent(String url, int progress) {
        this(url, progress, false);
    }

    public DownloadProgressEvent(String url, int progress, boolean writeDown) {
        this.url = url;
        this.progress = progress;
        this.writeDown = writeDown;
    }

    public String getUrl() {
        return url;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isWriteDown() {
        return writeDown;
    }
}
