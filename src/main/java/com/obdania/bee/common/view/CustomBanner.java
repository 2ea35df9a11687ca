/*
 * A Banner subclass that adds no behaviour of its own: each of its three constructors hands its
 * arguments unchanged to the matching Banner constructor.
 */
package com.obdania.bee.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * Note: 自定义 banner
 */

public class CustomBanner extends Banner {

    public CustomBanner(Context context) {
        super(context);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
