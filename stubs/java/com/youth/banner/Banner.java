// Stand-in for Banner 1.4.x com.youth.banner (not served): a FrameLayout with a ViewPager of the loader's
// image views, turned every delayTime ms by a Handler while auto play is on.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager with one view per image, which the loader builds in start(), turned by a main-thread
 * Handler every mDelayTime ms; unlike the library Banner, it draws no indicator or titles.
 */
public class Banner extends FrameLayout {
    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Object> mImages = new ArrayList<>();
    private final List<View> mImageViews = new ArrayList<>();
    private ImageLoaderInterface mImageLoader;
    private int mDelayTime = 2000;
    private boolean mAutoPlaying;

    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            if (mImageViews.size() > 1) {
                // This jumps from the last page straight back to page 0, where the library Banner
                // pads both ends with extra pages so that it scrolls on seamlessly.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageViews.size());
            }
            mHandler.postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOffscreenPageLimit(int limit) {
        mViewPager.setOffscreenPageLimit(limit);
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) mImages.addAll(images);
        return this;
    }

    public List<Object> getImages() { return mImages; }

    public ViewPager getViewPager() { return mViewPager; }

    public boolean isAutoPlaying() { return mAutoPlaying; }

    /** 为每张图建 view 并显示，然后开始轮播 */
    @SuppressWarnings("unchecked")
    public Banner start() {
        mImageViews.clear();
        for (Object image : mImages) {
            View view = mImageLoader.createImageView(getContext());
            mImageLoader.displayImage(getContext(), image, view);
            mImageViews.add(view);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return mImageViews.size(); }

            @Override
            public boolean isViewFromObject(View view, Object object) { return view == object; }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mImageViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        mHandler.removeCallbacks(mTask);
        mAutoPlaying = true;
        mHandler.postDelayed(mTask, mDelayTime);
    }

    public void stopAutoPlay() {
        mAutoPlaying = false;
        mHandler.removeCallbacks(mTask);
    }
}
