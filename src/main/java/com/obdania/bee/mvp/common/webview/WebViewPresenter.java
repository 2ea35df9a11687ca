/*
 * Carries out WebViewContract's requests: it uploads a single file or a list of images and asks
 * the server to email a task's PDF, reporting results to the view. Only the image upload shows
 * loading, and it stops loading on both success and error. On success the server's JSON is passed
 * to the page through loadJsCreateImg.
 */
package com.obdania.bee.mvp.common.webview;

import android.net.Uri;

import com.obdania.bee.BGIApp;
import com.obdania.bee.common.util.FileUtils;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.H5BaseRespone;
import com.obdania.bee.framworks.http.HttpObserver;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.google.gson.JsonElement;

import java.util.List;

public class WebViewPresenter implements WebViewContract.Presenter {

    WebViewContract.View mView ;

    public WebViewPresenter(WebViewContract.View view) {
        mView = view ;
    }

    @Override
    public void uploadFile(Uri uri) {
        // The content Uri is resolved to a file path before upload. Both listener methods are
        // empty, so the view hears nothing about this upload.
        String filePath = FileUtils.getImageAbsolutePath(BGIApp.getInstance(),uri);
        BasePostListener<String> listener = new BasePostListener<String>() {
            @Override
            protected void onNext(String s) {
            }
            @Override
            protected void onError() {
            }
        };
        ApiMethods.uploadFile(new HttpObserver<>(listener),filePath);
    }

    @Override
    public void uploadImages(List<Uri> files) {
        mView.startLoading();
        BasePostListener<JsonElement> listener = new BasePostListener<JsonElement>() {
            @Override
            protected void onNext(JsonElement data) {//上传成功，将返回数据传给h5
                // The data reaches the page before the loading indicator stops.
                mView.loadJsCreateImg(data);
                mView.stopLoading();
            }
            @Override
            protected void onError() {
                mView.stopLoading();
            }
        };
        ApiMethods.uploadImages(new HttpObserver<>(listener),files);
    }

    @Override
    public void taskExport(final String email,String taskId) {
        NewHttpListener<H5BaseRespone> listener = new NewHttpListener<H5BaseRespone>() {
            @Override
            protected void onNext(H5BaseRespone data) {
                mView.sendPdfSuccess(email);
            }
            @Override
            protected void onError(H5BaseRespone data) {
                // On error the view learns only that the call failed, while PdfViewPresenter's
                // taskExport also passes along the server's message.
                mView.sendPdfError();
            }
        };
        ApiMethods.sendPdfByEmail(new NewObserver<H5BaseRespone>(listener),email,taskId);
    }
}
