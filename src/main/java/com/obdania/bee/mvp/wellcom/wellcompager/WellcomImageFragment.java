/*
 * Fragment whose layout, fragment_image, holds a PhotoView bound to mPhotoview; initView leaves
 * the view as the layout defines it.
 */
package com.obdania.bee.mvp.wellcom.wellcompager;

import butterknife.BindView;

import com.obdania.bee.R;
import com.obdania.bee.mvp.common.BaseFragment;

import io.rong.photoview.PhotoView;

public class WellcomImageFragment extends BaseFragment {

    @BindView(R.id.photoview)
    PhotoView mPhotoview;

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image;
    }
}
