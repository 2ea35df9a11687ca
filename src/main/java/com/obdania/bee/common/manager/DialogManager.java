/*
 * Builds Material-style dialogs for an Activity. The singleton tracks a single loading dialog:
 * showing one first hides any earlier one, hiding dismisses it but keeps the reference, and
 * clearDialog also drops the reference. The prompt, confirm and input dialogs are shown at once
 * and not kept.
 */
package com.obdania.bee.common.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obdania.bee.R;

/**
 * 常用对话框：加载中(全局一个)、提示、确认、输入
 */
public class DialogManager {

    private static final String LOADING_TEXT = "加载中...";
    private static DialogManager sInstance;
    private MaterialDialog mLoadingDialog;

    public static synchronized DialogManager getInstance() {
        if (sInstance == null) {
            sInstance = new DialogManager();
        }
        return sInstance;
    }

    /**
     * 建一个进度对话框(不显示)
     */
    public MaterialDialog initProgressDialog(Context context, int res) {
        // progress(true, 0) gives an indeterminate spinner; the dialog is only built, so the
        // caller must call show.
        return new MaterialDialog.Builder(context)
                .content(res)
                .progress(true, 0)
                .build();
    }

    public static Dialog buildLoadingDialog(Activity activity, String content) {
        // A null or empty message falls back to the default loading text.
        return new MaterialDialog.Builder(activity)
                .content(content == null || content.isEmpty() ? LOADING_TEXT : content)
                .progress(true, 0)
                .build();
    }

    public void showCommonLoadingDialog(Activity activity) {
        showCommonLoadingDialog(activity, null);
    }

    public void showCommonLoadingDialog(Activity activity, String content) {
        // Hiding first stops an older dialog from staying on screen after its reference is
        // overwritten.
        hideCommonLoadingDialog();
        // The cast holds because buildLoadingDialog always builds a MaterialDialog.
        mLoadingDialog = (MaterialDialog) buildLoadingDialog(activity, content);
        mLoadingDialog.show();
    }

    public void hideCommonLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public boolean isLoading() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    /**
     * 页面离开时关掉并丢掉加载框，避免持有页面
     */
    public void clearDialog() {
        hideCommonLoadingDialog();
        mLoadingDialog = null;
    }

    /**
     * 带输入框(R.id.edit)的对话框，确定时回调
     */
    public void showDefultEditDialog(Activity activity, int titleRes, MaterialDialog.SingleButtonCallback callback) {
        EditText edit = new EditText(activity);
        // The id lets the positive callback find this EditText in the dialog's custom view and
        // read what was typed; false means the view is not wrapped in a scroll view.
        edit.setId(R.id.edit);
        new MaterialDialog.Builder(activity)
                .title(titleRes)
                .customView(edit, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(callback)
                .show();
    }

    public void showDefultPositeveDialog(Activity activity, int contentRes, MaterialDialog.SingleButtonCallback callback) {
        // Looks up the string resource and reuses the text overload.
        showDefultPositeveDialog(activity, activity.getString(contentRes), callback);
    }

    /**
     * 确定/取消两个按钮，确定时回调
     */
    public void showDefultPositeveDialog(Activity activity, String content, MaterialDialog.SingleButtonCallback callback) {
        // Cancel has no callback and only dismisses the dialog.
        new MaterialDialog.Builder(activity)
                .content(content)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(callback)
                .show();
    }

    /**
     * 只有确定按钮的提示
     */
    public void showDefultComfireDialog(Activity activity, String content, MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(activity)
                .content(content)
                .positiveText(android.R.string.ok)
                .onPositive(callback)
                .show();
    }
}
