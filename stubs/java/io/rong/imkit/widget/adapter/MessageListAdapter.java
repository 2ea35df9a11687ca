// Stand-in for RongCloud IMKit/IMLib 2.x (not served; IM cloud): a list adapter showing each message as a line of text.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MessageListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Message> mMessages = new ArrayList<>();

    public MessageListAdapter(Context context) {
        mContext = context;
    }

    public void setMessages(List<Message> messages) {
        mMessages.clear();
        mMessages.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() { return mMessages.size(); }

    @Override
    public Object getItem(int position) { return mMessages.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    /**
     * Each row is a plain TextView reading "sender: content"; the library's MessageListAdapter
     * draws each message through its message item providers.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        Message message = mMessages.get(position);
        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        tv.setText((sender != null ? sender.getName() : message.getSenderUserId()) + ": " + message.getContent());
        int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
