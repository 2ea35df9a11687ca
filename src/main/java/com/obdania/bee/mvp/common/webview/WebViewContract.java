/*
 * Declares the contract for the web page screen. The presenter uploads a file or a batch of images
 * and asks for a task PDF to be emailed. The view, which also has BaseView's loading calls, takes
 * uploaded-image data for the page, email results and a busy check.
 */
package com.obdania.bee.mvp.common.webview;

import android.net.Uri;

import com.obdania.bee.mvp.BaseView;
import com.google.gson.JsonElement;

import java.util.List;

public interface WebViewContract {

    interface Presenter {

        void uploadFile(Uri fileUri);

        void uploadImages(List<Uri> files);

        void taskExport(String toMail, String taskId);
    }

    interface View extends BaseView {

        void loadJsCreateImg(JsonElement data);

        boolean isLoading();

        void sendByH5();

        void sendPdfSuccess(String str);

        void sendPdfError();

    }

}
