/*
 * Fetches the first page of answers for the view's topic id and hands it to the view, with the
 * loading state shown around the request. There is no paging state, so every call asks for page 1.
 */
package com.obdania.bee.mvp.ask.questionlist;

import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;
import com.obdania.bee.mvp.ask.asklist.QuestionPage;

public class AnswerListPresenter implements AnswerListContract.Presenter {

    private static final int DEFAULT_PAGE = 1;
    AnswerListContract.View mAskListView;

    public AnswerListPresenter(AnswerListContract.View mAskListView) {
        this.mAskListView = mAskListView;
    }

    @Override
    public void requestAnswerList() {
        mAskListView.startLoading();
        // The topic id is read once when the call is made, so changing it later does not affect a
        // request already sent.
        String topicId = mAskListView.getTopicId();
        BasePostListener<QuestionPage> postListener = new BasePostListener<QuestionPage>() {
            @Override
            protected void onNext(QuestionPage questionPage) {
                // The page is shown before loading stops, so the spinner disappears only after the
                // rows are in place.
                mAskListView.freshAnswerListView(questionPage);
                mAskListView.stopLoading();
            }

            @Override
            protected void onError() {
                mAskListView.stopLoading();
            }
        };
        ApiMethods.requestAnswerList(new HttpObserver<>(postListener), topicId, DEFAULT_PAGE);
    }
}
