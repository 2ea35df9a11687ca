/*
 * Shows one question topic followed by its answers in a swipe-to-refresh list. The topic from the
 * launching Intent is kept as mTopContent and placed at index 0 of mQuestionList.
 * AnswerListPresenter is then asked for the answers, and its callback freshAnswerListView appends
 * them and redraws. QuestionAdapter draws index 0 with the topic layout and every later index with
 * the answer layout, giving each answer a nested three-column image grid through ImageAdapter.
 * Swiping down, and returning with RESULT_OK from the answer-writing screen, both reset the list
 * to the topic alone before requesting again, so a reload does not append onto old answers.
 */
package com.obdania.bee.mvp.ask.questionlist;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdania.bee.R;
import com.obdania.bee.common.util.ImageUtil;
import com.obdania.bee.common.util.ScreenUtil;
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.common.view.GridSpacingItemDecoration;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.ask.answer.AnswerDesActivity;
import com.obdania.bee.mvp.ask.answerthequestion.AnswerTheQuestionActivity;
import com.obdania.bee.mvp.ask.asklist.QuestionPage;
import com.obdania.bee.mvp.common.imagepager.ImagePagerActivity;
import com.bumptech.glide.Glide;

import io.rong.imkit.utilities.RongUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswerListActivity extends BaseActivity implements AnswerListContract.View {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_fresh_layout)
    SwipeRefreshLayout mSwipeFreshLayout;
    @BindView(R.id.title_view)
    CustomTitleView mTitleView;
    @BindView(R.id.tv_tips_no_comments)
    View mTvTipsNoComments;

    /**
     * Cap on thumbnails per answer row in ImageAdapter and TopicImageAdapter; rows whose stored
     * position is not 0 show at most this many.
     */
    private static final int ONE_LINE_SHOW_NUMBER = 3;
    /**
     * Request code for AnswerTheQuestionActivity. onActivityResult matches it to decide whether to
     * reload.
     */
    private static final int REQUEST_ANSWER = 111;
    /**
     * Adapter data. Index 0 holds the topic itself and later indices hold answers; getItemViewType
     * and the topic's reply count both rely on this layout.
     */
    List<QuestionPage.ContentBean> mQuestionList = new ArrayList<>();
    AnswerListPresenter mPresenter = new AnswerListPresenter(this);
    private QuestionAdapter mAdapter;
    /**
     * The topic shown on this screen, read once from the Intent. The refresh paths put it back at
     * index 0, and getTopicId and the author check read it.
     */
    private QuestionPage.ContentBean mTopContent;

    @Override
    protected void initData() {
        mTopContent = getIntent().getParcelableExtra("content");
        // The topic goes in before the request, so the answers appended later by
        // freshAnswerListView land at index 1 onward.
        mQuestionList.add(mTopContent);
        mPresenter.requestAnswerList();
    }

    @Override
    protected void initView() {
        mTitleView.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layout);
        mAdapter = new QuestionAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mSwipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared and re-seeded with the topic because freshAnswerListView
                // only appends. Notifying before the request stops the RecyclerView from binding
                // positions that no longer exist.
                mQuestionList.clear();
                mQuestionList.add(mTopContent);
                mAdapter.notifyDataSetChanged();
                mPresenter.requestAnswerList();
            }
        });
    }

    @Override
    public void startLoading() {
        mSwipeFreshLayout.setRefreshing(true);
    }

    @Override
    public void stopLoading() {
        mSwipeFreshLayout.setRefreshing(false);
    }

    @Override
    public void freshAnswerListView(QuestionPage questionPage) {
        // A null content list adds nothing. Both null and empty show the no-comments tip, while
        // the topic row at index 0 stays in place.
        if (questionPage.getContent()!=null){
            mQuestionList.addAll(questionPage.getContent());
        }
        if (questionPage.getContent()!=null&&questionPage.getContent().size()>0){
            mTvTipsNoComments.setVisibility(View.GONE);
        }else {
            mTvTipsNoComments.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public String getTopicId() {
        return mTopContent.getId();
    }

    @OnClick(R.id.edit_publish)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.edit_publish) {
            Intent intent = new Intent(mContext, AnswerTheQuestionActivity.class);
            intent.putExtra("tipic_id", mTopContent.getId());
            startActivityForResult(intent, REQUEST_ANSWER);
        }
    }

    /**
     * Opens the detail screen for one answer, passing the topic's title, the topic and the chosen
     * answer. A null answer does nothing.
     */
    private void toAnswerDes(QuestionPage.ContentBean content) {
        if(content!=null){
            Intent intent=new Intent(mContext, AnswerDesActivity.class);
            intent.putExtra("question_title", mTopContent.getTitle());
            intent.putExtra("topic_content", mTopContent);
            intent.putExtra("content", content);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to REQUEST_ANSWER reloads. It uses the same clear, re-add topic,
        // notify, request steps as swipe refresh, so the newly posted answer appears after the
        // topic.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ANSWER:
                    mQuestionList.clear();
                    mQuestionList.add(mTopContent);
                    mAdapter.notifyDataSetChanged();
                    mPresenter.requestAnswerList();
                    break;
            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_answer_list;
    }

    /**
     * Adapter with two row types over mQuestionList: the topic card at position 0 and the answer
     * row everywhere else.
     */
    class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View types are ITEM_TYPE ordinals from getItemViewType. A type that matches neither
            // branch falls through to return null.
            if (viewType == ITEM_TYPE.TOPIC.ordinal()) {
                View rootView = LayoutInflater.from(mContext).inflate(R.layout.ask_answer_topic, parent, false);
                TopicViewHolder viewHolder = new TopicViewHolder(rootView);
                // The answer button on the topic card starts the same answer-writing flow as the
                // publish button, under the same request code.
                viewHolder.tvAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AnswerTheQuestionActivity.class);
                        intent.putExtra("tipic_id", mTopContent.getId());
                        startActivityForResult(intent, REQUEST_ANSWER);
                    }
                });
                return viewHolder;
            } else if (viewType == ITEM_TYPE.NORMAL.ordinal()) {
                View normalRootView = LayoutInflater.from(mContext).inflate(R.layout.ask_answer_item, parent, false);
                final NormalViewHolder normalViewHolder = new NormalViewHolder(normalRootView);
                normalViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position comes from the tag set in onBindNormalViewHolder, so a
                        // click opens whichever answer was last bound to this recycled holder.
                        int position = (int) normalViewHolder.rootView.getTag();
                        QuestionPage.ContentBean content = mQuestionList.get(position);
                        toAnswerDes(content);
                    }
                });
                return normalViewHolder;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Dispatch is by holder class, not by view type; any holder that is not a
            // TopicViewHolder is cast to NormalViewHolder.
            if (holder instanceof TopicViewHolder) {
                onBindTopicViewHodler((TopicViewHolder) holder, position);
            } else {
                onBindNormalViewHolder((NormalViewHolder) holder, position);
            }
        }

        private void onBindNormalViewHolder(NormalViewHolder holder, int position) {
            String realname;
            QuestionPage.ContentBean content = mQuestionList.get(position);
            QuestionPage.ContentBean.UserBean user = content.getUser();
            // Service accounts show the fixed service avatar and the service name colour. Other
            // users get their icon loaded as a circular image with a black name.
            if (user.isService()) {
                holder.ivServiceHead.setVisibility(View.VISIBLE);
                holder.ivHead.setVisibility(View.GONE);
                holder.realname.setTextColor(getResources().getColor(R.color.service_name));
            } else {
                holder.ivServiceHead.setVisibility(View.GONE);
                holder.ivHead.setVisibility(View.VISIBLE);
                ImageUtil.loadCircleUserImageWithStroke(mContext, holder.ivHead, user.getIcon());
                holder.realname.setTextColor(getResources().getColor(R.color.black));
            }
            String nickName = user.getNickName();
            // The answer is marked as the author's when its user's hid equals the topic user's
            // hid. For example, nickname "nick" is shown as "nick（作者）".
            if (user.getHid().equals(mTopContent.getUser().getHid())) {
                realname = nickName + "（作者）";
            } else {
                realname = nickName;
            }
            holder.realname.setText(realname);
            holder.time.setText(content.getCreateTime());
            holder.tvContent.setText(content.getContent());
            // Shows this answer's own reply count; for example, 4 is displayed as "评论（4）".
            holder.repliesCount.setText("评论（" + content.getReplyCount() + "）");
            holder.rootView.setTag(position);
            ArrayList<String> images = content.getImages();
            initImages(holder.itemRecyclerview, images, position);
        }

        private void onBindTopicViewHodler(TopicViewHolder holder, int position) {
            QuestionPage.ContentBean content = mQuestionList.get(position);
            QuestionPage.ContentBean.UserBean user = content.getUser();
            holder.realname.setText(user.getNickName());
            if (user.isService()) {
                holder.ivServiceHead.setVisibility(View.VISIBLE);
                holder.ivHead.setVisibility(View.GONE);
                holder.realname.setTextColor(getResources().getColor(R.color.service_name));
            } else {
                holder.ivServiceHead.setVisibility(View.GONE);
                holder.ivHead.setVisibility(View.VISIBLE);
                ImageUtil.loadCircleUserImageWithStroke(mContext, holder.ivHead, user.getIcon());
                holder.realname.setTextColor(getResources().getColor(R.color.black));
            }
            holder.tvTitle.setText(content.getTitle());
            holder.time.setText(content.getCreateTime());
            // The body text is hidden when it is null or empty, so a topic with only a title takes
            // no space for it.
            if (content.getContent() == null || content.getContent().isEmpty()) {
                holder.tvContent.setVisibility(View.GONE);
            } else {
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(content.getContent());
            }
            // The count comes from the list, not from the topic data. Every entry after index 0 is
            // an answer, so a list of 4 shows "回复 3", and a list holding only the topic shows 0.
            int size = mQuestionList.size() > 1 ? mQuestionList.size() - 1 : 0;
            holder.repliesCount.setText("回复 "+size);
            holder.rootView.setTag(position);
            ArrayList<String> images = content.getImages();
            initTopicImages(holder.gridLayout, images, position);
        }

        /**
         * Fills the topic's GridLayout with one square ImageView per image URL. Clicking a
         * thumbnail opens the image pager on the full list at that image's index.
         */
        private void initTopicImages(final GridLayout gridLayout, final ArrayList<String> images, int position) {
            if (images.size() == 0) {
                gridLayout.setVisibility(View.GONE);
                return;
            } else {
                gridLayout.setVisibility(View.VISIBLE);
            }
            // Thumbnails are added only while the grid has no children, so a grid that already
            // holds views keeps them when it is rebound.
            if (gridLayout.getChildCount() == 0) {
                for (int i = 0; i < images.size(); i++) {
                    String imgUrl = images.get(i);
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The cell side is a third of the screen width minus 90dp. On a 1080px screen
                    // at density 3 that is (1080 − 270) / 3 = 270px.
                    int width = (RongUtils.screenWidth - ScreenUtil.dip2px(90)) / 3;
                    LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(width, width);
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams(ps);
                    int padding = RongUtils.dip2px(3);
                    Log.e("padding", padding + "");
                    params.rightMargin = padding;
                    // Half the 3dp gap goes above each cell and half below. At density 3 the 9px
                    // gap gives 9 / 2 = 4px by integer division.
                    params.bottomMargin = params.topMargin = padding / 2;
                    imageView.setLayoutParams(params);
                    // The loop index is copied into a final local so each listener opens its own
                    // image rather than the last one.
                    final int index = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImagePagerActivity.showPothos(mContext, images, index);
                        }
                    });
                    gridLayout.addView(imageView);
                    Glide.with((Activity) mContext).load(imgUrl).into(imageView);
                }
            }
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the topic and every other position is an answer, matching how
            // mQuestionList is filled.
            if (position == 0) {
                return ITEM_TYPE.TOPIC.ordinal();
            }
            return ITEM_TYPE.NORMAL.ordinal();
        }


        /**
         * Sets up an answer's nested image grid. It is hidden when there are no images; otherwise
         * it gets three columns, one spacing decoration and a fresh ImageAdapter tied to this
         * row's position.
         */
        private void initImages(RecyclerView recyclerView, ArrayList<String> images, final int position) {
            if (images.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                return;
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            // Existing decorations are removed before one is added, so a recycled RecyclerView
            // does not stack spacing from earlier binds.
            removeItemDecoration(recyclerView);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.gridvids_padding_questionlist), true));
            recyclerView.setHasFixedSize(true);

            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            int size = images.size();
            // The height is fixed to one thumbnail row of (screen width − 70dp) / 3; for example,
            // (1080 − 210) / 3 = 290px at density 3.
            int width = (RongUtils.screenWidth - RongUtils.dip2px(70)) / 3;
            params.height = width;
            recyclerView.setAdapter(new ImageAdapter(recyclerView, images, position));
        }

        private void removeItemDecoration(RecyclerView recyclerView) {
            int count = recyclerView.getItemDecorationCount();
            for (int i = 0; i < count; i++) {
                recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(i));
            }
        }

        @Override
        public int getItemCount() {
            return mQuestionList.size();
        }

        class NormalViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_head)
            ImageView ivHead;
            @BindView(R.id.iv_service_head)
            ImageView ivServiceHead;
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.tv_content)
            TextView tvContent;
            @BindView(R.id.root)
            View rootView;
            @BindView(R.id.realname)
            TextView realname;
            @BindView(R.id.item_recyclerview)
            RecyclerView itemRecyclerview;
            @BindView(R.id.replies_count)
            TextView repliesCount;

            public NormalViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        class TopicViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_head)
            ImageView ivHead;
            @BindView(R.id.iv_service_head)
            ImageView ivServiceHead;
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.tv_content)
            TextView tvContent;
            @BindView(R.id.root)
            View rootView;
            @BindView(R.id.realname)
            TextView realname;
            @BindView(R.id.gridlayout_img)
            GridLayout gridLayout;
            @BindView(R.id.replies_count)
            TextView repliesCount;
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.btn_answer)
            TextView tvAnswer;

            public TopicViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Image adapter shaped like ImageAdapter, but its cells are sized to a third of the screen
     * width and it sets no click handling.
     */
    class TopicImageAdapter extends RecyclerView.Adapter<TopicImageAdapter.BaseViewHolder> {

        List<String> images;
        int position;
        RecyclerView recyclerView;

        public TopicImageAdapter(RecyclerView recyclerView, List<String> images, int position) {
            this.images = images;
            this.position = position;
            this.recyclerView = recyclerView;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.ask_answer_list_image_item, parent, false);
            BaseViewHolder viewHolder = new BaseViewHolder(rootView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // square cells, three per screen width
            int width = RongUtils.screenWidth / 3;
            // For example, a 1080px-wide screen gives 360 × 360 cells.
            holder.rootView.setLayoutParams(new ViewGroup.LayoutParams(width, width));
            holder.rootView.setTag(position);
            Glide.with((Activity) mContext).load(images.get(position)).into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            if (images == null) {
                return 0;
            }
            // The stored row position 0 shows every image; any other row is capped at
            // ONE_LINE_SHOW_NUMBER, so 5 images give 3 and 2 images give 2.
            if (this.position == 0) {
                return images.size();
            }
            return images.size() >= ONE_LINE_SHOW_NUMBER ? ONE_LINE_SHOW_NUMBER : images.size();
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.imageView)
            ImageView imageView;
            @BindView(R.id.root)
            View rootView;

            public BaseViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Binds the thumbnails of one answer. The position field is the owning row's list position and
     * only affects getItemCount. In onBindViewHolder the parameter of the same name shadows it and
     * is the image index.
     */
    class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.BaseViewHolder> {

        ArrayList<String> images;
        int position;
        RecyclerView recyclerView;

        public ImageAdapter(RecyclerView recyclerView, ArrayList<String> images, int position) {
            this.images = images;
            this.position = position;
            this.recyclerView = recyclerView;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.ask_answer_list_image_item, parent, false);
            BaseViewHolder viewHolder = new BaseViewHolder(rootView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            holder.rootView.setTag(position);
            // A click opens the image pager over the whole URL list at this image's index, even
            // when the row shows only the first three.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePagerActivity.showPothos(mContext, images, position);
                }
            });
            Glide.with((Activity) mContext).load(images.get(position)).into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            if (images == null) {
                return 0;
            }
            // Same cap as TopicImageAdapter: all images for stored position 0, otherwise at most
            // three.
            if (this.position == 0) {
                return images.size();
            }
            return images.size() >= ONE_LINE_SHOW_NUMBER ? ONE_LINE_SHOW_NUMBER : images.size();
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.imageView)
            ImageView imageView;
            @BindView(R.id.root)
            View rootView;

            public BaseViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * The ordinals serve as RecyclerView view types: TOPIC is 0 and NORMAL is 1.
     */
    public static enum ITEM_TYPE {
        TOPIC,
        NORMAL
    }
}
