/*
 * Base activity that creates a PresenterDelegate before the superclass onCreate and destroys it
 * after the superclass onDestroy. It passes itself to the delegate both as presenter creator and,
 * through an unchecked cast, as the view V, so a subclass must actually implement V.
 */
package com.obdania.bee.mvp.main.sport.common;

import android.os.Bundle;

import com.obdania.bee.mvp.BaseActivity;
import com.mivavia.android_utils.mvp.BasePresenter;
import com.mivavia.android_utils.mvp.BaseView;
import com.mivavia.android_utils.mvp.PresenterDelegate;

public abstract class MyBaseMVPActivity<V, T extends BasePresenter<V>> extends BaseActivity implements PresenterDelegate.PresenterCreator<T>, BaseView {

    private PresenterDelegate<T, V> mPresenterDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Building the delegate before super.onCreate means getPresenter already works if code
        // reached from the superclass's onCreate calls it.
        mPresenterDelegate = new PresenterDelegate<>(this, (V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenterDelegate.onDestroy();
    }

    protected T getPresenter() {
        return mPresenterDelegate.getPresenter();
    }

    /**
     * Empty defaults for BaseView; subclasses override these to show anything.
     */
    @Override
    public void showEmptyView() {

    }

    @Override
    public void showError() {

    }
}
