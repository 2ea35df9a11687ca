/*
 * Callbacks for switching a screen among progress, empty-data and error states.
 */
package com.mivavia.android_utils.mvp;

public interface BaseView {

    /**
     * 显示进度框
     */
    void showProgress();

    /**
     * 隐藏进度框
     */
    void hideProgress();

    /**
     * 显示无数据
     */
    void showEmptyView();

    /**
     * 数据异常
     */
    void showError();
}
