/*
 * Pairs the ask-list screen's view with its presenter. The presenter fetches, pages and filters
 * question pages, then pushes each result back through the view methods.
 */
package com.obdania.bee.mvp.ask.asklist;

import com.obdania.bee.mvp.BaseView;

import java.util.List;

public interface AskListContract {

    interface View extends BaseView {
        void freshAskListView(QuestionPage page);

        void loadMoreDataView(QuestionPage page);

        void filterSearchView(List<QuestionPage.ContentBean> lists);

        /**
         * Returns the rows currently shown, which filterSearch scans locally without a request.
         */
        List<QuestionPage.ContentBean> getData();

        void toAsk();
    }

    interface Presenter {
        void requestAskList();

        void loadMoreData();

        void filterSearch(String keyword);

        void searchList(String keyword);
    }
}
