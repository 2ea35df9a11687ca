// Stand-in for RongCloud IMKit/IMLib 2.x (not served; IM cloud): the conversation screen the kit opens; hosts a
// ConversationFragment for the conversation named by the intent's rong:// uri: the one the app's own layout
// "conversation" declares, else the kit's own.
package io.rong.imkit;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import io.rong.imkit.fragment.ConversationFragment;

public class ConversationActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() != null) setTitle(getIntent().getData().getQueryParameter("title"));
        // 应用自己的会话布局（res/layout/conversation.xml）可声明 ConversationFragment 的子类
        int layout = getResources().getIdentifier("conversation", "layout", getPackageName());
        if (layout != 0) {
            setContentView(layout);
            return;
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(android.view.View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), new ConversationFragment()).commit();
        }
    }
}
