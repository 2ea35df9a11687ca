/*
 * Posts an answer to a question. submit validates the text, then uploads the selected images one
 * request at a time. Only after the last image's id comes back does it send the answer with the
 * question id, the text and a comma-joined id string. mCurrentImgIndex and mIdsBuilder carry the
 * upload state between the chained callbacks and are reset at the start of each submit. The view
 * supplies the text, the image list and the question id, and is told to show or hide loading and
 * to close once the answer is accepted.
 */
package com.obdania.bee.mvp.ask.answerthequestion;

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

/**
 * Description:问题回答 <br>
 */

public class AnserTheQusionPresent implements AnswerTheQuestionContract.Presenter {

    AnswerTheQuestionContract.View mView;

    /**
     * Server image ids joined by commas in upload order; three uploads returning a, b and c give
     * "a,b,c" with no trailing comma.
     */
    private StringBuilder mIdsBuilder = new StringBuilder();

    /**
     * Index into the view's image list of the image currently being uploaded.
     */
    private int mCurrentImgIndex;

    public AnserTheQusionPresent(AnswerTheQuestionContract.View view) {
        this.mView = view;
    }

    @Override
    public void submit() {
        CheckUtil.checkAnswerInput(mView.getQuestionContent(), new CheckCallback() {
            @Override
            public void onSuccess() {
                // Clearing both here drops the index and ids left over from an earlier submit that
                // failed partway through.
                mCurrentImgIndex = 0;
                mIdsBuilder.setLength(0);
                // isUploaded compares the index with size - 1, which is -1 for an empty list, so
                // with no images the upload chain is skipped and the answer is sent directly.
                if (mView.getImages().size() > 0) {
                    uploadImages();
                } else {
                    answer();
                }
            }

            @Override
            public void onError(int errorCode) {
                ToastUtil.show(errorCode);
            }
        });
    }

    private void uploadImages() {
        mView.startLoading();
        uploadImage();
    }

    /**
     * Reads, encodes and uploads the image at mCurrentImgIndex; each success recurses with the
     * next index, so uploads run strictly in sequence.
     */
    private void uploadImage() {
        Uri uri = mView.getImages().get(mCurrentImgIndex);
        String imageUrl = FileUtils.getImageAbsolutePath(BGIApp.getInstance(), uri);
        String image = ImageUtils.bitmapToString(imageUrl);
        BasePostListener listener = new BasePostListener<String>() {
            @Override
            public void onNext(String imgId) {

                // The id is appended before the index moves, so addImageId and isUploaded both
                // judge the image that was just uploaded.
                addImageId(imgId);
                if (isUploaded()) {
                    answer();
                } else {
                    mCurrentImgIndex++;
                    uploadImage();
                }
            }

            @Override
            protected void onError() {
                // A failed upload ends the chain: no further images are sent and the answer is not
                // posted.
                mView.stopLoading();
            }
        };
        ApiMethods.uploadAskImage(new HttpObserver<>(listener), BGIApp.getInstance().getTokenString()
                , image);
    }

    private void addImageId(String imgId) {
        mIdsBuilder.append(imgId);
        // A comma follows every id except the last image's.
        if (!isUploaded()) {
            mIdsBuilder.append(",");
        }
    }


    private void answer() {
        // Content is read from the view again here, so the text sent is whatever the field holds
        // once the uploads have finished.
        String id = mView.getQuesionId();
        String content = mView.getQuestionContent();

        CheckUtil.checkAnswerInput(content, new CheckCallback() {
            @Override
            public void onSuccess() {
                BasePostListener listener = new BasePostListener<String>() {
                    @Override
                    protected void onNext(String s) {
                        mView.stopLoading();
                        mView.finishToList();
                    }

                    @Override
                    protected void onError() {
                        mView.stopLoading();
                    }
                };
                ApiMethods.answer(new HttpObserver<>(listener), id, content, getUploadImageIds());
            }

            @Override
            public void onError(int errorCode) {
                ToastUtil.show(errorCode);
            }
        });
    }

    /**
     * True when the current index is the last image; with 3 images it becomes true at index 2.
     */
    public boolean isUploaded() {
        return mCurrentImgIndex == mView.getImages().size() - 1;
    }

    public String getUploadImageIds() {
        return mIdsBuilder.toString();
    }
}
