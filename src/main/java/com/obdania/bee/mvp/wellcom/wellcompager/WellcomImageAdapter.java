/*
 * Feeds a fixed list of guide images to a ViewPager. Each page is one plain View that fills the
 * page and shows its image as the background.
 */
package com.obdania.bee.mvp.wellcom.wellcompager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.obdania.bee.R;

/**
 * 引导页图片，最后一页（index 3）显示“立即体验”按钮
 */
public class WellcomImageAdapter extends PagerAdapter {
    /**
     * The array order is the page order, and its length is the page count that getCount returns.
     */
    private static final int[] GUIDE_IMAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2,
            R.drawable.guide_page_3, R.drawable.guide_page_4};
    private final Context mContext;

    public WellcomImageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return GUIDE_IMAGES.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // 图片作为背景铺满整页
        View page = new View(mContext);
        // ViewPager passes positions below getCount(), so the index stays inside GUIDE_IMAGES.
        page.setBackgroundResource(GUIDE_IMAGES[position]);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the view added in instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
