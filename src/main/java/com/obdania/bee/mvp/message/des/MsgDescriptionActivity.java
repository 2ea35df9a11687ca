/*
 * Shows the title, time and content of a message passed in the launching intent, and closes at
 * once when none is given.
 */
package com.obdania.bee.mvp.message.des;

import android.widget.TextView;

import butterknife.BindView;

import com.obdania.bee.R;
import com.obdania.bee.mvp.BaseActivity;

public class MsgDescriptionActivity extends BaseActivity {
    @BindView(R.id.msg_des_title)
    TextView mMsgDesTitle;
    @BindView(R.id.msg_des_time)
    TextView mMsgDesTime;
    @BindView(R.id.msg_des_content)
    TextView mMsgDesContent;

    @Override
    protected void initView() {
        // The "message" key matches MessageListActivity.MESSAGE, which is the key
        // MessageListPresenter uses when it opens this screen.
        MessageDes message = getIntent().getParcelableExtra("message");
        if (message != null) {
            mMsgDesTitle.setText(message.getTitle());
            mMsgDesTime.setText(message.getTime());
            mMsgDesContent.setText(message.getContent());
        } else {
            finish();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_msg_des;
    }
}
