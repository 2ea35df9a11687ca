/*
 * Each page of this pager is the inflated view itself, returned as the page key. That is why
 * isViewFromObject compares by identity and destroyItem casts and removes the key directly. The
 * URL list is held by reference, not copied.
 */
package com.obdania.bee.mvp.common.imagepager;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdania.bee.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 大图浏览的 ViewPager 适配器，每页一张图片（fragment_image 布局），点击关闭
 */
public class ImageAdapter extends PagerAdapter {
    private Activity mActivity;
    private ArrayList<String> mImgUrls;

    public ImageAdapter(Activity activity, ArrayList<String> imgUrls) {
        mActivity = activity;
        mImgUrls = imgUrls;
    }

    @Override
    public int getCount() {
        // The count is read from the list at call time, so the list must be non-null.
        return mImgUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_image, container, false);
        ImageView photoView = view.findViewById(R.id.photoview);
        Glide.with(mActivity).load(mImgUrls.get(position)).into(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        // The page view must be added to the container here, because the pager does not add the
        // returned object itself.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
