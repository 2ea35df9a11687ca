/*
 * Adapts an RxJava Observer to NewHttpListener. onNext checks the parsed body with isSuccess and
 * forwards it to the listener's onNext or onError. A stream error is logged and reported as
 * onError(null). Success means result 200 for NewBaseRespone, success true for H5BaseRespone, and
 * a non-null value for any other type.
 */
package com.obdania.bee.framworks.http;

import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 解析成具体类型(NewBaseRespone 子类 / H5BaseRespone)的接口观察者：
 * 成功(result 200)回调 onNext，其它结果回调 onError(t)，网络错误回调 onError(null)
 */
public class NewObserver<T> implements Observer<T> {

    private static final String TAG = "NewObserver";
    private NewHttpListener mListener;
    private Disposable mDisposable;

    @SuppressWarnings("rawtypes")
    public NewObserver(NewHttpListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.mDisposable = d;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(T t) {
        if (isSuccess(t)) {
            mListener.onNext(t);
        } else {
            mListener.onError(t);
        }
    }

    private boolean isSuccess(T t) {
        if (t instanceof NewBaseRespone) {
            return ((NewBaseRespone) t).getResult() == 200;
        }
        if (t instanceof H5BaseRespone) {
            return ((H5BaseRespone) t).isSuccess();
        }
        return t != null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onError(Throwable e) {
        Logger.t(TAG).e("onError: " + e);
        // Passes null, not the exception, so listeners can tell a network failure from a rejected
        // response by the null argument.
        mListener.onError(null);
    }

    @Override
    public void onComplete() {
    }
}
