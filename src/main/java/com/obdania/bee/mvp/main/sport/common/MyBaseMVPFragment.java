/*
 * Base fragment that ties a PresenterDelegate to the fragment's view lifecycle. The delegate is
 * created in onViewCreated and destroyed in onDestroyView, so a fresh delegate is built each time
 * the view is recreated. The fragment passes itself as creator and, by an unchecked cast, as view
 * V.
 */
package com.obdania.bee.mvp.main.sport.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.obdania.bee.mvp.main.TabFragment;
import com.mivavia.android_utils.mvp.BasePresenter;
import com.mivavia.android_utils.mvp.BaseView;
import com.mivavia.android_utils.mvp.PresenterDelegate;

public abstract class MyBaseMVPFragment<V, T extends BasePresenter<V>> extends TabFragment implements PresenterDelegate.PresenterCreator<T>, BaseView {

    private PresenterDelegate<T, V> mPresenterDelegate;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenterDelegate = new PresenterDelegate<>(this, (V) this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenterDelegate.onDestroy();
    }

    /**
     * Before the first onViewCreated the delegate field is still null, so calling this earlier
     * throws NullPointerException.
     */
    protected T getPresenter() {
        return mPresenterDelegate.getPresenter();
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void showError() {
    }
}
