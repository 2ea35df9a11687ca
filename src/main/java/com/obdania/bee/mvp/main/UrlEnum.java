/*
 * Each constant pairs a relative H5 page path with a display title; getUrl puts the H5 host in
 * front of the path.
 */
package com.obdania.bee.mvp.main;

import com.obdania.bee.framworks.http.ApiClient;

/**
 * 主界面各 H5 页面，地址在 H5 主机（ApiClient.getH5Service()）下，每次取时拼接
 */
public enum UrlEnum {
    HOME_URL("index/home.html", "首页"),
    ORDER_URL("order/index.html", "订单"),
    MY_ORDER_URL("order/myOrder.html", "我的订单"),
    HEALTH_URL("record/healthRecord.html", "健康档案"),
    REPORT_URL("report/index.html", "报告");

    private String path;
    private String title;

    UrlEnum(String path, String title) {
        this.path = path;
        this.title = title;
    }

    public String getUrl() {
        // The host is read on every call, so a change to it applies to the next getUrl. It must
        // end with a slash, because the paths have no leading one.
        return ApiClient.getH5Service() + path;
    }

    public String getTitle() {
        return title;
    }
}
