/*
 * Shares presenter setup between the activity and fragment bases. The constructor gets a presenter
 * from the creator and attaches the view right away. onDestroy detaches it, and getPresenter
 * returns that same instance throughout.
 */
package com.mivavia.android_utils.mvp;

/**
 * MVP的代理类，主要对Activity和Fragment统一处理
 *
 * @param <T> presenter
 * @param <V> View
 */
public class PresenterDelegate<T extends BasePresenter, V> {
    private T mPresenter;
    private PresenterCreator<T> mPresenterCreator;

    public PresenterDelegate(PresenterCreator<T> creator, V view) {
        this.mPresenterCreator = creator;
        // createPresenter must not return null, or the attachView call below throws.
        this.mPresenter = this.mPresenterCreator.createPresenter();
        this.mPresenter.attachView(view);
    }

    public void onDestroy() {
        this.mPresenter.detachView();
    }

    public T getPresenter() {
        return this.mPresenter;
    }

    /*
     * MVP代理类该实现的接口
     * */
    public interface PresenterCreator<T> {
        /*
         * 创建Presenter
         * */
        T createPresenter();

        /*
         * 获取布局
         * */
        int getLayoutId();
    }
}
