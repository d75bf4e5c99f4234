/*
 * Declares four display-state callbacks: loading, error with an event bean, empty, normal.
 */
package com.zenvirio.baselib.ui;

public interface IView {

  /** 显示加载 */
  void showLoading();

  /** 显示加载异常 */
  void showError(BaseEventbusBean baseEventbusBean);

  /** 没有数据 */
  void showEmpty();

  /** 显示正常内容 */
  void showNormal();
}
