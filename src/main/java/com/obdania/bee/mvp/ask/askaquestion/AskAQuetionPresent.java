/*
 * Checks the typed question, then uploads the chosen images one at a time and posts the question
 * with the returned image ids joined by commas. Each upload's success callback records its id and
 * starts the next upload, so requests run in strict sequence keyed by mCurrentImgIndex. An error
 * only stops the loading indicator, which ends the chain. Each submit resets the index and the id
 * buffer, so it starts again from the first image.
 */
package com.obdania.bee.mvp.ask.askaquestion;

import android.net.Uri;

import com.obdania.bee.BGIApp;
import com.obdania.bee.common.interfaces.CheckCallback;
import com.obdania.bee.common.util.CheckUtil;
import com.obdania.bee.common.util.FileUtils;
import com.obdania.bee.common.util.ImageUtils;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;

public class AskAQuetionPresent implements AskAQuestionContract.Presenter{
    AskAQuestionContract.View mView;
    /**
     * Position in the view's image list of the upload in progress; isUploaded compares it with the
     * last index.
     */
    private int mCurrentImgIndex;
    private StringBuilder mIdsBuilder = new StringBuilder();

    public AskAQuetionPresent(AskAQuestionContract.View view) {
        mView = view;
    }

    @Override
    public void submit() {
        CheckUtil.checkAskInput(mView.getQuestionTitle(), mView.getQuestionContent(), new CheckCallback() {
            @Override
            public void onSuccess() {
                mView.startLoading();
                mCurrentImgIndex = 0;
                mIdsBuilder.setLength(0);
                if (mView.getImages().size() > 0) {
                    uploadImages();
                } else {
                    askTask();
                }

            }

            @Override
            public void onError(int errCode) {
                ToastUtil.show(errCode);
            }
        });
    }

    private void uploadImages() {
        mView.startLoading();

        uploadImage();
    }


    private void uploadImage() {

        Uri uri = mView.getImages().get(mCurrentImgIndex);
        // The picture is read from its resolved file path and encoded as a Base64 string, which is
        // what uploadAskImage sends.
        String base64 = ImageUtils.bitmapToString(FileUtils.getImageAbsolutePath(BGIApp.getInstance(), uri));

        BasePostListener listener = new BasePostListener<String>() {
            @Override
            public void onNext(String entity) {
                addImageId(entity);
                if (isUploaded()) {
                    askTask();
                } else {
                    mCurrentImgIndex++;
                    uploadImage();
                }
            }

            @Override
            protected void onError() {
                mView.stopLoading();
            }
        };
        ApiMethods.uploadAskImage(new HttpObserver<>(listener), BGIApp.getInstance().getTokenString(),base64);

    }

    /**
     * Adds a comma after every id but the last; with ids a, b, c the buffer reads "a," then "a,b,"
     * then "a,b,c".
     */
    private void addImageId(String id) {
        mIdsBuilder.append(id);
        if (!isUploaded()) {
            mIdsBuilder.append(",");
        }
    }

    private void askTask() {
        String title = mView.getQuestionTitle();
        String content = mView.getQuestionContent();

        BasePostListener listener = new BasePostListener<String>() {
            @Override
            protected void onNext(String entity) {
                mView.stopLoading();
                mView.finishToList();
            }

            @Override
            protected void onError() {
                mView.stopLoading();
            }
        };
        ApiMethods.askTask(new HttpObserver<>(listener), title, content, getUploadImageIds());
    }

    /**
     * True when the index points at the last image, e.g. index 2 of 3; submit reaches uploads only
     * with a non-empty list, so size - 1 is at least 0.
     */
    public boolean isUploaded() {
        return mCurrentImgIndex == mView.getImages().size() - 1;
    }

    public String getUploadImageIds() {
        return mIdsBuilder.toString();
    }
}
