package com.example.ocp.helpers.listener;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 接口调用回调
 */

public interface ApiCallBack {

    /**
     * 完成 回调
     */
    void onCompleted();

    /**
     * 错误 回调
     * @param mError api错误信息
     */
    void onError(Throwable mError);

    /**
     * 正常 回调
     * @param mResponseBody api正常返回内容
     */
    void onNext(Response<ResponseBody> mResponseBody);
}
