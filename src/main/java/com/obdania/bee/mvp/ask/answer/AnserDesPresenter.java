/*
 * Drives the answer-detail screen. requestReplyList shows loading, fetches a reply page and hands
 * it to the view. reply validates the view's input, posts it, and on success reloads the list and
 * clears the input. Both requests go through ApiMethods wrapped in HttpObserver, which calls back
 * the listener's onNext or onError.
 */
package com.obdania.bee.mvp.ask.answer;

import com.obdania.bee.common.interfaces.CheckCallback;
import com.obdania.bee.common.util.CheckUtil;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;
import com.obdania.bee.mvp.ask.replylist.ReplyPage;

public class AnserDesPresenter implements AnserDesContract.Presenter {
    AnserDesContract.View mView;
    /**
     * Page index sent with every list request, so this presenter always requests page 0.
     */
    private static final int DEFAULT_PAGE = 0;

    public AnserDesPresenter(AnserDesContract.View view) {
        mView = view;
    }


    @Override
    public void requestReplyList(String id) {
        mView.startLoading();
        BasePostListener<ReplyPage> replyPageListener = new BasePostListener<ReplyPage>() {
            @Override
            protected void onNext(ReplyPage replyPage) {
                // stopLoading is called on both outcomes, so loading ends whether the request
                // succeeds or fails.
                mView.stopLoading();
                mView.refreshRelyList(replyPage);
            }

            @Override
            protected void onError() {
                mView.stopLoading();
            }
        };

        ApiMethods.replyList(new HttpObserver<>(replyPageListener), id, DEFAULT_PAGE);
    }

    @Override
    public void reply(final String id) {
        final String content = mView.getReplyContent();
        // Content is read once before validation, so the posted text is what the input held at
        // that moment; if validation fails, a toast with the returned code is shown and nothing is
        // posted.
        CheckUtil.checkReplyInput(content, new CheckCallback() {
            @Override
            public void onSuccess() {
                BasePostListener<String> replyPageListener = new BasePostListener<String>() {
                    @Override
                    protected void onNext(String stringListBaseJson) {
                        // Reloading shows the loading state again and brings in the new reply; a
                        // failed post does nothing and leaves the input unchanged.
                        requestReplyList(id);
                        mView.clearInpurt();
                    }

                    @Override
                    protected void onError() {
                    }
                };
                ApiMethods.reply(new HttpObserver<>(replyPageListener), id, content);
            }

            @Override
            public void onError(int errorCode) {
                ToastUtil.show(errorCode);
            }
        });


    }
}
