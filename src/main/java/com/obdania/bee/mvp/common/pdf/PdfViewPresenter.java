/*
 * Downloads a PDF from a URL into a local pdf folder, reports progress and completion through
 * EventBus as DownloadProgressEvent, and tells the view about loading state and errors. getPdfFile
 * derives the local path from the URL, and downloadPdf writes to that same path, so the two stay
 * tied to one naming rule. taskExport stands apart: it asks the server to email a task's PDF and
 * passes the result back to the view.
 */
package com.obdania.bee.mvp.common.pdf;

import com.obdania.bee.BGIApp;
import com.obdania.bee.common.event.DownloadProgressEvent;
import com.obdania.bee.common.util.FileUtils;
import com.obdania.bee.framworks.http.ApiClient;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.H5BaseRespone;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.framworks.http.download.RetrofitCallback;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class PdfViewPresenter implements PdfViewContract.Presenter {

    private static final String TAG = "PdfViewPresenter";

    private PdfViewContract.View mView;

    /**
     * This marker is searched for in the URL, and text from it onward is left out of the local
     * file name.
     */
    private String MTJ_TITLE = "mtj_title";

    public PdfViewPresenter(PdfViewContract.View view) {
        mView = view;
    }


    @Override
    public void downloadPdf(final String pdfUrl) {
        // The dialog appears at once and is hidden in onSuccess after the write has been tried.
        mView.showLoadingDialog();
        RetrofitCallback<ResponseBody> retrofitCallback = new RetrofitCallback<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.e(response.message() + " " + response.body());

                // The body goes to the path that getPdfFile returns. If the write fails, that file
                // is deleted so no partial copy stays at the path.
                boolean writtenToDisk = writeResponseBodyToDisk(response.body(), getPdfFile(pdfUrl));
                Logger.e("writtenToDisk:" + writtenToDisk);
                if (writtenToDisk) {
                    // Completion is sent through EventBus with progress 100 and a true flag, not
                    // through mView.
                    EventBus.getDefault().post(new DownloadProgressEvent(pdfUrl, 100, true));
                } else {
                    getPdfFile(pdfUrl).delete();
                    mView.loadError();
                }
                mView.hideLoadingDialog();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.e("onFailure:" + t.getCause());
                mView.loadError();
            }

            @Override
            public void onLoading(long total, long progress) {
                // The percentage is computed in long before the cast. For example, progress 512 of
                // total 2048 gives 51200 / 2048 = 25.
                int progressInt = (int) ((progress * 100) / total);
                Logger.t("PdfViewPresenter").e("total" + total + " progress:" + progress + " progressInt：" + progressInt);
                EventBus.getDefault().post(new DownloadProgressEvent(pdfUrl, progressInt));
            }
        };
        // The same callback is used to build the download service and is then passed to enqueue,
        // which runs the request asynchronously with the app's token.
        Call<ResponseBody> call = ApiClient.getDownloadService(retrofitCallback).downloadFileWithDynamicUrlSync(BGIApp.getInstance().getTokenString(), pdfUrl);
        call.enqueue(retrofitCallback);

    }

    /**
     * Copies the body into file in 4096-byte chunks and returns true only after the stream ends
     * and the output is flushed. An IOException during the copy returns false. Any other exception
     * is printed and falls through to false. The finally block closes both streams, and if a close
     * throws, the outer catch also returns false.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, File file) {
        try {
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                // The length appears only in the log line, and OkHttp reports -1 when the size is
                // unknown.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Logger.e("file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }

            return false;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public File getPdfFile(String pdfUrl) {
        int startTitle = pdfUrl.lastIndexOf("/") + 1;
        int endTitle = 0;
        if (pdfUrl.contains(MTJ_TITLE)) {
            endTitle = pdfUrl.indexOf(MTJ_TITLE);
        }
        String fileName = endTitle > 0 ? pdfUrl.substring(startTitle, endTitle) : pdfUrl.substring(startTitle);
        // A name longer than 20 characters keeps only its first 19, indices 0 to 18.
        fileName = fileName.length() > 20 ? fileName.substring(0, 19) : fileName;
        return new File(getDownPath(), fileName);
    }


    private String getDownPath() {
        // The folder is created when absent, so the FileOutputStream in writeResponseBodyToDisk
        // has a parent directory.
        File dir = FileUtils.getDownloadDir("/pdf");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }


    @Override
    public void taskExport(final String email, String taskId) {
        NewHttpListener<H5BaseRespone> listener = new NewHttpListener<H5BaseRespone>() {
            @Override
            protected void onNext(H5BaseRespone data) {
                mView.sendPdfSuccess(email);
            }

            @Override
            protected void onError(H5BaseRespone data) {
                mView.sendPdfError(data.getMessage());
            }
        };
        ApiMethods.sendPdfByEmail(new NewObserver<H5BaseRespone>(listener), email, taskId);
    }
}
