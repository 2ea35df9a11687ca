/*
 * Splits Retrofit's onResponse by HTTP status: 2xx goes to onSuccess, and anything else becomes
 * onFailure with an HttpException. Network failures reach Callback.onFailure directly.
 */
package com.obdania.bee.framworks.http.download;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 下载回调：onLoading 报告进度(由 ApiClient.getDownloadService 的 client 调用)，
 * 2xx 回 onSuccess，其它状态码和网络错误回 onFailure
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            // HttpException keeps the response, so onFailure can read the status code from it.
            onFailure(call, new HttpException(response));
        }
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onLoading(long total, long progress);
}
