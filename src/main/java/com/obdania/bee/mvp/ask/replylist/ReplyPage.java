/*
 * Holds one page of replies. Each reply reuses QuestionPage's UserBean for its author, so
 * questions and replies share one user model.
 */
package com.obdania.bee.mvp.ask.replylist;

import com.obdania.bee.mvp.ask.asklist.QuestionPage;

import java.util.List;

/**
 * 评论分页数据（HttpObserver 解析 data 字段）
 */
public class ReplyPage {

    /**
     * Stays null when the parsed data has no content field.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String content;
        private String createTime;
        private QuestionPage.ContentBean.UserBean user;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public QuestionPage.ContentBean.UserBean getUser() {
            return user;
        }
    }
}
