/*
 * Declares the two sides of the PDF screen: the presenter downloads a PDF, maps a URL to its local
 * file and asks for a task PDF to be emailed, and the view answers with progress, display, loading
 * and result callbacks.
 */
package com.obdania.bee.mvp.common.pdf;

import java.io.File;

public interface PdfViewContract {

    interface Presenter {
        File getPdfFile(String url);

        void downloadPdf(String url);

        void taskExport(String toMail, String taskId);
    }


    interface View {

        void update(int progress);

        void showPdf();

        void hideLoadingDialog();

        void loadError();

        void sendPdfSuccess(String str);

        void sendPdfError(String str);

        void showLoadingDialog();
    }

}
