/*
 * Shows the home message bar: an icon and a marquee that rotates through message rows, where any
 * tap opens the message list screen. initView calls initData, which asks HomeMessagePresenter for
 * data; showCustomMessage then loads the icon, builds a fresh ComplexViewMF from the messages and
 * hands it to the marquee. Flipping runs only when there are at least two messages, and it is
 * started or stopped from onStart, onStop and OnHomePageSelected events. While resumed, the
 * fragment is on the default EventBus, where a FreshEvent triggers a reload.
 */
package com.obdania.bee.mvp.main.home.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdania.bee.R;
import com.obdania.bee.common.util.ImageUtil;
import com.obdania.bee.mvp.common.BaseFragment;
import com.obdania.bee.mvp.main.home.event.FreshEvent;
import com.obdania.bee.mvp.main.home.event.OnHomePageSelected;
import com.obdania.bee.mvp.main.home.model.HomeMessageRespone;
import com.obdania.bee.mvp.message.list.MessageListActivity;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.gongwen.marqueen.util.OnItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页消息栏fragment
 */

public class HomeMessageFragment extends BaseFragment implements HomeMessageContract.View {

    HomeMessageContract.Presenter mPresenter = new HomeMessagePresenter(this);
    ComplexViewMF mComplexViewMF;
    @BindView(R.id.iv_message_icon)
    ImageView mIvMessageIcon;
    @BindView(R.id.marqueeView)
    MarqueeView mMarqueeView;
    /**
     * Holds the last message list shown. It is null until the first response and is checked before
     * flipping starts.
     */
    private List<HomeMessageRespone.DataBean.MessageBean.Message> mMessages;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_message;
    }

    @Override
    protected void initView() {
        initData();
    }

    @Override
    protected void initData() {
        mPresenter.initMessageData();
    }

    @Override
    public void showCustomMessage(HomeMessageRespone homeMessageRespone) {
        String iconUrl = homeMessageRespone.getData().getIconUrl();
        ImageUtil.loadWithDefaultImg(HomeMessageFragment.this.getContext(), mIvMessageIcon, R.drawable.ic_home_message_default, iconUrl);
        // A new factory is made for each response, so a reload hands the marquee a factory holding
        // only the new messages.
        mComplexViewMF = new ComplexViewMF(getContext());
        mMessages = homeMessageRespone.getData().getMessage().getMessageList();
        mComplexViewMF.setData(homeMessageRespone.getData().getMessage().getMessageList());
        mMarqueeView.setMarqueeFactory(mComplexViewMF);
        mMarqueeView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, Object o, int position) {
                startActivity(new Intent(getContext(), MessageListActivity.class));
            }
        });
        // With a single message there is nothing to rotate, so flipping starts only for two or
        // more: a list of 3 starts it, while a list of 1, an empty list or null does not.
        if (mMessages != null && mMessages.size() > 1) {
            mMarqueeView.startFlipping();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopped here and restarted in onStart when the stored messages allow it.
        mMarqueeView.stopFlipping();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mMessages != null && mMessages.size() > 1) {
            mMarqueeView.startFlipping();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.view_message)
    public void onViewClicked() {
        startActivity(new Intent(getContext(), MessageListActivity.class));
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread.
     */
    @Subscribe
    public void onFreshData(FreshEvent freshEvent) {
        mPresenter.initMessageData();
    }

    @Subscribe
    public void OnHomePageSelected(OnHomePageSelected isSelected) {

        if (isSelected.isSelected) {
            if (mMessages != null && mMessages.size() > 1) {

                // new Handler() uses the current thread's Looper, so the delayed start runs on the
                // thread that delivered the event.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Checked because unbinding may have cleared the view before the 2000 ms
                        // delay ends.
                        if (mMarqueeView != null) {
                            mMarqueeView.startFlipping();
                        }

                    }
                }, 2000);


            }

        } else {
            mMarqueeView.stopFlipping();
        }

    }

    /**
     * Builds one marquee row per message by inflating item_home_message and filling in title,
     * content and time.
     */
    class ComplexViewMF extends MarqueeFactory<RelativeLayout, HomeMessageRespone.DataBean.MessageBean.Message> {
        private LayoutInflater inflater;

        public ComplexViewMF(Context mContext) {
            super(mContext);
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public RelativeLayout generateMarqueeItemView(HomeMessageRespone.DataBean.MessageBean.Message data) {
            RelativeLayout mView = (RelativeLayout) inflater.inflate(R.layout.item_home_message, null);
            TextView mTitle = mView.findViewById(R.id.tv_title);
            mTitle.setText(data.getTitle());
            TextView mAmount = mView.findViewById(R.id.tv_content);
            mAmount.setText(data.getContent());
            TextView mTime = mView.findViewById(R.id.tv_time);
            mTime.setText(data.getCreateTime());
            // A null state or "0", in any letter case, shows the read-status icon; any other state
            // hides it with INVISIBLE, which keeps its space in the row.
            if (data.getState() == null || data.getState().equalsIgnoreCase("0")) {
                mView.findViewById(R.id.iv_read_status).setVisibility(View.VISIBLE);
            } else {
                mView.findViewById(R.id.iv_read_status).setVisibility(View.INVISIBLE);
            }
            return mView;
        }
    }
}
