/*
 * Loads a paged list of questions over HTTP and feeds it to the ask-list view. It can do a full
 * refresh, append the next page, run a server-side keyword search, or filter the rows already
 * shown. mCurrentPage and the last full page, mQuestionPage, decide whether another page exists.
 * Each request shows the loading state first, and both of its callbacks hide it again.
 */
package com.obdania.bee.mvp.ask.asklist;

import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;

import java.util.ArrayList;
import java.util.List;

public class AskListPresenter implements AskListContract.Presenter {

    private static final int DEFAULT_PAGE = 1;
    AskListContract.View mAskListView;
    /**
     * The last page received from a refresh or a search. Its total page count bounds paging, and
     * it stays null until the first success.
     */
    QuestionPage mQuestionPage;
    int mCurrentPage = DEFAULT_PAGE;

    public AskListPresenter(AskListContract.View mAskListView) {
        this.mAskListView = mAskListView;
    }

    @Override
    public void requestAskList() {
        mAskListView.startLoading();
        // The page is reset before the request, so paging starts again from page 1.
        mCurrentPage = DEFAULT_PAGE;
        BasePostListener<QuestionPage> postListener = new BasePostListener<QuestionPage>() {
            @Override
            protected void onNext(QuestionPage questionPage) {
                mQuestionPage = questionPage;
                mAskListView.freshAskListView(questionPage);
                mAskListView.stopLoading();
            }

            @Override
            protected void onError() {
                mAskListView.stopLoading();
            }
        };
        ApiMethods.requestAskList(new HttpObserver<>(postListener), mCurrentPage);
    }

    @Override
    public void loadMoreData() {
        if (!hasMore()) return;
        // The page moves forward before the request, and onError steps it back, so a retry asks
        // for the same page. Example: at page 2 of 5, a failed load goes to 3 and then back to 2.
        mCurrentPage++;
        mAskListView.startLoading();
        BasePostListener<QuestionPage> postListener = new BasePostListener<QuestionPage>() {
            @Override
            protected void onNext(QuestionPage questionPage) {
                mAskListView.loadMoreDataView(questionPage);
                mAskListView.stopLoading();
            }

            @Override
            protected void onError() {
                mCurrentPage--;
                mAskListView.stopLoading();
            }
        };
        ApiMethods.requestAskList(new HttpObserver<>(postListener), mCurrentPage);
    }

    @Override
    public void filterSearch(String keyword) {
        List<QuestionPage.ContentBean> data = mAskListView.getData();
        List<QuestionPage.ContentBean> lists = new ArrayList<>();
        for (QuestionPage.ContentBean bean : data) {
            // This is a case-sensitive substring match on title or content, and an empty keyword
            // matches every row.
            if (bean.getTitle().contains(keyword) || bean.getContent().contains(keyword)) {
                lists.add(bean);
            }
        }
        mAskListView.filterSearchView(lists);
    }

    @Override
    public void searchList(String keyword) {
        mAskListView.startLoading();
        mCurrentPage = DEFAULT_PAGE;
        BasePostListener<QuestionPage> postListener = new BasePostListener<QuestionPage>() {
            @Override
            protected void onNext(QuestionPage questionPage) {
                // The search result also replaces mQuestionPage, so hasMore afterwards uses the
                // search result's page count.
                mQuestionPage = questionPage;
                mAskListView.filterSearchView(questionPage.getContent());
                mAskListView.stopLoading();
            }

            @Override
            protected void onError() {
                mAskListView.stopLoading();
            }
        };
        ApiMethods.searchAskList(new HttpObserver<>(postListener), keyword, mCurrentPage);
    }

    public boolean hasMore() {
        // True only while the known total is larger than the current page: with 3 pages in total,
        // page 2 gives true and page 3 gives false. Before any page has arrived it gives false.
        return mQuestionPage != null && mQuestionPage.getTotalPages() > mCurrentPage;
    }
}
