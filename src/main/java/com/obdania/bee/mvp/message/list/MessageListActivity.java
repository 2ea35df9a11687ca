/*
 * Shows messages in an EmptyRecycleView that has an empty view, with paging and tap handling
 * driven through MessageListPresenter. initData asks the presenter for the first page, and
 * scrolling near the end asks for the next one. The presenter answers through updateListView,
 * which replaces the list, and moreDataView, which appends to it. The inner adapter reads the
 * activity's mMessageList field directly and keeps no copy of its own. Tapping a row marks it read
 * on the server and locally, redraws the list, and hands the message's custom push data to the
 * presenter, which decides which screen to open.
 */
package com.obdania.bee.mvp.message.list;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdania.bee.R;
import com.obdania.bee.common.util.ImageUtil;
import com.obdania.bee.common.view.EmptyRecycleView;
import com.obdania.bee.common.view.loadmore.RecyclerOnScrollListener;
import com.obdania.bee.mvp.BaseDataActivity;
import com.obdania.bee.mvp.message.MessagePage;
import com.obdania.bee.mvp.message.des.MessageDes;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseDataActivity implements MessageListContract.View {
    public static final String MESSAGE = "message";
    @BindView(R.id.recyclerView)
    EmptyRecycleView mRecyclerView;
    @BindView(R.id.id_empty_view)
    View mEmptyView;
    private MessageAdapter mAdapter;
    /**
     * Shared with the adapter: updateData swaps this reference for the page's list, and moreData
     * appends into whichever list it holds at that point.
     */
    List<MessagePage.ContentBean> mMessageList = new ArrayList<>();
    /**
     * Created when the fields are initialised, with this activity as its view, so it already
     * exists when initView and initData run.
     */
    MessageListContract.Presenter mMessageListPresenter = new MessageListPresenter(this);

    @Override
    protected void initView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter = new MessageAdapter());
        mRecyclerView.addOnScrollListener(new RecyclerOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore() {
                mMessageListPresenter.requestMoreMessageList();
            }
        });
    }

    @Override
    protected void initData() {
        mMessageListPresenter.requestMessageList();
    }


    class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.BaseViewHolder> {
        void updateData(List<MessagePage.ContentBean> mMessageList) {
            MessageListActivity.this.mMessageList = mMessageList;
            notifyDataSetChanged();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MessageListActivity.this).inflate(R.layout.message_list_item, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final BaseViewHolder holder, int position) {
            if (mMessageList != null) {
                final MessagePage.ContentBean message = mMessageList.get(position);
                // getIcon() must not be null here; an empty string selects the local icon_man
                // drawable instead of a Glide load.
                if (message.getIcon().isEmpty()) {
                    holder.imageView.setImageResource(R.drawable.icon_man);
                } else {
                    Glide.with((Activity) mContext).load(message.getIcon()).into(holder.imageView);
                }
                // Both branches set the visibility because holders are recycled; without the GONE
                // branch, a read row could keep the red dot of an earlier unread row.
                if (message.isUnRead()) {
                    holder.ivCircleRed.setVisibility(View.VISIBLE);
                } else {
                    holder.ivCircleRed.setVisibility(View.GONE);
                }
                ImageUtil.loadWithDefaultImg(mContext, holder.imageView, R.drawable.msg_icon_default, message.getIcon());
                holder.tvTitle.setText(message.getTitle());
                holder.tvContent.setText(message.getContent());
                holder.tvTime.setText(message.getCreateTime());
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id comes from the row's tag at click time, and the tag is set on
                        // every bind just after this listener, so a recycled holder reports the
                        // message it currently shows.
                        String msgId = (String) holder.rootView.getTag();
                        mMessageListPresenter.setMessageState(msgId);
                        // The row is marked read locally at once, so notifyDataSetChanged below
                        // hides its red dot without waiting for the server reply.
                        message.setStateReaded();
                        JsonObject push_custom = message.getPush_custom();
                        // The presenter gets the activity context, the raw push_custom object and
                        // a detail copy, and chooses what to open from the object's type.
                        mMessageListPresenter.parseContentTask(mContext, push_custom, buildSerMessage(message));
                        notifyDataSetChanged();
                    }
                });
                holder.rootView.setTag(message.getId());
            }
        }

        /**
         * Copies only the title, creation time and content into the MessageDes that the detail
         * screen shows for type 3 messages.
         */
        private MessageDes buildSerMessage(MessagePage.ContentBean message) {
            MessageDes messageDes = new MessageDes();
            messageDes.setTitle(message.getTitle());
            messageDes.setTime(message.getCreateTime());
            messageDes.setContent(message.getContent());
            return messageDes;
        }

        @Override
        public int getItemCount() {
            return mMessageList.size();
        }

        public void moreData(List<MessagePage.ContentBean> list) {
            mMessageList.addAll(list);
            notifyDataSetChanged();
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {
            public BaseViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @BindView(R.id.root)
            View rootView;
            @BindView(R.id.icon)
            ImageView imageView;
            @BindView(R.id.iv_circle_red)
            ImageView ivCircleRed;
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_content)
            TextView tvContent;
            @BindView(R.id.tv_time)
            TextView tvTime;
        }
    }

    @Override
    public void updateListView(MessagePage page) {
        mAdapter.updateData(page.getContent());
        // The empty view is attached only once a first page has been delivered.
        mRecyclerView.setEmptyView(mEmptyView);
    }

    @Override
    public void loading() {
        showLoading(R.string.loading);
    }

    @Override
    public void stopLoading() {
        hideLoading();
    }

    @Override
    public void showMessageTask() {

    }

    @Override
    public void moreDataView(MessagePage page) {
        mAdapter.moreData(page.getContent());
    }

    @Override
    public void showNoMore() {

    }

    @Override
    public void setMessageRead(String msgId) {

    }

    @Override
    public void startLoading() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_message;
    }
}
