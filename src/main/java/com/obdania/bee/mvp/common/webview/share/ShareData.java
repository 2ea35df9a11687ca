/*
 * Holds a share request: an integer type and a payload bean with title, content, url and img
 * strings. Callers test the kind through the three is-methods, since type has no getter.
 */
package com.obdania.bee.mvp.common.webview.share;

/**
 * 网页 share(json) 传来的分享内容：type 1 图片，2 链接，3 截图
 */
public class ShareData {
    /**
     * Any type other than 1, 2 or 3, including the default 0 when type is never set, makes all
     * three is-methods return false.
     */
    private static final int TYPE_IMG = 1;
    private static final int TYPE_URL = 2;
    private static final int TYPE_SCREENSHOT = 3;

    private int type;
    private DataBean data;

    public void setType(int type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isShareUrl() {
        return type == TYPE_URL;
    }

    public boolean isShareIMG() {
        return type == TYPE_IMG;
    }

    public boolean isShareScreenshot() {
        return type == TYPE_SCREENSHOT;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String url;
        /**
         * img has no setter here, so only code that writes fields directly can fill it.
         */
        private String img;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg() {
            return img;
        }
    }
}
