// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer; its renderer pdfium is native code that does not load on the JVM): listener of PDFView.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
