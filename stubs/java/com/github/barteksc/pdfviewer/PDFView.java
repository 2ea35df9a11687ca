// Stand-in for AndroidPdfViewer's PDFView (served as com.github.mhiew:android-pdf-viewer + pdfium-android, dropped
// from the build: pdfium is native code for Android only and does not load on the JVM, so every file failed to open).
// Reads the file on load(): a PDF header and its "/Type /Page" objects give the page count; then, on the main thread
// as the library does, reports load complete, the default page shown ("page, pageCount") and the first render, or
// the error. It draws no page content.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws no page content, unlike the library, which renders pages with pdfium; only the page count
 * and current page are kept.
 */
public class PDFView extends RelativeLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private int mCurrentPage;
    private int mPageCount;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * Only records the page here; the library also zooms the page to fit the view's width before
     * showing it.
     */
    public void fitToWidth(int page) {
        mCurrentPage = page;
    }

    /** 页数：文件中 /Type /Page 对象的个数；不是 PDF 或没有页时抛出 */
    static int countPages(File file) throws IOException {
        byte[] bytes;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            bytes = new byte[(int) in.length()];
            in.readFully(bytes);
        }
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        int pages = 0;
        if (text.startsWith("%PDF-")) {
            Matcher m = PAGE.matcher(text);
            while (m.find()) pages++;
        }
        if (pages == 0) throw new IOException("not a PDF document: " + file);
        return pages;
    }

    public class Configurator {
        private final File mFile;
        private int mDefaultPage;
        private OnLoadCompleteListener mOnLoad;
        private OnPageChangeListener mOnPageChange;
        private OnErrorListener mOnError;
        private OnRenderListener mOnRender;

        Configurator(File file) {
            mFile = file;
        }

        /**
         * Swipe, double-tap, antialiasing, spacing and annotation settings, and the draw and
         * page-scroll listeners, are accepted and ignored in this stub; the library applies them.
         */
        public Configurator enableSwipe(boolean enable) { return this; }

        public Configurator swipeHorizontal(boolean horizontal) { return this; }

        public Configurator enableDoubletap(boolean enable) { return this; }

        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) { return this; }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mOnLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mOnPageChange = listener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) { return this; }

        public Configurator onError(OnErrorListener listener) {
            mOnError = listener;
            return this;
        }

        public Configurator onRender(OnRenderListener listener) {
            mOnRender = listener;
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) { return this; }

        public Configurator spacing(int spacing) { return this; }

        public Configurator enableAnnotationRendering(boolean enable) { return this; }

        /**
         * Reads the whole file on the calling thread, unlike the library, which decodes the
         * document in a background task.
         */
        public void load() {
            int pages;
            try {
                pages = countPages(mFile);
            } catch (final IOException e) {
                mPageCount = 0;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnError != null) mOnError.onError(e);
                    }
                });
                return;
            }
            mPageCount = pages;
            mCurrentPage = Math.max(0, Math.min(mDefaultPage, pages - 1));
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mOnLoad != null) mOnLoad.loadComplete(mPageCount);
                    if (mOnPageChange != null) mOnPageChange.onPageChanged(mCurrentPage, mPageCount);
                    if (mOnRender != null) mOnRender.onInitiallyRendered(mPageCount);
                }
            });
        }
    }
}
