/*
 * Sets the content view from getLayoutId, then builds a PresenterDelegate that asks this activity
 * for its presenter and attaches the activity, cast unchecked to V, as the view. onDestroy
 * detaches it. getPresenter works only after onCreate has created the delegate.
 */
package com.mivavia.android_utils.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * 简单的mvp基类
 *
 * @param <V> view
 * @param <T> presenter
 */
public abstract class BaseMVPActivity<V, T extends BasePresenter<V>>
        extends AppCompatActivity implements PresenterDelegate.PresenterCreator<T> {

    private PresenterDelegate<T, V> mPresenterDelegate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.getLayoutId());
        this.mPresenterDelegate = new PresenterDelegate<>(this, (V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mPresenterDelegate.onDestroy();
    }

    protected T getPresenter() {
        return this.mPresenterDelegate.getPresenter();
    }
}
