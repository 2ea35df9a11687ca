/*
 * Shows a step or calorie leaderboard in a RecyclerView and lets the user praise entries. When a
 * response carries data, setType rebuilds the shared list so that position 0 holds a header. The
 * header comes from the user's own rank, or from the app user's icon and name when the server
 * returns none, and the server's ranks follow it. The adapter reads that same list and renders
 * position 0 with the top layout and the rest with the item layout. Each row gets a praise
 * listener that calls the server and raises the praise counts locally on success, while a loading
 * dialog covers every request.
 */
package com.obdania.bee.mvp.main.sport.rank;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.obdania.bee.BGIApp;
import com.obdania.bee.BR;
import com.obdania.bee.R;
import com.obdania.bee.common.manager.DialogManager;
import com.obdania.bee.common.util.LogUtil;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewBaseRespone;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.common.BaseFragment;
import com.obdania.bee.mvp.main.data.RankItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动排行榜
 */
public class SportRankFragment extends BaseFragment {

    private final static String TAG = "SportRankFragment";

    private static final String KEY_TYPE = "TYPE";

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private RankAdapter rankAdapter;
    private List<RankItem> datas;
    private int type;
    //  我的排名区域是否为空
    private boolean mIsMineRankNull;

    @Override
    protected void initView() {
        // This is the same list object the adapter holds, so setType changes it in place and then
        // notifies the adapter.
        datas = new ArrayList<>();
        rankAdapter = new RankAdapter(getContext(), datas);
        recyclerView.setAdapter(rankAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Arguments come from newInstance; the step type is the fallback when the key is absent.
        setType(getArguments().getInt(KEY_TYPE, SportRankActivity.RANK_TYPE_STEP));
    }

    /**
     * 获取步数/卡路里排行榜及个人的排名信息
     **/
    public void setType(@SportRankActivity.RankType final int type) {
        this.type = type;
        LogUtil.d(TAG, "Start get rank data, type -> %s", type);
        // Shown before the request; onNext and onError each hide it again.
        DialogManager.getInstance().showCommonLoadingDialog(getActivity(), null);
        ApiMethods.numberRank(new NewObserver(new NewHttpListener<RankItem.RankItemResponse>() {
            @Override
            protected void onNext(RankItem.RankItemResponse t) {
                LogUtil.d(TAG, "Rank success: %s", t);
                DialogManager.getInstance().hideCommonLoadingDialog();
                // When the response has no data, the list and the adapter are left as they were.
                if (t.getData() != null) {
                    RankItem rankItem = t.getData().getRank();
                    // Cleared only once a response with data arrives, so the old ranking stays
                    // visible while loading.
                    datas.clear();
                    RankItem.RankItemTop rankItemTop = null;
                    if (rankItem != null) {
                        RankItem.RankItemTop rankItemTop1 = new RankItem.RankItemTop(rankItem);
                        rankItemTop1.setUrl(t.getData().getUrl());
                        rankItemTop = rankItemTop1;
                        datas.add(rankItemTop1);
                        mIsMineRankNull = false;
                    } else {
                        // Without an own rank the header still needs the cover URL and the current
                        // user's avatar and name; mIsMineRankNull then hides the personal rank
                        // area.
                        RankItem.RankItemTop rankItemTop2 = new RankItem.RankItemTop();
                        rankItemTop2.setUrl(t.getData().getUrl());
                        RankItem.UserInfo userInfo = new RankItem.UserInfo();
                        userInfo.icon = BGIApp.getInstance().getUser_2().getIcon();
                        userInfo.userName = BGIApp.getInstance().getUser_2().getUsername();
                        rankItemTop2.setUserInfo(userInfo);
                        rankItemTop = rankItemTop2;
                        datas.add(rankItemTop2);
                        mIsMineRankNull = true;
                    }
                    List<RankItem> ranks = t.getData().getRanks();
                    if (ranks != null) {
                        // Ranks follow the header, so each adapter position is one more than the
                        // same rank's index in the server list.
                        datas.addAll(ranks);
                        //  设置Top描述
                        if (!ranks.isEmpty() && isAdded()) {
                            rankItemTop.setTopDesc(getString(R.string.rank_top_description, ranks.get(0).getUserInfo().userName));
                        }
                    }
                    rankAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(RankItem.RankItemResponse t) {
                LogUtil.d(TAG, "Rank fail: %s", t);
                DialogManager.getInstance().hideCommonLoadingDialog();
            }
        }), type);
    }

    /**
     * Stores the type in the arguments so it survives recreation and is read back in initView.
     */
    public static SportRankFragment newInstance(@SportRankActivity.RankType int type) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        SportRankFragment fragment = new SportRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport_rank;
    }

    /**
     * Adapter over the fragment's datas list; view type 1 is the header at position 0 and type 0
     * is an ordinary rank row.
     */
    private class RankAdapter extends RecyclerView.Adapter<RankViewHolder> {

        private LayoutInflater inflater;
        private List<RankItem> items;

        public RankAdapter(Context context, List<RankItem> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewDataBinding binding;
            // Type 1 inflates the header layout, which has the cover image and the personal rank
            // area.
            if (viewType == 1) {
                binding = DataBindingUtil.inflate(inflater, R.layout.sport_rank_item_top, parent, false);
            } else {
                binding = DataBindingUtil.inflate(inflater, R.layout.sport_rank_item, parent, false);
            }
            return new RankViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(RankViewHolder holder, int position) {
            final RankItem item = items.get(position);

            int itemViewType = getItemViewType(position);
            //  加载封面图
            if (itemViewType == 1) {
                // The cast relies on setType always placing a RankItemTop at position 0.
                RankItem.RankItemTop rankItemTop = (RankItem.RankItemTop) item;
                ImageView imageView = holder.itemView.findViewById(R.id.iv_cover);
                Glide.with(SportRankFragment.this).load(rankItemTop.getUrl()).into(imageView);
                // The area is hidden when there is no own rank, and shown again otherwise.
                holder.itemView.findViewById(R.id.view_mine_rank).setVisibility(mIsMineRankNull ? View.GONE : View.VISIBLE);
            }

            // Each bind creates a fresh praise listener capturing this row's item, so a recycled
            // holder always praises the item it currently shows.
            holder.bindData(item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.getInstance().showCommonLoadingDialog(getActivity());
                    ApiMethods.praise(new NewObserver(new NewHttpListener<NewBaseRespone>() {
                        @Override
                        protected void onNext(NewBaseRespone t) {

                            LogUtil.d(TAG, "Praise success, custom -> %s, type -> %d", item.getCustomId(), item.getType());
                            // 点赞数+1
                            item.setFabulous(item.getFabulous() + 1);

                            ToastUtil.show(R.string.praise_success);
                            DialogManager.getInstance().hideCommonLoadingDialog();

                            // The same user can appear both in the header and among the ranked
                            // rows. Every other entry with the same customId is therefore raised
                            // by one too, keeping those counts equal.
                            for (RankItem rankItem : items) {
                                if (rankItem != item && TextUtils.equals(rankItem.getCustomId(), item.getCustomId())) {
                                    rankItem.setFabulous(rankItem.getFabulous() + 1);
                                }
                            }
                        }

                        @Override
                        protected void onError(NewBaseRespone t) {
                            LogUtil.e(TAG, "Praise fail, custom -> %s, type -> %d", item.getCustomId(), item.getType());
                            // Other result codes and a null response only log the failure and
                            // close the dialog.
                            if (t != null) {
                                // 服务端返回的点赞失败码,提示其消息
                                if (t.getResult() == 150202) {
                                    ToastUtil.show(t.getMsg());
                                }
                            }
                            DialogManager.getInstance().hideCommonLoadingDialog();
                        }
                    }), item.getCustomId(), item.getType());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Only position 0 is a header, whatever the item's class.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    private class RankViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        public RankViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Binding goes through data-binding variable ids, so the top and the ordinary row layouts
         * both receive the same two variables.
         */
        public void bindData(RankItem item, View.OnClickListener onPraiseListener) {
            // 数据绑定变量编号:条目与点赞监听
            binding.setVariable(BR.rankItem, item);
            binding.setVariable(BR.onPraise, onPraiseListener);
        }
    }
}
