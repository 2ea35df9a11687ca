/*
 * Holds the server's answer to the activity-list request: a list of BGIActive entries, each with a
 * name, a target url, an image url and a state code. The adapter also creates bare BGIActive
 * objects as group headers, setting only state and viewType. The state helpers below map the code
 * to a group and to a header title.
 */
package com.obdania.bee.mvp.bgiactive;

import com.obdania.bee.framworks.http.NewBaseRespone;

import java.util.List;

public class BGIActiveRespone extends NewBaseRespone {

    /**
     * The list of activities; when it is null, the presenter leaves the screen's rows unchanged.
     */
    private List<BGIActive> data;

    public List<BGIActive> getData() {
        return data;
    }

    public void setData(List<BGIActive> data) {
        this.data = data;
    }

    public static class BGIActive {

        private String id;
        private String name;
        private String url;
        private String imageUrl;
        private String state;
        private boolean newTag;
        private String groupTag;
        private String subhead;
        private Object iconUrl;
        /**
         * Row kind for the list adapter: 0, the int default, marks an activity row and 1 a group
         * header.
         */
        private int viewType;

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public boolean isNewTag() {
            return newTag;
        }

        public void setNewTag(boolean newTag) {
            this.newTag = newTag;
        }

        public String getGroupTag() {
            return groupTag;
        }

        public void setGroupTag(String groupTag) {
            this.groupTag = groupTag;
        }

        public String getSubhead() {
            return subhead;
        }

        public void setSubhead(String subhead) {
            this.subhead = subhead;
        }

        public Object getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(Object iconUrl) {
            this.iconUrl = iconUrl;
        }

        /**
         * 活动状态：已结束：1，进行中：2，报名中：3
         *
         * @return 进行中 返回true
         */
        public boolean isIng() {
            // Codes are compared as strings, and state must be set because equals is called on it.
            return state.equals("2");
        }


        /**
         * @return 已结束：1
         */
        public boolean isEnded() {
            return state.equals("1");
        }


        /**
         * @return 报名中：3
         */
        public boolean isJoining() {
            return state.equals("3");
        }

        /**
         * 获取 ui显示的标题
         */
        public String getGroupTitle() {
            // Example: a header built with state 1 returns the ended title, and any code outside 1
            // to 3 falls through to an empty title.
            switch (state) {
                case "1":
                    return "已结束";
                case "2":
                    return "正在进行";
                case "3":
                    return "报名中";
            }
            return "";
        }
    }
}
