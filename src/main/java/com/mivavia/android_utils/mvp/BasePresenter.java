package com.mivavia.android_utils.mvp;

import java.lang.ref.WeakReference;

/**
 * @param <T> The view that this Presenter will be attached to.
 */
public abstract class BasePresenter<T> {

    /**
     * Held weakly so the presenter does not keep a destroyed Activity or Fragment alive.
     */
    private WeakReference<T> mViewWeakRef;

    public void attachView(T view) {
        this.mViewWeakRef = new WeakReference<>(view);
    }

    /**
     * Checks to see if the View has been attached to this presenter or if it has been detached.
     *
     * @return true if the View has been attached, false otherwise
     */
    protected boolean isViewAttached() {
        return this.mViewWeakRef != null && this.mViewWeakRef.get() != null;
    }

    /**
     * Returns null before attachView, after detachView, or once the view has been collected;
     * callers must check.
     */
    protected T getView() {
        if (this.mViewWeakRef == null) {
            return null;
        }
        return this.mViewWeakRef.get();
    }

    public void detachView() {
        if (this.mViewWeakRef != null) {
            this.mViewWeakRef.clear();
            this.mViewWeakRef = null;
        }
    }
}
