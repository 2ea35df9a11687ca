/*
 * Wraps a DialogPlus holding layout_progross_dialog as a centred, non-cancelable progress dialog.
 * build creates the wrapper and calls buildProgressDialog, which must run before isShowing because
 * isShowing reads mProgressBar without a null check. show, dismiss and setProgress do nothing
 * while their fields are unset.
 */
package com.obdania.bee.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.obdania.bee.R;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

/**
 * 自定义进度条弹窗
 */
public class ProgressDialog {

    DialogPlus mDialogPlus;
    ProgressBar mProgressBar;

    public static ProgressDialog build(Context context) {
        ProgressDialog progressDialog = new ProgressDialog();
        progressDialog.buildProgressDialog(context);
        return progressDialog;
    }

    public void buildProgressDialog(Context context) {
        ViewHolder viewHolder = new ViewHolder(R.layout.layout_progross_dialog);
        mDialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(viewHolder)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setExpanded(false)
                .create();
        // The bar is looked up in the holder's inflated view only after create(), when that view
        // exists.
        mProgressBar = (ProgressBar) viewHolder.getInflatedView().findViewById(R.id.progressBar);
    }

    public boolean isShowing() {
        // Uses View.isShown, which is true only while the bar and all its ancestors are visible
        // and attached to a window.
        return mProgressBar.isShown();
    }

    public void setProgress(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }

    public void show() {
        if (mDialogPlus != null) {
            mDialogPlus.show();
        }
    }

    public void dismiss() {
        if (mDialogPlus != null) {
            mDialogPlus.dismiss();
        }
    }

}
