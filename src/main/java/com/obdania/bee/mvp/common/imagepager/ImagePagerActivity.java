/*
 * Shows a list of image URLs in a ViewPager, starting at a chosen index. showPothos packs the URL
 * list and the start position into an Intent, and initView reads them back to build the adapter. A
 * 1-based "current/total" counter is made visible only when there is more than one image. After
 * that, the page listener keeps the counter in step with swipes.
 */
package com.obdania.bee.mvp.common.imagepager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdania.bee.R;
import com.obdania.bee.mvp.BaseActivity;

import java.util.ArrayList;

public class ImagePagerActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_page_count)
    TextView mTvPageCount;
    /**
     * Intent extra keys shared by showPothos, which writes them, and initView, which reads them.
     */
    private static final String IMG_URLS = "img_urls";
    private static final String POSITION = "position";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        ArrayList<String> imgUrls = getIntent().getStringArrayListExtra(IMG_URLS);
        // Without a position extra, the pager opens at the first image.
        int position = getIntent().getIntExtra(POSITION, 0);
        mViewPager.setAdapter(new ImageAdapter(mContext, imgUrls));
        // With a single image, the counter keeps whatever visibility the layout gives it. For
        // position 2 of 5 images, it reads "3/5".
        if (imgUrls.size() > 1) {
            mTvPageCount.setVisibility(View.VISIBLE);
            mTvPageCount.setText((position + 1) + "/" + imgUrls.size());
        }
        // The listener is attached after the initial jump, so the starting counter text comes from
        // the line above and not from onPageSelected.
        mViewPager.setCurrentItem(position);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page index from the pager is 0-based, so one is added to it. Index 0 of 4
                // images shows "1/4".
                mTvPageCount.setText((position + 1) + "/" + imgUrls.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_image_pager;
    }

    /**
     * Launches the pager from any activity. The list and index travel as extras under IMG_URLS and
     * POSITION.
     */
    public static void showPothos(Activity activity, ArrayList<String> imgUrls, int position) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(IMG_URLS, imgUrls);
        intent.putExtra(POSITION, position);
        intent.setClass(activity, ImagePagerActivity.class);
        activity.startActivity(intent);
    }
}
