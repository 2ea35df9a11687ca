package com.obdania.bee.common.interfaces;

/**
 * 校验 / 异步操作结果回调；onError 传提示文字的资源 id 或错误码
 */
public interface CheckCallback {
    void onSuccess();

    void onError(int code);
}
