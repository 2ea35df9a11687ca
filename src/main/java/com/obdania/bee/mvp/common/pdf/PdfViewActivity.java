/*
 * Shows a PDF either from a URL or from a File passed in the Intent. With a URL, initData looks
 * for the presenter's cached file and renders it, or else starts a download. The static
 * sDownloading set stops a second download of the same URL. Download progress arrives through
 * EventBus events, registered only between onResume and onPause, or through update. Both drive a
 * progress dialog, and once progress reaches 100 with the file written, showPdf renders it.
 * Page-view statistics are opened and closed using a title decoded from the "mtj_title=" part of
 * the URL.
 */
package com.obdania.bee.mvp.common.pdf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mobstat.StatService;
import com.obdania.bee.R;
import com.obdania.bee.common.event.DownloadProgressEvent;
import com.obdania.bee.common.manager.DialogManager;
import com.obdania.bee.common.util.ScreenUtil;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.common.util.UrlUtil;
import com.obdania.bee.common.view.CustomTitleView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 使用开源库 AndroidPdfViewer 浏览 pdf
 */

public class PdfViewActivity extends AppCompatActivity implements PdfViewContract.View {

    /**
     * This key holds the remote URL. When it is absent or empty, onCreate uses the File extra
     * instead.
     */
    private static final String URL = "url";
    private static final String TAG = "PdfViewActivity";
    @BindView(R.id.title_view)
    CustomTitleView mTitleView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.pdfView)
    PDFView mPdfView;
    @BindView(R.id.tv_change_screen)
    TextView mTvChangeScreen;
    @BindView(R.id.tv_page)
    TextView mTvPage;
    @BindView(R.id.tv_export)
    TextView mTvExport;

    private String mUrl;
    /**
     * Everything after the first occurrence of this marker in mUrl becomes the URL-encoded page
     * title. For example, "x.pdf?mtj_title=Report%20A" yields "Report A". Any later parameters
     * stay in the title: "mtj_title=A&b=2" yields "A&b=2".
     */
    private static final String TITLE_S = "mtj_title=";
    /**
     * This key holds a Serializable File, written by showPdf(Activity, File) and read in
     * showPdfFile.
     */
    private static final String FILE_PATH = "file_path";

    /** URLs being downloaded; held in memory only, as a download ends with the process. */
    private static final Set<String> sDownloading = Collections.synchronizedSet(new HashSet<String>());

    /**
     * The progress dialog is created lazily and usually hidden rather than dismissed. That lets
     * onKeyDown tell a hidden dialog apart from one that was never made.
     */
    private MaterialDialog mMeteriaDialog;
    private String mTitle;
    /**
     * This flag pairs each statistics page start with a single page end. It is set when a start is
     * reported and cleared in onPause.
     */
    private boolean mIsMtjStart;
    /**
     * The presenter is created in the constructor, so it exists before onCreate calls initData.
     */
    PdfViewPresenter mPdfViewPresenter;

    public PdfViewActivity() {
        mPdfViewPresenter = new PdfViewPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, which is why this comes before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mUrl = getIntent().getStringExtra(URL);
        Logger.t(TAG).e(mUrl);
        // Both a null and an empty URL fall through to the File extra.
        if (mUrl != null && !mUrl.isEmpty()) {
            initData();
        } else {
            showPdfFile();
        }
    }


    private void taskParseUrl(String url) {
        // The export button appears only when the URL carries both the "htmlToPDF" and "h5Uuid"
        // markers.
        if (url.contains("htmlToPDF") && url.contains("h5Uuid")) {
            showPDFButton();
        }
    }

    private void showPDFButton() {
        mTvExport.setVisibility(View.VISIBLE);
        mTvExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for an email address. The confirm callback reads it from the dialog's
                // custom view and exports using the "h5Uuid" value from mUrl.
                DialogManager.getInstance().showDefultEditDialog(PdfViewActivity.this,
                        R.string.pls_input_email, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                UrlUtil.getValueByName(mUrl, "htmlToPDF");
                                View view = dialog.getCustomView().findViewById(R.id.edit);
                                // The email stays null when the custom view has no R.id.edit
                                // child, and it is still passed on.
                                String email = null;
                                if (view != null) {
                                    EditText editText = (EditText) view;
                                    email = editText.getText().toString();
                                }
                                String h5Uuid = UrlUtil.getValueByName(mUrl, "h5Uuid");
                                mPdfViewPresenter.taskExport(email, h5Uuid);
                            }
                        });
            }
        });
    }

    @Override
    public void sendPdfSuccess(String content) {
        DialogManager.getInstance().showDefultPositeveDialog(this, content, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });
    }

    @Override
    public void sendPdfError(String content) {
        DialogManager.getInstance().showDefultPositeveDialog(this, content, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });
    }

    private void showPdfFile() {
        // A File sent through showPdf(Activity, File) comes back here as a Serializable and is
        // cast back.
        Serializable extra = getIntent().getSerializableExtra(FILE_PATH);
        File file = (File) extra;
        PDFView.Configurator configurator = mPdfView.fromFile(file);
        // The view scrolls vertically, supports double-tap, starts at page 0, puts 20dp between
        // pages and skips annotations. After the first render, the current page is fitted to the
        // screen width.
        configurator.enableSwipe(true).swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onDraw(new OnDrawListener() {
                    @Override
                    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        System.out.println("loadComplete:nbPages:" + nbPages);

                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // The library's page index is 0-based. Index 2 of 10 pages shows "3/10" in
                        // both the title and the page label.
                        mTitleView.setTitle((page + 1) + "/" + pageCount);
                        mTvPage.setText((page + 1) + "/" + pageCount);
                    }
                })
                .onPageScroll(new OnPageScrollListener() {
                    @Override
                    public void onPageScrolled(int page, float positionOffset) {

                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        ToastUtil.show(R.string.format_unsupport);
                        // Clearing the flag lets a later launch for the same URL try again.
                        setDownloading(mUrl, false);
                        hideLoadingDialog();
                    }
                })
                .onRender(new OnRenderListener() {
                    @Override
                    public void onInitiallyRendered(int nbPages) {
                        mPdfView.fitToWidth(mPdfView.getCurrentPage());
                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                    }
                })
                .enableAntialiasing(true)
                .spacing(ScreenUtil.dip2px(20))
                .enableAnnotationRendering(false)
                .load();

    }


    private void initData() {
        // The presenter maps the URL to its local cache file. A file that exists and is larger
        // than 100 bytes counts as complete, so a 50-byte leftover triggers a new download.
        File file = mPdfViewPresenter.getPdfFile(mUrl);
        if (file.exists() && file.length() > 100) {
            showPdf();
        } else {
            // If another instance is already downloading this URL, nothing starts here. This
            // screen then waits for progress events whose URL matches mUrl.
            if (!isDownloading(mUrl)) {
                setDownloading(mUrl, true);
                mPdfViewPresenter.downloadPdf(mUrl);
            }
        }
    }

    private boolean isDownloading(String key) {
        // Lookups share the static set across all instances, so one download per URL is tracked
        // for the whole process.
        return sDownloading.contains(key);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Events are received only while the screen is visible. onPause unregisters again.
        EventBus.getDefault().register(this);
        // This resumes the statistics page after a pause, and only when a title is known and the
        // page is not already open.
        if (mTitle != null && !mIsMtjStart) {
            StatService.onPageStart(this, mTitle);
            mIsMtjStart = true;
        }
    }

    @Override
    public void showPdf() {
        // The file is ready at this point, so the URL is removed from the in-progress set before
        // rendering.
        setDownloading(mUrl, false);
        if (mUrl != null && mUrl.contains(TITLE_S)) {
            int start = mUrl.indexOf(TITLE_S);
            mTitle = mUrl.substring(start + TITLE_S.length());
            try {
                // Decoding turns "%20" into a space. If the charset is rejected, the title stays
                // encoded and no page start is reported.
                mTitle = URLDecoder.decode(mTitle, "utf-8");
                StatService.onPageStart(this, mTitle);
                mIsMtjStart = true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Renders the same cache file that initData checked, with the same settings as
        // showPdfFile.
        PDFView.Configurator configurator = this.mPdfView.fromFile(mPdfViewPresenter.getPdfFile(this.mUrl));
        configurator.enableSwipe(true).swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onDraw(new OnDrawListener() {
                    @Override
                    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        System.out.println("loadComplete:nbPages:" + nbPages);

                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        mTitleView.setTitle((page + 1) + "/" + pageCount);
                        mTvPage.setText((page + 1) + "/" + pageCount);

                    }
                })
                .onPageScroll(new OnPageScrollListener() {
                    @Override
                    public void onPageScrolled(int page, float positionOffset) {

                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        ToastUtil.show(R.string.format_unsupport);
                        setDownloading(mUrl, false);
                        hideLoadingDialog();
                    }
                })
                .onRender(new OnRenderListener() {
                    @Override
                    public void onInitiallyRendered(int nbPages) {
                        mPdfView.fitToWidth(mPdfView.getCurrentPage());
                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                    }
                })
                .enableAntialiasing(true)
                .spacing(ScreenUtil.dip2px(20))
                .enableAnnotationRendering(false)
                .load();
    }

    @Override
    public void showLoadingDialog() {
        // Each call replaces any earlier dialog through initProgressDialog.
        initProgressDialog();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mPdfView != null) {
            this.getRequestedOrientation();
        }
    }

    private void initProgressDialog() {
        // Any earlier dialog is dismissed first, so at most one progress dialog is open.
        if (mMeteriaDialog != null) {
            mMeteriaDialog.dismiss();
        }
        // The dialog is determinate with a maximum of 100 and shows numbers such as "42/100".
        mMeteriaDialog = new MaterialDialog.Builder(this)
                .progress(false, 100, true)
                .progressNumberFormat("%1d/%2d")
                .show();
        mMeteriaDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // While the dialog is showing, any key hides it and asks for confirmation.
                // Confirming finishes the screen. Returning true consumes the key.
                if (mMeteriaDialog.isShowing()) {
                    mMeteriaDialog.hide();
                    DialogManager.getInstance().showDefultPositeveDialog(PdfViewActivity.this, R.string.pdf_canncel_tips,
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    finish();
                                }
                            });
                    return true;
                }
                return false;
            }
        });
        // Touches outside the dialog do not cancel it, so only the key listener can leave it.
        mMeteriaDialog.setCanceledOnTouchOutside(false);

    }

    @Override
    public void hideLoadingDialog() {
        if (mMeteriaDialog != null) {
            // Hiding keeps the instance for reuse and for the isShowing check in onKeyDown.
            mMeteriaDialog.hide();
        }
        // Clearing the flag here means any stop of the loading dialog also releases this URL for
        // another attempt.
        setDownloading(mUrl, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only when the dialog exists but is hidden. When it is showing, its
        // own key listener handles the key. When it was never made, as in File mode, normal back
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && mMeteriaDialog != null && !mMeteriaDialog.isShowing()) {
            DialogManager.getInstance().showDefultPositeveDialog(this, R.string.pdf_canncel_tips,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the dialog window from outliving the activity.
        if (mMeteriaDialog != null) {
            mMeteriaDialog.dismiss();
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        // This closes the statistics page opened in showPdf or onResume, and only if one is open.
        if (mTitle != null && mIsMtjStart) {
            StatService.onPageEnd(this, mTitle);
            mIsMtjStart = false;
        }
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onProgress(final DownloadProgressEvent event) {
        // Event delivery may happen off the main thread, so all dialog and view work is posted to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Events for other URLs are ignored, because a single download may have several
                // screens waiting on it.
                if (mUrl != null && event.getUrl().equals(mUrl)) {
                    // A screen that did not start the download, because another instance had the
                    // URL in progress, gets its dialog here.
                    if (mMeteriaDialog == null) {
                        initProgressDialog();
                    }
                    mMeteriaDialog.setProgress(event.getProgress());
                    // Rendering waits until progress reaches 100 and the file is reported as
                    // written. Progress at 100 alone is not enough.
                    if (event.getProgress() >= 100 && event.isWriteDown()) {
                        showPdf();
                        mMeteriaDialog.hide();
                    }
                }

            }
        });

    }

    @Override
    public void loadError() {
        // Hides the dialog and clears the flag, then shows the unsupported-format toast and closes
        // the screen.
        hideLoadingDialog();
        ToastUtil.show(R.string.format_unsupport);
        setDownloading(mUrl, false);
        finish();
    }


    @Override
    public void update(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mMeteriaDialog must already exist here, created by showLoadingDialog or
                // onProgress.
                mMeteriaDialog.setProgress(progress);
            }
        });
    }

    /**
     * Starts the viewer in URL mode, which downloads the file or uses the cached copy.
     */
    public static void showPdf(Activity activity, String url) {
        Intent intent = new Intent();
        intent.putExtra(URL, url);
        intent.setClass(activity, PdfViewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Starts the viewer in File mode. The File goes into the Intent as a Serializable.
     */
    public static void showPdf(Activity activity, File despFile) {
        Intent intent = new Intent();
        intent.putExtra(FILE_PATH, despFile);
        intent.setClass(activity, PdfViewActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Adding a URL twice keeps one entry, and removing an absent URL does nothing. The set is
     * synchronized, so calls from different threads do not corrupt it.
     */
    public void setDownloading(String url, boolean isDownloading) {
        if (isDownloading) {
            sDownloading.add(url);
        } else {
            sDownloading.remove(url);
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_change_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_change_screen:
                // Any orientation other than landscape, including portrait or unspecified,
                // switches to landscape, and landscape switches back to portrait.
                if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
        }
    }
}
