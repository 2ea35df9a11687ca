/*
 * RecyclerView that trades visibility with a separate empty view, based on the adapter's item
 * count. An AdapterDataObserver registered in setAdapter reruns checkIfEmpty on every count
 * change. setEmptyView runs the same check, so the adapter and the empty view can be set in either
 * order.
 */
package com.obdania.bee.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Adapter 没有数据时显示 emptyView，隐藏列表；有数据时相反。监听 Adapter 的数据变化。
 */
public class EmptyRecycleView extends RecyclerView {
    private View mEmptyView;

    /**
     * Only full changes, inserts and removals are handled, because moves and in-place item changes
     * never alter the count.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecycleView(Context context) {
        super(context);
    }

    public EmptyRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void checkIfEmpty() {
        // Does nothing until both an empty view and an adapter exist; with zero items the list
        // goes GONE and the empty view VISIBLE, otherwise the reverse.
        if (mEmptyView != null && getAdapter() != null) {
            boolean empty = getAdapter().getItemCount() == 0;
            mEmptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // The observer leaves the old adapter so that adapter's later changes can no longer toggle
        // visibility here.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        checkIfEmpty();
    }
}
