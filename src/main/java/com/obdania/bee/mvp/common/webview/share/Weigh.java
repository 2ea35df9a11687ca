package com.obdania.bee.mvp.common.webview.share;

/**
 * 网页 weigh(json) 传来的称重请求，type 为体重秤连接类型
 */
public class Weigh {
    private int type;

    public int getType() {
        return type;
    }
}
