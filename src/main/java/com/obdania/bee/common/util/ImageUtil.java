/*
 * Loads images from a URL into an ImageView with Glide. Each method builds RequestOptions for
 * cropping, a placeholder and any transform, then starts a request bound to the given Context. Two
 * methods crop to fill the view and two make the image circular, and the placeholder stays visible
 * until the load finishes. No state is kept: every call starts its own request, and a later
 * request on the same ImageView replaces an earlier one.
 */
package com.obdania.bee.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.obdania.bee.R;
import com.obdania.bee.common.view.DoctorCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageUtil {


    /**
     * 使用glide加载图片 默认图片
     * @param url img's url
     */
    public static void loadWithDefaultImg(Context context, final ImageView targetImageView, String url){
        // centerCrop scales the image to fill the view and trims the overflow; the app launcher
        // icon serves as the placeholder.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.app_launcher);
        // Glide.with ties the request to the lifecycle of context, and asBitmap decodes the result
        // as a static Bitmap.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(targetImageView);
    }
    /**
     * Same as the previous overload, except that the caller chooses the placeholder resource.
     */
    public static void loadWithDefaultImg(Context context, final ImageView targetImageView, int imgResId, String url){
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(imgResId);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(targetImageView);
    }

    public static void loadCircleUserImageWithStroke(final Context context, final ImageView iv, String url) {
            RequestOptions options = new RequestOptions()
                    .centerCrop().placeholder(R.drawable.icon_face_default);

            RequestOptions requestOptions = RequestOptions
                    .bitmapTransform(new DoctorCircleTransform(context));
            // Merges the transform into options, so the request carries both the placeholder and
            // DoctorCircleTransform.
            RequestOptions apply = options.apply(requestOptions);

            // Unlike the other methods, there is no asBitmap here, so Glide chooses the decoded
            // type.
            Glide.with(context).load(url)
                    .apply(apply)
                    .into(iv);
    }

    public static void loadCircleWithDefaultImg(Context context, final ImageView targetImageView, int imgResId, String url){
        // circleCrop cuts the largest centered circle from the image, leaving the corners
        // transparent.
        RequestOptions options = new RequestOptions()
               .circleCrop()
                .placeholder(imgResId);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(targetImageView);
    }

}
