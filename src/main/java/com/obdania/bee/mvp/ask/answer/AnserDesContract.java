/*
 * Pairs the answer-detail view, which supplies reply input and shows the reply list, with a
 * presenter that loads replies and posts a reply, both keyed by an id.
 */
package com.obdania.bee.mvp.ask.answer;

import com.obdania.bee.mvp.BaseView;
import com.obdania.bee.mvp.ask.replylist.ReplyPage;

public interface AnserDesContract {
    interface View extends BaseView {
        void refreshRelyList(ReplyPage replyPage);

        String getReplyContent();

        void clearInpurt();

        void hideInput();
    }

    interface Presenter {
        void requestReplyList(String id);

        void reply(String id);
    }
}
