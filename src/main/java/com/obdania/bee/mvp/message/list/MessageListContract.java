/*
 * Pairs the message list screen with its presenter. The presenter calls loading and stopLoading
 * around each fetch, updateListView for the first page, moreDataView for later pages, and
 * showNoMore when no pages remain.
 */
package com.obdania.bee.mvp.message.list;

import android.app.Activity;

import com.obdania.bee.mvp.BaseView;
import com.obdania.bee.mvp.message.MessagePage;
import com.obdania.bee.mvp.message.des.MessageDes;
import com.google.gson.JsonObject;

public interface MessageListContract {
    interface View extends BaseView {
        void updateListView(MessagePage page);

        void loading();

        @Override
        void stopLoading();

        void showMessageTask();

        void moreDataView(MessagePage page);

        void showNoMore();

        /**
         * Called after the server accepts a read-mark for msgId.
         */
        void setMessageRead(String msgId);
    }

    interface Presenter {
        void requestMessageList();

        void deleteMessage();

        void requestMoreMessageList();

        void setMessageState(String id);

        void parseContentTask(Activity activity, JsonObject push_custom, MessageDes buzhidao);
    }
}
