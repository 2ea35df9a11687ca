/*
 * Models the home message ticker response: data holds an icon url and a MessageBean, which wraps
 * the list of Message entries. Reading the messages takes getData().getMessage().getMessageList(),
 * and each step returns null until its field is assigned.
 */
package com.obdania.bee.mvp.main.home.model;

import com.obdania.bee.framworks.http.NewBaseRespone;

import java.util.List;

/**
 * 首页消息滚动条：data.iconUrl 图标，data.message.messageList 消息列表
 */
public class HomeMessageRespone extends NewBaseRespone {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String iconUrl;
        private MessageBean message;

        public String getIconUrl() {
            return iconUrl;
        }

        public MessageBean getMessage() {
            return message;
        }

        public static class MessageBean {
            private List<Message> messageList;

            public List<Message> getMessageList() {
                return messageList;
            }

            /**
             * Unlike MessagePage.ContentBean, this class has no isUnRead helper, so readers
             * compare the raw state string themselves.
             */
            public static class Message {
                private String title;
                private String content;
                private String createTime;
                /**
                 * "0" 未读
                 */
                private String state;

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getState() {
                    return state;
                }
            }
        }
    }
}
