// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer; its renderer pdfium is native code that does not load on the JVM): listener of PDFView.
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
