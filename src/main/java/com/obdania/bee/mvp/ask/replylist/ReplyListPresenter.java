/*
 * Loads the replies for the view's answer and posts new replies to it. reply reads the answer id
 * and text, and CheckUtil validates the text before it is sent. On success, reply reloads the
 * whole list. That reload's success path also clears the input and hides the keyboard.
 */
package com.obdania.bee.mvp.ask.replylist;

import com.obdania.bee.common.interfaces.CheckCallback;
import com.obdania.bee.common.util.CheckUtil;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;

public class ReplyListPresenter implements ReplyListContract.Presenter {

    /**
     * Reply pages start at 0 here, whereas the ask and answer presenters start at 1.
     */
    private static final int DEFAULT_PAGE = 0;
    ReplyListContract.View mView;


    public ReplyListPresenter(ReplyListContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void requestReplyList() {
        mView.startLoading();
        String answerId = mView.getAnswerId();
        BasePostListener<ReplyPage> postListener = new BasePostListener<ReplyPage>() {
            @Override
            protected void onNext(ReplyPage page) {
                // This success path runs after the first load too, so it also clears any text
                // already typed.
                mView.stopLoading();
                mView.refreshRelyList(page);
                mView.hideInput();
            }

            @Override
            protected void onError() {
                mView.stopLoading();
            }
        };
        ApiMethods.replyList(new HttpObserver<>(postListener), answerId, DEFAULT_PAGE);
    }

    @Override
    public void reply() {
        // Both values are read before validation and captured by the callbacks, so later edits do
        // not change what is sent.
        final String id = mView.getAnswerId();
        final String content = mView.getReplyContent();
        CheckUtil.checkReplyInput(content, new CheckCallback() {
            @Override
            public void onSuccess() {
                BasePostListener<String> baseListener = new BasePostListener<String>() {
                    @Override
                    protected void onNext(String s) {
                        // After a reply is posted the whole list is reloaded from page 0 rather
                        // than the new reply being added locally.
                        requestReplyList();
                    }

                    @Override
                    protected void onError() {

                    }
                };
                ApiMethods.reply(new HttpObserver<>(baseListener), id, content);
            }

            @Override
            public void onError(int code) {
                // A failed validation shows a toast chosen by the returned code, and no request is
                // made.
                ToastUtil.show(code);
            }
        });
    }

}
