/*
 * Loading-state callbacks shared by the app's MVP view contracts, such as AnserDesContract.View.
 */
package com.obdania.bee.mvp;

public interface BaseView {

    /**
     * 开始加载
     */
    void startLoading();

    /**
     * 加载完成
     */
    void stopLoading();

}
