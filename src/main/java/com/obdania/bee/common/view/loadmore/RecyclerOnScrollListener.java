/*
 * Calls the abstract onLoadMore when scrolling stops with the last item fully visible and the most
 * recent scroll step moved forward. onScrolled records each step's direction in isSlidingToLast,
 * and onScrollStateChanged reads that flag once the state turns idle, taking positions from the
 * LinearLayoutManager given at construction.
 */
package com.obdania.bee.common.view.loadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.orhanobut.logger.Logger;

public abstract class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public static String TAG="RecyclerOnScrollListener";

    boolean isSlidingToLast = false;

    private LinearLayoutManager manager;  // 必须是LinearLayoutManager

    public RecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.manager = linearLayoutManager;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 当不滚动的时候
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //获取最后一个完全显示的itemPosition
            int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
            // With no items, itemCount - 1 and the not-found position are both -1, so the bottom
            // test also passes on an empty list.
            int itemCount = manager.getItemCount();

            String append = "lastVisibleItem:" + lastItemPosition + "  totalItemCount:" + itemCount ;
            StringBuilder text = new StringBuilder();
            text.append( append  + "isSlidingToLast" + isSlidingToLast);

            Logger.t(TAG).e(text.toString());
            // 判断是否滚动到底部，并且是向后滚动
            if (lastItemPosition == (itemCount - 1) && isSlidingToLast) {
                //加载更多功能的代码
                onLoadMore();
            }
        }
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //dx水平滚动的距离，dy竖直滚动的距离，大于零向左/上滚动
        if (dx > 0 || dy > 0) {
            // Either axis is enough: dx 5 with dy -3 still sets true.
            isSlidingToLast = true;
        } else {
            isSlidingToLast = false;
        }

    }

    public abstract void onLoadMore();
}
