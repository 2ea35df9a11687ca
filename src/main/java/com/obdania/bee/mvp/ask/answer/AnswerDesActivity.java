/*
 * Shows one answer to a question: the question title, the answer's text, author, time and a
 * three-column image grid, then a refreshable list of replies with an input box for posting a new
 * one. initView reads both items from the launching intent and fills the header, then
 * initReplyList wires the input watcher, reply list and pull-to-refresh. initData asks the
 * presenter for replies using the answer set in initView, so it needs initView to have run first.
 * The presenter, created with this activity as its view, reaches back through the contract
 * methods: refreshRelyList replaces the mRelyList that ReplyAdapter reads, and the loading methods
 * drive the refresh spinner.
 */
package com.obdania.bee.mvp.ask.answer;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdania.bee.R;
import com.obdania.bee.common.util.ImageUtil;
import com.obdania.bee.common.view.GridSpacingItemDecoration;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.ask.asklist.QuestionPage;
import com.obdania.bee.mvp.ask.replylist.ReplyPage;
import com.bumptech.glide.Glide;

import io.rong.imkit.utilities.RongUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswerDesActivity extends BaseActivity implements AnserDesContract.View {
    /**
     * Column count of the image grid and the unit for the height steps in getGridViewHeight.
     */
    private static final int ONE_LINE_SHOW_NUMBER = 3;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.realname)
    TextView mRealname;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.item_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.reply_list)
    RecyclerView mReplyRecyclerView;
    @BindView(R.id.iv_service_head)
    ImageView ivServiceHead;
    @BindView(R.id.swipe_fresh_layout)
    SwipeRefreshLayout mSwipeFreshLayout;
    @BindView(R.id.tv_reply)
    TextView mTvReply;
    @BindView(R.id.edit_publish)
    EditText mEditText;
    @BindView(R.id.btn_commit)
    TextView mTvPublish;
    private GridLayoutManager mLayoutManager;
    private TopicImageAdapter mAdapter;
    /**
     * Built with this activity as its view, so contract callbacks land on the methods below.
     */
    AnserDesContract.Presenter mPresenter = new AnserDesPresenter(this);
    /**
     * Backing list for ReplyAdapter; this class only clears and refills it, so the adapter always
     * reads the same instance.
     */
    List<ReplyPage.ContentBean> mRelyList = new ArrayList<>();
    ReplyAdapter mReplyAdapter;
    /**
     * The answer being shown; its id keys every reply request and its author's hid marks author
     * replies.
     */
    private QuestionPage.ContentBean mContentBean;
    /**
     * The question the answer belongs to; only its title is used.
     */
    private QuestionPage.ContentBean mTopicContentBean;

    @Override
    protected void initView() {
        // Both extras must be present: a missing one fails with a null dereference on the lines
        // below.
        mContentBean = getIntent().getParcelableExtra("content");
        mTopicContentBean = getIntent().getParcelableExtra("topic_content");
        mTvTitle.setText(mTopicContentBean.getTitle());
        mTvContent.setText(mContentBean.getContent());
        mRealname.setText(mContentBean.getUser().getNickName());
        // Service accounts get a fixed service avatar and a distinct name color instead of the
        // loaded user icon.
        if (mContentBean.getUser().isService()) {
            ivServiceHead.setVisibility(View.VISIBLE);
            mIvHead.setVisibility(View.GONE);
            mRealname.setTextColor(AnswerDesActivity.this.getResources().getColor(R.color.service_name));
        } else {
            ivServiceHead.setVisibility(View.GONE);
            mIvHead.setVisibility(View.VISIBLE);
            ImageUtil.loadCircleUserImageWithStroke(mContext, mIvHead, mContentBean.getUser().getIcon());
            mRealname.setTextColor(AnswerDesActivity.this.getResources().getColor(R.color.black));
        }
        // The initial count comes from the answer itself; refreshRelyList may overwrite it once
        // replies load.
        mTvReply.setText("评论数：(" + mContentBean.getReplyCount() + ")");
        mTime.setText(mContentBean.getCreateTime());
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Height is fixed from the image count before layout, e.g. 5 images give two rows; see
        // getGridViewHeight.
        mRecyclerView.getLayoutParams().height = getGridViewHeight(mContentBean.getImages().size());
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.gridvids_padding_middle), true));
        mRecyclerView.setAdapter(mAdapter = new TopicImageAdapter(mContentBean.getImages()));
        // An empty image list still gets an adapter, but the grid is hidden so it takes no space.
        if (mContentBean.getImages().size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
        }
        initReplyList();
    }

    private void initReplyList() {
        // Each text change enables and highlights the publish button when the input is non-empty,
        // and disables and greys it when empty.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mTvPublish.setTextColor(AnswerDesActivity.this.getResources().getColor(R.color.txt_btn_visible));
                    mTvPublish.setClickable(true);
                } else {
                    mTvPublish.setTextColor(AnswerDesActivity.this.getResources().getColor(R.color.txt_btn_defalt));
                    mTvPublish.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Auto-measure lets the reply list take the height of its content.
        layoutManager.setAutoMeasureEnabled(true);
        mReplyRecyclerView.setLayoutManager(layoutManager);
        mReplyRecyclerView.setAdapter(mReplyAdapter = new ReplyAdapter());
        mSwipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the request empties the list at once, so old
                // replies are not shown while reloading.
                mRelyList.clear();
                mReplyAdapter.notifyDataSetChanged();
                mPresenter.requestReplyList(mContentBean.getId());
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.requestReplyList(mContentBean.getId());
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_answer_des;
    }

    class TopicImageAdapter extends RecyclerView.Adapter<TopicImageAdapter.BaseViewHolder> {
        List<String> images;

        public TopicImageAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public AnswerDesActivity.TopicImageAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ask_answer_list_image_item, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AnswerDesActivity.TopicImageAdapter.BaseViewHolder holder, int position) {
            // Each cell is one column wide and as tall as it is wide, e.g. a list 1080 px wide
            // gives 360 px square cells.
            final int itemWidth = (mRecyclerView.getWidth() / mLayoutManager.getSpanCount());
            holder.rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth));
            // The tag stores the bound position on the cell's root view.
            holder.rootView.setTag(position);
            Glide.with(((Activity) mContext)).load(images.get(position)).into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.imageView)
            ImageView imageView;
            @BindView(R.id.root)
            View rootView;

            public BaseViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Returns one, two or three rows of screenWidth / 3 pixels; the division runs before the
     * multiply, so with a screen width of 1080, 1 to 3 photos give 360, 4 to 6 give 720, and any
     * count above six gets 1080.
     */
    private int getGridViewHeight(int photoNum) {
        int height;
        if (photoNum <= ONE_LINE_SHOW_NUMBER) {
            height = RongUtils.screenWidth / ONE_LINE_SHOW_NUMBER;
        } else if (photoNum <= ONE_LINE_SHOW_NUMBER * 2) {
            height = RongUtils.screenWidth / ONE_LINE_SHOW_NUMBER * 2;
        } else {
            height = RongUtils.screenWidth / ONE_LINE_SHOW_NUMBER * 3;
        }
        return height;
    }

    @OnClick({R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // The keyboard is hidden before the request; the reply text is not passed here but
                // is exposed through getReplyContent.
                hideInput();
                mPresenter.reply(mContentBean.getId());
                break;
        }
    }

    @Override
    public void startLoading() {
        // The swipe layout's spinner serves as the loading indicator for reply requests.
        mSwipeFreshLayout.setRefreshing(true);
    }

    @Override
    public void stopLoading() {
        mSwipeFreshLayout.setRefreshing(false);
    }

    class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.BaseViewHolder> {

        @Override
        public AnswerDesActivity.ReplyAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ask_reply_list_item, parent, false);
            final BaseViewHolder holder = new BaseViewHolder(view);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) holder.rootView.getTag();
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(final AnswerDesActivity.ReplyAdapter.BaseViewHolder holder, int position) {
            // Rows index into mRelyList, so getItemCount and this list stay in step only through
            // notifyDataSetChanged after each change.
            ReplyPage.ContentBean contentBean = mRelyList.get(position);
            holder.mTvContent.setText(contentBean.getContent());
            holder.mTvTime.setText(contentBean.getCreateTime());
            String username = contentBean.getUser().getNickName();
            // A reply whose user hid equals the answer author's hid gets a fixed author suffix
            // after the name.
            if (mContentBean.getUser().getHid().equals(contentBean.getUser().getHid())) {
                username = username + "（作者）";
            }
            holder.mTvUsername.setText(username);
            // The same avatar switch as the header, done per row; each branch sets both image
            // views, so a reused holder shows no leftover state.
            if (contentBean.getUser().isService()) {
                holder.ivServiceHead.setVisibility(View.VISIBLE);
                holder.mIvHead.setVisibility(View.GONE);
                holder.mTvUsername.setTextColor(AnswerDesActivity.this.getResources().getColor(R.color.service_name));
            } else {
                holder.ivServiceHead.setVisibility(View.GONE);
                holder.mIvHead.setVisibility(View.VISIBLE);
                ImageUtil.loadCircleUserImageWithStroke(mContext, holder.mIvHead, contentBean.getUser().getIcon());
                holder.mTvUsername.setTextColor(AnswerDesActivity.this.getResources().getColor(R.color.black));
            }
            // The tag carries the bound position for the row's click listener.
            holder.rootView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return mRelyList.size();
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.root)
            View rootView;
            @BindView(R.id.iv_head)
            ImageView mIvHead;
            @BindView(R.id.iv_service_head)
            ImageView ivServiceHead;
            @BindView(R.id.tv_username)
            TextView mTvUsername;
            @BindView(R.id.tv_content)
            TextView mTvContent;
            @BindView(R.id.tv_time)
            TextView mTvTime;

            public BaseViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public String getReplyContent() {
        return mEditText.getText().toString();
    }

    @Override
    public void refreshRelyList(ReplyPage replyPage) {
        mRelyList.clear();
        // Replaces rather than appends, so each page received is shown on its own.
        mRelyList.addAll(replyPage.getContent());
        // An empty page leaves the previous count label in place; otherwise the label shows the
        // size of this page.
        if (replyPage.getContent().size() != 0) {
            mTvReply.setText("评论数：(" + replyPage.getContent().size() + ")");
        }
        mReplyAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideInput() {
        // Hides the soft keyboard attached to the input box's window.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    public void clearInpurt() {
        // Emptying the input also runs the watcher, which disables the publish button.
        mEditText.setText("");
    }
}
