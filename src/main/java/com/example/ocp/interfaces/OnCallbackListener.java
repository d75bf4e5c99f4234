package com.example.ocp.interfaces;

public interface OnCallbackListener<T> {

  // 开始网络请求
  void onStart();

  // 请求成功
  void onResponse(T data);

  // 请求失败
  void onError(String error);

  // 完成网络请求
  void onFinish();
}
