/*
 * Starts image capture or selection for an Activity, and the result comes back to its
 * onActivityResult under the given requestCode. One method launches the system camera to write
 * into a given file. The others open the Matisse picker with the same grid, orientation, thumbnail
 * and CustomGlideEngine settings, and differ in how many images may be chosen and whether a camera
 * entry is offered. Both camera paths use the FileProvider authority "com.obdania.bee".
 */
package com.obdania.bee.common.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.obdania.bee.R;
import com.obdania.bee.framworks.matisse.CustomGlideEngine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;

public class PhotoUtil {

    public static void tackPhotoByCarema(Activity activity, File path, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 24 on, file URIs cannot be handed to other apps, so a content URI from the
        // FileProvider is used; getUriForFile throws IllegalArgumentException if path lies outside
        // that provider's configured paths.
        Uri imageUri = (Build.VERSION.SDK_INT >= 24) ? (FileProvider.getUriForFile(activity, "com.obdania.bee", path)) : Uri.fromFile(path);
        // EXTRA_OUTPUT asks the camera to write the full-size photo into path instead of returning
        // a thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Lets the camera app open the content URI; the plain file URI used below API 24 needs no
        // grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // When the camera returns, the caller's onActivityResult receives requestCode, and the
        // image is in path rather than in the result data.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void tackPhotoBylibrary(Activity activity, int requestCode) {
        // Single-image picker: images only, numbered selection capped at one, thumbnails at 0.85
        // scale drawn by CustomGlideEngine.
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new CustomGlideEngine())
                .forResult(requestCode);
    }


    public static void tackPhotoBylibrary(Activity activity, int maxSelectable, int requestCode) {
        // The caller sets the selection limit; Matisse rejects values below 1.
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(maxSelectable)
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new CustomGlideEngine())
                .forResult(requestCode);
    }

    public static void tackPhoto(Activity activity, int maxSelectable, int requestCode) {
        // Builds the same picker as the three-argument tackPhotoBylibrary.
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(maxSelectable)
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new CustomGlideEngine())
                .forResult(requestCode);
    }

    public static void tackPhoto(Activity activity, boolean countable, int requestCode) {
        // Here countable toggles the camera entry in the grid while numbering stays off, and the
        // selection limit stays at Matisse's default; CaptureStrategy saves captured photos to
        // public storage through the same FileProvider authority.
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .capture(countable)
                .captureStrategy(new CaptureStrategy(true, "com.obdania.bee"))
                .countable(false)
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new CustomGlideEngine())
                .forResult(requestCode);

    }

}
