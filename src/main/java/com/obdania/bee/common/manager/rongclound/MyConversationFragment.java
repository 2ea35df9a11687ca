/*
 * Subclasses RongIM's conversation fragment. onResolveAdapter returns the superclass adapter
 * unchanged, and the inner adapter only forwards its constructor.
 */
package com.obdania.bee.common.manager.rongclound;

import android.content.Context;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.adapter.MessageListAdapter;

public class MyConversationFragment extends ConversationFragment {
    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        return super.onResolveAdapter(context);
    }


    class MyMessageListAdapter extends MessageListAdapter {
        public MyMessageListAdapter(Context context) {
            super(context);
        }
    }
}
