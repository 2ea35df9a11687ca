/*
 * Static data-binding adapters for layout attributes: imageUrl loads an image with Glide,
 * millisecond formats an epoch time as month and day, progress caps a SportDesProgress value at
 * 100, and arc_progress passes a value to ProgressView unchanged.
 */
package com.obdania.bee.mvp.main.sport.databinding;

import android.databinding.BindingAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.bee.common.view.circleprogress.SportDesProgress;
import com.obdania.bee.mvp.main.sport.statistics.sleep.ProgressView;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomViewModel {
    @BindingAdapter(value = {"imageUrl"})
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    @BindingAdapter(value = {"millisecond"})
    public static void formatDate(TextView textView, long time) {
        // 传入的时间是毫秒级
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.US);
        // SimpleDateFormat uses the device's default time zone, so the day shown for a given
        // millisecond value depends on that zone.
        textView.setText(format.format(new Date(time)));
    }

    @BindingAdapter(value = {"progress"})
    public static void setProgress(SportDesProgress sportDesProgress, float progress) {
        // Only the upper bound is clamped: 130 becomes 100, while negative values pass through.
        sportDesProgress.setProgress(Math.min(progress, 100));
    }

    @BindingAdapter(value = "arc_progress")
    public static void setProgressViewProgress(ProgressView progressView, float progress) {
        // No clamping here, unlike the progress adapter above.
        progressView.setProgress(progress);
    }
}
