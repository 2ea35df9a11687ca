/*
 * Inflates getLayoutId and ties the presenter to the fragment's view rather than to the fragment.
 * The delegate is created in onViewCreated and detached in onDestroyView, so getPresenter must
 * only be called after onViewCreated.
 */
package com.mivavia.android_utils.mvp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 简单的mvp基类
 *
 * @param <V> view
 * @param <T> presenter
 */
public abstract class BaseMVPFragment<V, T extends BasePresenter<V>>
        extends Fragment implements PresenterDelegate.PresenterCreator<T> {

    private PresenterDelegate<T, V> mPresenterDelegate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(this.getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each recreation of the view builds a new delegate and so a new presenter.
        this.mPresenterDelegate = new PresenterDelegate<>(this, (V) this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.mPresenterDelegate.onDestroy();
    }

    protected T getPresenter() {
        return this.mPresenterDelegate.getPresenter();
    }
}
