/*
 * Turns the {result, data, msg} JSON envelope of a response into callbacks on a BasePostListener.
 * On result 200 it finds the listener's type argument by reflection, parses "data" into that class
 * and passes it to onNext. Any other result goes first to a BaseHttpListener as a parsed
 * BaseRespone. Failing that, 400301 starts a token refresh, and other codes either show msg and
 * call onError() or pass code and msg on when error handling was requested. Transport failures
 * reach onError(Throwable), which maps the exception type to a toast before calling the listener's
 * onError().
 */
package com.obdania.bee.framworks.http;

import com.obdania.bee.R;
import com.obdania.bee.common.manager.TokenManager;
import com.obdania.bee.common.util.GsonUtil;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.mvp.model.BaseRespone;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

public class HttpObserver<T> implements Observer<T> {

    private static final String TAG = "HttpObserver";
    private BasePostListener mObserverOnNextListener;
    /**
     * Result code the code treats as an expired token. It is only checked for listeners that are
     * not BaseHttpListener.
     */
    private static final int TOKEN_INVALIDAT = 400301;
    private Disposable mDisposable;
    /**
     * Stays false with the one-argument constructor, which makes server error messages appear as
     * toasts.
     */
    private boolean mIsHandleError;


    public HttpObserver(BasePostListener listener) {
        this.mObserverOnNextListener = listener;
    }

    public HttpObserver(BasePostListener listener, boolean hanleError) {
        this.mIsHandleError = hanleError;
        this.mObserverOnNextListener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {

        this.mDisposable = d;
    }

    /**
     * 在该方法中处理接口返回的错误码 统一Token失效回调
     * 如需接口代理中处理错误码回调，注册该类时传入 参数值为true,
     * 内部会回调 BasePostListener中的 onError(int code, String msg) 方法
     * 也可直接传入 BasePostListener 直接在onError()方法中统一做吐司提示
     */
    @Override
    public void onNext(T value) {

        // Every item is cast to JsonObject, so this observer only suits endpoints typed
        // Observable<JsonObject>.
        JsonObject data = (JsonObject) value;
        if (data != null) {
            Logger.e(data.toString());
        }
        // 获取result 结果标志
        JsonElement result = data.get("result");
        try {
            // A missing or non-numeric "result" throws here, and the catch below turns that into a
            // plain onError() call.
            int resultCode = result.getAsNumber().intValue();
            // The branches are ordered: success first, then any BaseHttpListener takes every other
            // code, including TOKEN_INVALIDAT, with no toast. Only other listeners reach the token
            // refresh or the msg branch.
            if (result.getAsNumber().intValue() == 200) { // 判断成功码
                JsonElement resultData = data.get("data");
                //获取泛型类型
                ParameterizedType typeClass = (ParameterizedType) mObserverOnNextListener.getClass().getGenericSuperclass();
                Class tClass = (Class) typeClass.getActualTypeArguments()[0];
                String jsonNode = resultData.toString();
                Object tt = GsonUtil.parseJson(jsonNode, tClass);
                // 回调数据
                mObserverOnNextListener.onNext(tt);
            } else if (mObserverOnNextListener instanceof BaseHttpListener) {
                // 单独需要处理网络错误数据
                ((BaseHttpListener) mObserverOnNextListener).onError(GsonUtil.parseJson(data.toString(), BaseRespone.class));
            } else if (resultCode == TOKEN_INVALIDAT) { // token过期错误码
                // token过期 刷新token
                TokenManager.getInstance().freshToken(new TokenManager.OnFreshTokenCallback() {
                    @Override
                    public void onSuccess() {
                        // The failed request is not re-sent; after a successful refresh the user
                        // is only asked to retry, and the listener gets no callback in this
                        // branch.
                        ToastUtil.show("请求失败，请重试");
                    }
                });
            } else {
                // 其他错误码，获取服务器吐出错误信息 提示
                String msg = data.get("msg").getAsString();
                // 判断 是否通过当前方法处理errorcode
                if (!mIsHandleError) {
                    // A failure while showing the toast is swallowed, so the listener's onError()
                    // below still runs.
                    try {
                        ToastUtil.show(msg);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mObserverOnNextListener.onError();

                } else {
                    // No toast is shown here. BasePostListener's default onError(int, String) is
                    // empty, so nothing happens unless the listener overrides it.
                    mObserverOnNextListener.onError(resultCode, msg);
                }
            }
        } catch (Exception ex) {
            // Also catches a missing "data" or "msg" member and reflection or parsing failures, so
            // the listener always gets onError() rather than silence.
            mObserverOnNextListener.onError();
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Each failure shows at most one toast chosen by exception type, and the listener's
        // onError() runs afterwards in every case.
        Logger.e("onError: " + e.getMessage());
        // 网络未连接
        if (e instanceof UnknownHostException) {
            ToastUtil.show(R.string.rc_notice_network_unavailable);
        } else if (e instanceof SSLHandshakeException) {
            ToastUtil.show(R.string.notice_network_unavailable);
        } else if (e instanceof SocketTimeoutException) {
            ToastUtil.show("请求超时，请重试!");
        } else if (e instanceof ConnectException) {
            // A ConnectException whose message lacks this text shows no toast but still reaches
            // the listener.
            if (((ConnectException) e).getMessage().contains("Failed to connect")) {
                ToastUtil.show(R.string.rc_notice_network_unavailable);
            }
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            if (httpException.code() == 500) {
                ToastUtil.show("请求错误：500 msg:" + e.getMessage());
            } else {
                // For example, a 404 shows its status code followed by the exception message.
                ToastUtil.show("请求错误:" + httpException.code() + " " + e.getMessage());
            }
        } else {
            ToastUtil.show(R.string.notice_network_unavailable);
        }
        mObserverOnNextListener.onError();
    }

    @Override
    public void onComplete() {

        // Completion only logs; the listener has no completion callback.
        Logger.d(TAG, "onComplete: ");
    }

}
