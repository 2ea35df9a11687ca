/*
 * Shows a pull-to-refresh, paged list of questions with a search box, and hands every data request
 * to an AskListPresenter that answers through the AskListContract.View methods. Two lists back one
 * adapter: mQuestionList for the normal feed and mSearchList for search results. mSearchFlag picks
 * which of them getCurrentData returns, so every adapter read follows that flag. Switching lists
 * issues range remove and insert notifications so the RecyclerView stays in step with whichever
 * list is current. Each question row may hold a nested grid of thumbnails served by ImageAdapter;
 * tapping a row opens its answers and tapping a thumbnail opens an image pager.
 */
package com.obdania.bee.mvp.ask.asklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdania.bee.R;
import com.obdania.bee.common.util.ImageUtil;
import com.obdania.bee.common.util.SoftInputUtil;
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.common.view.GridImgagePaddingDecoration;
import com.obdania.bee.common.view.WrapContentLinearLayoutManager;
import com.obdania.bee.common.view.loadmore.RecyclerOnScrollListener;
import com.obdania.bee.mvp.BaseDataActivity;
import com.obdania.bee.mvp.ask.askaquestion.AskAQuestionActivity;
import com.obdania.bee.mvp.ask.questionlist.AnswerListActivity;
import com.obdania.bee.mvp.common.imagepager.ImagePagerActivity;
import com.bumptech.glide.Glide;

import io.rong.imkit.utilities.RongUtils;

import java.util.ArrayList;
import java.util.List;

public class AskListActivity extends BaseDataActivity implements AskListContract.View {
    /**
     * Column count of each row's image grid, and also the cap on thumbnails for every row except
     * the first.
     */
    private static final int ONE_LINE_SHOW_NUMBER = 3;
    /**
     * Request code for starting the ask-a-question screen; onActivityResult matches on it to
     * reload the list.
     */
    private static final int REQUEST_ASK = 111;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_fresh_layout)
    SwipeRefreshLayout mSwipeFreshLayout;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    @BindView(R.id.title_view)
    CustomTitleView mTitleView;
    @BindView(R.id.search_view)
    EditText mMaterialSearchView;
    private QuestionAdapter mAdapter;
    /**
     * Created during field initialisation with this view, so the presenter exists before initView
     * or initData runs.
     */
    AskListContract.Presenter mPresenter = new AskListPresenter(this);
    /**
     * True while search results are shown; read by getCurrentData and so by every adapter method.
     */
    boolean mSearchFlag = false;
    /**
     * Main feed list, also handed to the presenter through getData.
     */
    List<QuestionPage.ContentBean> mQuestionList = new ArrayList<>();
    List<QuestionPage.ContentBean> mSearchList = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_ask_list;
    }

    @Override
    protected void initData() {
        mPresenter.requestAskList();
    }

    @Override
    protected void initView() {
        mTitleView.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAsk();
            }
        });
        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Paging is driven by the scroll listener; loadMoreDataView appends each page that comes
        // back to the current list.
        mRecyclerView.addOnScrollListener(new RecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreData();
            }
        });
        // The adapter is kept in mAdapter because the view callbacks below call its notify
        // methods.
        mRecyclerView.setAdapter(mAdapter = new QuestionAdapter());
        mSwipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.requestAskList();
            }
        });
        mMaterialSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Every edit, including deleting down to an empty box, goes to filterSearch, so
            // filtering is live. The keyboard search action below calls searchList instead.
            @Override
            public void afterTextChanged(Editable editable) {
                String title = editable.toString();
                mPresenter.filterSearch(title);
            }
        });
        mMaterialSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed. Returning false for any other action leaves
                // it to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String title = getSearchText();
                    mPresenter.searchList(title);
                    SoftInputUtil.hideSoftInput(mContext);
                    return true;
                }
                return false;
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
    public void freshAskListView(QuestionPage questionPage) {
        // Leaves search mode first, so the fresh page replaces mQuestionList rather than the
        // search results.
        showQuestionList();
        mAdapter.notifyData(questionPage.getContent());
    }

    @Override
    public void toAsk() {
        startActivityForResult(AskAQuestionActivity.class, REQUEST_ASK);
    }

    @Override
    public void loadMoreDataView(QuestionPage questionPage) {
        // Leaves search mode first, so the next page is appended to mQuestionList and not to the
        // search results.
        showQuestionList();
        mAdapter.notifyMoreData(questionPage.getContent());
    }

    @Override
    public List<QuestionPage.ContentBean> getData() {
        return mQuestionList;
    }

    @Override
    public void filterSearchView(List<QuestionPage.ContentBean> skillKnowledgeBeans) {
        // The rows of whichever list was showing are reported removed before the search list is
        // refilled. mSearchFlag is set before the insert, so getItemCount already reports the new
        // size. notifyData then repeats the replace on mSearchList and updates the empty image. A
        // null result leaves an empty list, so only the empty image shows.
        mAdapter.notifyItemRangeRemoved(0, getCurrentData().size());
        mSearchList.clear();
        if (skillKnowledgeBeans != null) {
            mSearchList.addAll(skillKnowledgeBeans);
        }
        mSearchFlag = true;
        mAdapter.notifyItemRangeInserted(0, mSearchList.size());
        mAdapter.notifyData(skillKnowledgeBeans);
        // After 200 ms the cursor is moved to the end of the search text.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mMaterialSearchView.setSelection(mMaterialSearchView.length());
            }
        }, 200);
    }

    public List<QuestionPage.ContentBean> getCurrentData() {
        // The single switch that decides which list the adapter and the row click handler read.
        return mSearchFlag ? mSearchList : mQuestionList;
    }

    public String getSearchText() {
        return mMaterialSearchView.getText().toString();
    }

    private void showQuestionList() {
        // Acts only in search mode. For example, with 4 search hits and 20 questions it reports
        // rows 0–3 removed, clears the flag, then reports rows 0–19 inserted.
        if (mSearchFlag) {
            mAdapter.notifyItemRangeRemoved(0, mSearchList.size());
            mSearchFlag = false;
            mAdapter.notifyItemRangeInserted(0, mQuestionList.size());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_ASK) {
            // In search mode the feed is not on screen, so the hidden list is cleared without
            // notifying. Either way the feed is emptied and requested again.
            if (!mSearchFlag) {
                mAdapter.notifyItemRangeRemoved(0, mQuestionList.size());
            }
            mQuestionList.clear();
            mPresenter.requestAskList();
        }
    }

    /**
     * Holds no list of its own; every method reads getCurrentData at call time.
     */
    class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.BaseViewHolder> {
        private boolean mIsLoaded;


        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ask_question_item, parent, false);
            BaseViewHolder holder = new BaseViewHolder(view);

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the adapter position written in onBindViewHolder, so a click
                    // opens the question last bound to this holder. The size check avoids indexing
                    // into an emptied list.
                    int position = (int) holder.rootView.getTag();
                    if (getCurrentData().size() > 0) {
                        QuestionPage.ContentBean bean = getCurrentData().get(position);
                        if (bean != null) {
                            Intent intent = new Intent(mContext, AnswerListActivity.class);
                            intent.putExtra("content", bean);
                            startActivity(intent);
                        }
                    }
                }
            });

            return holder;
        }

        /**
         * Replaces the current list wholesale. For example, 10 rows shown and 6 new beans give
         * remove 0–9, then insert 0–5. A null argument leaves the list as it is but still updates
         * visibility: the empty image replaces the RecyclerView when the current list is empty.
         */
        private void notifyData(List<QuestionPage.ContentBean> contentBeanList) {
            if (contentBeanList != null) {
                notifyItemRangeRemoved(0, getCurrentData().size());
                getCurrentData().clear();
                getCurrentData().addAll(contentBeanList);
                notifyItemRangeInserted(0, contentBeanList.size());
            }
            if (getCurrentData().size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mIvEmpty.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mIvEmpty.setVisibility(View.GONE);
            }
        }

        private void notifyMoreData(List<QuestionPage.ContentBean> contentBeanList) {
            if (contentBeanList != null) {
                // Appends after the existing rows. With 10 rows and 5 new beans, rows 10–14 are
                // reported inserted. The empty image is not updated here.
                int originCount = getCurrentData().size();
                getCurrentData().addAll(contentBeanList);
                notifyItemRangeInserted(originCount, contentBeanList.size());
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            // Each bean must carry a non-null user. A seq above zero shows the viewAskTop badge.
            QuestionPage.ContentBean bean = getCurrentData().get(position);
            QuestionPage.ContentBean.UserBean userBean = bean.getUser();
            holder.realname.setText(userBean.getNickName());
            if (bean.getSeq() > 0) {
                holder.viewAskTop.setVisibility(View.VISIBLE);
            } else {
                holder.viewAskTop.setVisibility(View.GONE);
            }
            // Service users get the ivServiceHead image and the service name colour; others get
            // their loaded circular avatar and black text. Every branch sets both avatar views and
            // the colour, which a recycled holder needs so it does not keep a previous row's
            // state.
            if (userBean.isService()) {
                holder.ivServiceHead.setVisibility(View.VISIBLE);
                holder.ivHead.setVisibility(View.GONE);
                holder.realname.setTextColor(getResources().getColor(R.color.service_name));
            } else {
                holder.ivServiceHead.setVisibility(View.GONE);
                holder.ivHead.setVisibility(View.VISIBLE);
                ImageUtil.loadCircleUserImageWithStroke(mContext, holder.ivHead, userBean.getIcon());
                holder.realname.setTextColor(getResources().getColor(R.color.black));
            }
            holder.tvTitle.setText(bean.getTitle());
            holder.time.setText(bean.getCreateTime());
            if (bean.getContent() != null && !bean.getContent().isEmpty()) {
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(bean.getContent());
            } else {
                holder.tvContent.setVisibility(View.GONE);
            }
            holder.repliesCount.setText(bean.getAnswerCount()+" 回复");
            // Stored for the row click listener, which is attached only once in
            // onCreateViewHolder.
            holder.rootView.setTag(position);

            ArrayList<String> images = bean.getImages();
            holder.itemRecyclerview.getTag();
            // The row index is passed on so ImageAdapter can show all thumbnails in the first row
            // only.
            initImages(holder, images, position);
        }

        private void initImages(BaseViewHolder holder, ArrayList<String> images, int position) {
            // images must not be null; an empty list hides the grid.
            if (images.size() == 0) {
                holder.itemRecyclerview.setVisibility(View.GONE);
            } else {
                holder.itemRecyclerview.setVisibility(View.VISIBLE);
                GridImgagePaddingDecoration decoration = new GridImgagePaddingDecoration(mContext, R.dimen.grid_image_padding);
                holder.itemRecyclerview.requestFocus();
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, ONE_LINE_SHOW_NUMBER);
                holder.itemRecyclerview.setLayoutManager(gridLayoutManager);
                // A recycled holder already carries the decoration from an earlier bind, so it is
                // removed before a new one is added; otherwise the padding would stack.
                removeItemDecoration(holder.itemRecyclerview);
                holder.itemRecyclerview.addItemDecoration(decoration);
                holder.itemRecyclerview.setHasFixedSize(true);
                // Sizes the grid to one row of cells: screen width less 70 dp, split three ways.
                // For example, a 1080 width and a 210 margin give a height of 290.
                holder.itemRecyclerview.getLayoutParams().height =(RongUtils.screenWidth- RongUtils.dip2px(70)) / ONE_LINE_SHOW_NUMBER;
                ImageAdapter imageAdapter = new ImageAdapter(images, position);
                holder.itemRecyclerview.setAdapter(imageAdapter);
            }
        }

        //清除之前的itemDecoration
        private void removeItemDecoration(RecyclerView imageRecycler) {
            int itemDecorationCount = imageRecycler.getItemDecorationCount();
            for (int i = 0; i < itemDecorationCount; i++) {
                imageRecycler.removeItemDecoration(imageRecycler.getItemDecorationAt(i));
            }
        }

        @Override
        public int getItemCount() {
            return getCurrentData().size();
        }

        @OnClick({ R.id.iv_head, R.id.replies_count})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_head:
                    break;
                case R.id.replies_count:
                    break;
            }
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.root)
            View rootView;
            @BindView(R.id.iv_head)
            ImageView ivHead;
            @BindView(R.id.iv_service_head)
            ImageView ivServiceHead;
            @BindView(R.id.view_ask_top)
            ImageView viewAskTop;
            @BindView(R.id.realname)
            TextView realname;
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_content)
            TextView tvContent;
            @BindView(R.id.item_recyclerview)
            RecyclerView itemRecyclerview;
            @BindView(R.id.replies_count)
            TextView repliesCount;

            public BaseViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }

    /**
     * Shows the thumbnails of one question. position is that question's row index and is used only
     * to decide how many images to show.
     */
    class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.BaseViewHolder> {
        ArrayList<String> images;
        int position;

        public ImageAdapter(ArrayList<String> images, int position) {
            this.images = images;
            this.position = position;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ask_question_list_image_item, parent, false);
            BaseViewHolder holder = new BaseViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            holder.rootView.setTag(position);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePagerActivity.showPothos(mContext, images, position);
                }
            });
            // Casts mContext to Activity, so the adapter requires an Activity context.
            Glide.with((Activity) mContext).load(images.get(position)).into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            // The first row shows every image; other rows show at most three. For example, 5
            // images give 5 cells at row 0 and 3 at row 2.
            if (position == 0) {
                return images.size();
            } else {
                if (images.size() >= ONE_LINE_SHOW_NUMBER) {
                    return ONE_LINE_SHOW_NUMBER;
                }
                return images.size();
            }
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
}
