/*
 * RecyclerView decoration that insets every item by the same pixel amount on all four sides, read
 * once from a dimension resource. Neighbouring cells therefore sit two paddings apart, while the
 * outer edges get one padding.
 */
package com.obdania.bee.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 图片网格：每个格子四周留 dimenRes 指定的内边距。
 */
public class GridImgagePaddingDecoration extends RecyclerView.ItemDecoration {
    private final int mPadding;

    public GridImgagePaddingDecoration(Context context, @DimenRes int dimenRes) {
        mPadding = context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mPadding, mPadding, mPadding, mPadding);
    }
}
