/*
 * Shows the replies to one answer and lets the user post a new one. The answer id arrives as an
 * intent extra set by start, and initView reads it and sets up the list, pull-to-refresh and
 * keyboard handling. The presenter reads the answer id and typed text back through the view
 * methods and pushes results into refreshRelyList. The adapter draws rows straight from mRelyList,
 * so every change to that list must be followed by notifyDataSetChanged.
 */
package com.obdania.bee.mvp.ask.replylist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.mvp.BaseDataActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ReplyListActivity extends BaseDataActivity implements ReplyListContract.View {


    @BindView(R.id.title_view)
    CustomTitleView mTitleView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_fresh_layout)
    SwipeRefreshLayout mSwipeFreshLayout;
    @BindView(R.id.edit_rely_content)
    EditText mEditRelyContent;
    @BindView(R.id.btn_reply)
    TextView mBtnReply;
    private ReplyAdapter mAdapter;
    /**
     * Intent extra key shared by start, which writes it, and initView, which reads it.
     */
    private static final String ANSWER_ID = "answer_id";
    private String mAnswerId;

    /**
     * Backing list for the adapter, replaced as a whole on each refresh.
     */
    List<ReplyPage.ContentBean> mRelyList = new ArrayList<>();

    /**
     * Built during field initialisation with this activity as its view; its constructor only
     * stores that reference.
     */
    ReplyListContract.Presenter mPresenter = new ReplyListPresenter(this);

    @Override
    public int bindLayout() {
        return R.layout.activity_reply_list;
    }

    @Override
    protected void initView() {
        // This is null if the activity was started without the extra, and the presenter then sends
        // a null answer id.
        mAnswerId = getIntent().getStringExtra(ANSWER_ID);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Auto-measuring lets the RecyclerView size itself to its rows, for example when its
        // height wraps its content.
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter = new ReplyAdapter());
        mSwipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rows are cleared before the request, so the list stays empty if the request
                // fails.
                mRelyList.clear();
                mAdapter.notifyDataSetChanged();
                mPresenter.requestReplyList();
            }
        });
        mEditRelyContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard opens when the reply field gains focus and closes when it loses
                // focus.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (!hasFocus) {
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                } else {
                    inputManager.showSoftInput(v, 0);
                }
            }
        });
    }

    /**
     * Opening the screen through this method makes sure the answer id is stored under the key
     * initView reads.
     */
    public static void start(Activity activity, String answerId) {
        Intent intent = new Intent(activity, ReplyListActivity.class);
        intent.putExtra(ANSWER_ID, answerId);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        mPresenter.requestReplyList();
    }

    @Override
    public void startLoading() {
        // The pull-to-refresh spinner also serves as the loading indicator for requests the user
        // did not start by pulling.
        mSwipeFreshLayout.setRefreshing(true);
    }

    @Override
    public void stopLoading() {
        mSwipeFreshLayout.setRefreshing(false);
    }

    @Override
    public String getReplyContent() {
        // Returns the raw text, surrounding spaces included; validation is left to the presenter.
        return mEditRelyContent.getText().toString();
    }

    @Override
    public void refreshRelyList(ReplyPage page) {
        // The list is replaced rather than appended to, so it holds only the given page's content.
        mRelyList.clear();
        mRelyList.addAll(page.getContent());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public String getAnswerId() {
        return mAnswerId;
    }

    @Override
    public void hideInput() {
        // Clears the typed reply as well as closing the keyboard; the presenter calls this after
        // every successful list load.
        mEditRelyContent.setText("");
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditRelyContent.getWindowToken(), 0);
    }

    @OnClick(R.id.btn_reply)
    public void onViewClicked() {
        mPresenter.reply();
    }

    class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.BaseViewHolder> {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.ask_reply_list_item, parent, false);
            final BaseViewHolder holder = new BaseViewHolder(itemView);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads back the row position that onBindViewHolder stored in the tag.
                    int position = (int) holder.rootView.getTag();
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            ReplyPage.ContentBean page = mRelyList.get(position);
            holder.mTvContent.setText(page.getContent());
            holder.mTvTime.setText(page.getCreateTime());
            holder.mTvUsername.setText(page.getUser().getNickName());
            // The avatar is loaded with Glide and cropped to a circle; the cast requires mContext
            // to be an Activity.
            Glide.with((Activity) mContext).load(page.getUser().getIcon())
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(holder.mIvHead);
            // The tag is set again on every bind, because recycled holders move between positions.
            holder.rootView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return mRelyList.size();
        }

        /**
         * The fields are filled by ButterKnife.bind in the constructor, through the holder's
         * binding class.
         */
        class BaseViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.root)
            View rootView;
            @BindView(R.id.iv_head)
            ImageView mIvHead;
            @BindView(R.id.tv_username)
            TextView mTvUsername;
            @BindView(R.id.tv_content)
            TextView mTvContent;
            @BindView(R.id.tv_time)
            TextView mTvTime;

            public BaseViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
