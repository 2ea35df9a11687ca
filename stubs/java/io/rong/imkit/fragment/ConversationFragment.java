// Stand-in for RongCloud IMKit/IMLib 2.x (not served; IM cloud): a support Fragment listing the messages of the
// conversation named by its activity's rong:// uri; the conversation counts as read while shown.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation.ConversationType;

/**
 * Unlike IMKit's fragment, shows only a ListView of messages with no input bar or extension panel,
 * and marks the conversation read through RongIM.setOpenConversation while resumed.
 */
public class ConversationFragment extends Fragment {
    private MessageListAdapter mAdapter;
    private ConversationType mType;
    private String mTargetId;

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    public ConversationType getConversationType() { return mType; }

    public String getTargetId() { return mTargetId; }

    public MessageListAdapter getMessageAdapter() { return mAdapter; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity() == null ? null : getActivity().getIntent().getData();
        if (uri != null && uri.getLastPathSegment() != null) {
            mType = ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
            mTargetId = uri.getQueryParameter("targetId");
        }
        ListView listView = new ListView(inflater.getContext());
        mAdapter = onResolveAdapter(inflater.getContext());
        listView.setAdapter(mAdapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mType == null) return;
        RongIM.getInstance().setOpenConversation(mType, mTargetId, mAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIM.getInstance().setOpenConversation(null, null, null);
    }
}
