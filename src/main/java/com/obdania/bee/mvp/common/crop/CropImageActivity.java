/*
 * Lets the user crop an image file passed in the intent, then writes the cropped result back over
 * that same file. The image is decoded and shown in the crop view on setup. The title bar's right
 * button takes the crop, saves it as PNG and closes the screen.
 */
package com.obdania.bee.mvp.common.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import butterknife.BindView;

import com.obdania.bee.R;
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.mvp.BaseActivity;
import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImageActivity extends BaseActivity {
    @BindView(R.id.title_view)
    CustomTitleView mTitleView;
    @BindView(R.id.CropImageView)
    CropImageView mCropImageView;

    @Override
    protected void initView() {

        // The caller must put a File under the "file" extra; the click handler captures this same
        // object for the later write.
        final File file = (File) getIntent().getSerializableExtra("file");
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

        mCropImageView.setImageBitmap(bitmap);
        mTitleView.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Null when there is nothing to crop; then nothing is written and the screen just
                // finishes with no result set.
                Bitmap bitmap = mCropImageView.getCroppedImage();
                if (bitmap != null) {
                    FileOutputStream outputStream = null;
                    try {
                        Environment.getExternalStorageDirectory().getPath();
                        outputStream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();

                        // Set only after the write completes, so any exception while writing
                        // leaves the caller without RESULT_OK.
                        setResult(Activity.RESULT_OK);

                    } catch (Exception e) {
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException ignored) {
                            }
                        }

                        finish();
                    }
                }
                finish();
            }
        });
    }

    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        // With inSampleSize 2, a 4000x3000 image decodes as 2000x1500, which is a quarter of the
        // pixels.
        options.inSampleSize = inSampleSize;
        return options;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_crop_img;
    }
}
