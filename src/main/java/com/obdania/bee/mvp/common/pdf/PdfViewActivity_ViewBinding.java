/*
 * Binds the PDF screen's views to fields of PdfViewActivity through ButterKnife's lookup helpers,
 * and sends clicks on the screen-change text and the back icon to its onViewClicked. Every lookup
 * is required, so the activity's layout must already hold all six ids when the constructor runs.
 * unbind reverses this work by nulling the fields and detaching both click listeners, and it may
 * run only once.
 */
package com.obdania.bee.mvp.common.pdf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.CustomTitleView;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfViewActivity_ViewBinding implements Unbinder {
    private PdfViewActivity target;

    /**
     * These two references are kept so unbind can remove the listeners it set. The other views get
     * no listener, so no reference to them is kept.
     */
    private View viewChangeScreen;
    private View viewBack;

    @UiThread
    public PdfViewActivity_ViewBinding(PdfViewActivity target) {
        // Searches from the window's decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PdfViewActivity_ViewBinding(final PdfViewActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomTitleView.class);
        target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'mPdfView'", PDFView.class);
        // The view is looked up as a plain View first because it both fills a field and takes a
        // listener; the message names both uses for the error text.
        view = Utils.findRequiredView(source, R.id.tv_change_screen, "field 'mTvChangeScreen' and method 'onViewClicked'");
        target.mTvChangeScreen = Utils.castView(view, R.id.tv_change_screen, "field 'mTvChangeScreen'", TextView.class);
        viewChangeScreen = view;
        // DebouncingOnClickListener drops a tap that comes right after an earlier one, so a fast
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'mTvPage'", TextView.class);
        target.mTvExport = Utils.findRequiredViewAsType(source, R.id.tv_export, "field 'mTvExport'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PdfViewActivity target = this.target;
        // target is cleared before anything else, so a second unbind fails here and never reaches
        // the fields it already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mPdfView = null;
        target.mTvChangeScreen = null;
        target.mIvBack = null;
        target.mTvPage = null;
        target.mTvExport = null;

        viewChangeScreen.setOnClickListener(null);
        viewChangeScreen = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
