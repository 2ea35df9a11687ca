/*
 * A fragment whose layout holds a single PhotoView bound by ButterKnife, with an initView that
 * sets nothing on it.
 */
package com.obdania.bee.mvp.common.imagepager;

import butterknife.BindView;

import com.obdania.bee.R;
import com.obdania.bee.mvp.common.BaseFragment;

import io.rong.photoview.PhotoView;

public class ImageFragment extends BaseFragment {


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
