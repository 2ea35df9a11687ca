/*
 * Drives a MessageListContract.View. It fetches the first page of messages, fetches later pages on
 * demand, marks messages read on the server, and opens whatever screen a tapped message's custom
 * data names. The first successful fetch stores the page, whose total page count bounds later
 * fetches, and resets the page counter to PAGE_ONE. requestMoreMessageList advances that counter
 * before each request and steps it back on failure. Network calls go through ApiMethods, with
 * BasePostListener callbacks wrapped in HttpObserver.
 */
package com.obdania.bee.mvp.message.list;

import android.app.Activity;
import android.content.Intent;

import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;
import com.obdania.bee.mvp.common.webview.WebViewActivity;
import com.obdania.bee.mvp.message.MessagePage;
import com.obdania.bee.mvp.message.des.MessageDes;
import com.obdania.bee.mvp.message.des.MsgDescriptionActivity;
import com.google.gson.JsonObject;

import org.json.JSONObject;

public class MessageListPresenter implements MessageListContract.Presenter {
    MessageListContract.View mMessageListView;
    private int PAGE_ONE = 1;

    public MessageListPresenter(MessageListContract.View mMessageListView) {
        this.mMessageListView = mMessageListView;
    }

    MessagePage mMessagePage;
    private int mCurrentPage;

    @Override
    public void requestMessageList() {
        mMessageListView.loading();
        BasePostListener<MessagePage> listener = new BasePostListener<MessagePage>() {

            @Override
            protected void onNext(MessagePage message) {
                mMessagePage = message;
                // Reset only on success, so a failed refresh leaves the paging position unchanged.
                mCurrentPage = PAGE_ONE;
                mMessageListView.updateListView(message);
                mMessageListView.stopLoading();
            }

            @Override
            protected void onError() {
                mMessageListView.stopLoading();
            }
        };
        ApiMethods.getMessageList(new HttpObserver<>(listener), mCurrentPage);
    }

    @Override
    public void deleteMessage() {

    }

    @Override
    public void setMessageState(final String id) {
        BasePostListener<Object> listener = new BasePostListener<Object>() {

            @Override
            protected void onNext(Object message) {
                mMessageListView.setMessageRead(id);
            }

            @Override
            protected void onError() {
            }
        };
        // A failed read-mark is ignored; the view is told only on success.
        ApiMethods.setMessageReaded(new HttpObserver<Object>(listener), id);
    }

    @Override
    public void requestMoreMessageList() {
        // If no first page is stored, or the counter is already on the last page, nothing is
        // fetched. For example, with 3 total pages, a counter of 1 requests page 2, then page 3,
        // and the next call shows no more.
        if (mMessagePage == null || mCurrentPage == mMessagePage.getTotalPages()) {
            mMessageListView.showNoMore();
        } else {
            mCurrentPage++;
            mMessageListView.loading();
            BasePostListener<MessagePage> listener = new BasePostListener<MessagePage>() {
                @Override
                protected void onNext(MessagePage message) {
                    mMessageListView.moreDataView(message);
                    mMessageListView.stopLoading();
                }

                @Override
                protected void onError() {
                    // Undoes the increment made before the request, so the same page number is
                    // sent on the next attempt.
                    mCurrentPage--;
                    mMessageListView.stopLoading();
                }
            };
            ApiMethods.getMessageList(new HttpObserver<>(listener), mCurrentPage);
        }
    }


    @Override
    public void parseContentTask(Activity activity, JsonObject jsonObject, MessageDes message) {
        try {
            // The Gson object is re-parsed as org.json, whose optString returns an empty string
            // for a missing type, so unknown or absent types open nothing.
            String push_customStr = jsonObject.toString();
            JSONObject jsonObject1 = new JSONObject(push_customStr);
            String type = jsonObject1.optString("type");
            if (type.equals("1")) {
                String url = jsonObject1.optString("url");
                WebViewActivity.showWeb(activity, url);
            } else if (type.equals("2")) {
                JSONObject jsonObject2 = jsonObject1.optJSONObject("android");
                // A missing android object makes optJSONObject return null and this call throw; a
                // missing activity key makes getString throw; both cases land in the catch below.
                String act = jsonObject2.getString("activity");
                Intent intent = new Intent();
                // Starts an activity in this app's package by the class name given in the data.
                intent.setClassName(activity, act);
                activity.startActivity(intent);
            } else if (type.equals("3")) {
                Intent intent = new Intent(activity, MsgDescriptionActivity.class);
                intent.putExtra(MessageListActivity.MESSAGE, message);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
