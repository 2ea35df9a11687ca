/*
 * Contract for the answer list: the view supplies the topic id and shows the fetched page, and the
 * presenter requests it.
 */
package com.obdania.bee.mvp.ask.questionlist;

import com.obdania.bee.mvp.BaseView;
import com.obdania.bee.mvp.ask.asklist.QuestionPage;

public interface AnswerListContract {

    interface View extends BaseView {
        String getTopicId();

        void freshAnswerListView(QuestionPage page);
    }

    interface Presenter {
        void requestAnswerList();
    }

}
