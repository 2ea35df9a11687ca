/*
 * Lists private chat conversations and opens the chat for the tapped row. Each resume refetches
 * the list and refills mConversations and the adapter in the same order, showing target ids. It
 * then asks IMManager for each user's info and swaps the id for the name when it arrives. mNames
 * backs the adapter, so setting an entry and calling notifyDataSetChanged updates the visible row.
 */
package com.obdania.bee.mvp.consult;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obdania.bee.R;
import com.obdania.bee.common.manager.rongclound.IMManager;
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * 医生的咨询列表：融云单聊会话（患者），点击进入会话
 */
public class DoctorConsultActivity extends BaseActivity {
    /**
     * Kept in the same order as mNames, so a row's position selects its conversation.
     */
    private List<Conversation> mConversations = new ArrayList<>();
    /**
     * The adapter is built on this list, so its add and clear calls change this list too.
     */
    private List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_consult_list;
    }

    @Override
    protected void initView() {
        ((CustomTitleView) findViewById(R.id.title_view)).setTitle(getString(R.string.consult_patient_title));
        ListView listView = findViewById(R.id.consult_list);
        listView.setEmptyView(findViewById(R.id.consult_empty));
        listView.setAdapter(mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The displayed text, either a name or still the id, is used as the chat title.
                RongIM.getInstance().startPrivateChat(mContext, mConversations.get(position).getTargetId(), mAdapter.getItem(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // Both lists are cleared before refilling, which keeps them aligned across
                // repeated resumes.
                mConversations.clear();
                mAdapter.clear();
                for (final Conversation conversation : conversations) {
                    mConversations.add(conversation);
                    mAdapter.add(conversation.getTargetId());
                    // 患者的名字（缓存或服务器）到了就替换账号 id
                    IMManager.getInstance().findUserInfo(conversation.getTargetId(), new IMManager.GetUserInfoCallback() {
                        @Override
                        public void success(UserInfo userInfo) {
                            // The position is looked up when the info arrives rather than captured
                            // earlier, since a later resume may have rebuilt the lists. When
                            // indexOf finds no match it returns -1, and the update is skipped.
                            int position = mConversations.indexOf(conversation);
                            if (userInfo != null && position >= 0) {
                                mNames.set(position, userInfo.getName());
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }

            // A fetch error leaves the previous list as it was.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE);
    }
}
