/*
 * Glide bitmap transformation that crops the loaded image to a circle and then strokes a white
 * ring around its edge. transform first lets TransformationUtils.circleCrop do the crop, then
 * draws on that bitmap or on a mutable copy of it. equals, hashCode and updateDiskCacheKey all
 * include the border width, so Glide's memory and disk caches keep results with different ring
 * widths apart.
 */
package com.obdania.bee.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆形头像，外加一圈白色描边
 */
public class DoctorCircleTransform extends BitmapTransformation {
    /**
     * Prefix of every cache key; it must not match another transformation's key, and changing it
     * makes all earlier cached results miss.
     */
    private static final String ID = "com.obdania.bee.common.view.DoctorCircleTransform";
    private final float mBorderWidth;

    public DoctorCircleTransform(Context context) {
        super();
        // Border is 2 dp in pixels, e.g. 4 px at density 2.0; the same value feeds the stroke and
        // the cache keys.
        mBorderWidth = 2 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        // Canvas can only draw into a mutable bitmap, so an immutable crop is first copied into a
        // new ARGB_8888 bitmap.
        Bitmap result = circle.isMutable() ? circle : circle.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(mBorderWidth);
        float radius = Math.min(result.getWidth(), result.getHeight()) / 2f;
        // A stroke is centred on its path, so the radius is pulled in by half the width to keep
        // the ring inside the bitmap: a 100 px result with a 4 px border draws radius 48, painting
        // from 46 to 50 px.
        new Canvas(result).drawCircle(result.getWidth() / 2f, result.getHeight() / 2f, radius - mBorderWidth / 2, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DoctorCircleTransform && ((DoctorCircleTransform) o).mBorderWidth == mBorderWidth;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.floatToIntBits(mBorderWidth);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + mBorderWidth).getBytes(Charset.forName("UTF-8")));
    }
}
