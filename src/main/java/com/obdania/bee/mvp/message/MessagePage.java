/*
 * Models one page of messages: content is the list of ContentBean entries and totalPages the page
 * count. Each entry keeps its read state as a string, read through isUnRead and changed only by
 * setStateReaded. push_custom stays a raw JsonObject for the caller to interpret.
 */
package com.obdania.bee.mvp.message;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * 消息分页数据（HttpObserver 解析 data 字段）
 */
public class MessagePage {

    private List<ContentBean> content;
    private int totalPages;

    public List<ContentBean> getContent() {
        return content;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public static class ContentBean {
        private String id;
        private String icon;
        private String title;
        private String content;
        private String createTime;
        /**
         * "0" 未读，"1" 已读
         */
        private String state;
        /**
         * 点击后的跳转内容，格式同推送的 custom（type/url/android.activity）
         */
        private JsonObject push_custom;

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isUnRead() {
            // A missing state counts as unread, as does "0". Any other string, such as "1", counts
            // as read.
            return state == null || state.equals("0");
        }

        public void setStateReaded() {
            // Changes only this object, and afterwards isUnRead returns false.
            state = "1";
        }

        public JsonObject getPush_custom() {
            return push_custom;
        }
    }
}
