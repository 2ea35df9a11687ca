/*
 * Contract for the reply screen: the view supplies the answer id and typed text and shows a page
 * of replies, and the presenter loads replies and posts new ones.
 */
package com.obdania.bee.mvp.ask.replylist;

import com.obdania.bee.mvp.BaseView;

public interface ReplyListContract {

    interface View extends BaseView {
        String getReplyContent();

        void refreshRelyList(ReplyPage page);

        String getAnswerId();

        void hideInput();
    }

    interface Presenter {
        void requestReplyList();

        void reply();
    }

}
