/*
 * Builds the fragment's view through the subclass's initBinding and ties the binding, optional
 * EventBus registration and RxJava disposables to the view's lifetime. onCreateView creates the
 * binding, runs initData and initView, then registers if regEvent is set; onDestroyView clears
 * disposables, drops the binding and unregisters.
 */
package com.zenvirio.baselib.ui.mvc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.zenvirio.baselib.ui.BaseEventbusBean;
import com.zenvirio.baselib.ui.IView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseVcFragment<T extends ViewBinding> extends Fragment implements IView {

  protected T binding;
  /** 是否注册event的时间 */
  protected boolean regEvent;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Keeps the attached context for subclasses; it is set before onCreateView runs.
    this.mContext = context;
  }

  protected Context mContext;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Runs on every view creation, so initData and initView run again whenever the view is
    // rebuilt.
    binding = initBinding(inflater, container, savedInstanceState);
    View view = binding.getRoot();
    initData();
    initView();
    if (regEvent) {
      EventBus.getDefault().register(this);
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (compositeDisposable != null) {
      compositeDisposable.clear();
    }
    // binding is null from here on, so code running after the view is destroyed must not use it.
    binding = null;
    // Checking registration first avoids unregistering a fragment that never registered.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * 绑定 layout.xml 文件
   *
   * @param inflater
   * @param container
   * @param savedInstanceState
   */
  protected abstract T initBinding(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState);

  /** 初始化 数据 */
  protected abstract void initData();

  /** 初始化 view */
  protected abstract void initView();

  /** 绑定跳转页面 */
  public void startAct(Class cls) {
    Intent intent = new Intent(getContext(), cls);
    startActivity(intent);
  }

  /**
   * 动态添加RXjava的disposable
   *
   * @param disposable
   */
  protected void addDisposable(Disposable disposable) {
    if (compositeDisposable == null) {
      compositeDisposable = new CompositeDisposable();
    }
    compositeDisposable.add(disposable);
  }

  private CompositeDisposable compositeDisposable;

  //---------------- load ------------------------------
  @Override
  public void showLoading() {}

  @Override
  public void showError(BaseEventbusBean baseEventbusBean) {}

  @Override
  public void showEmpty() {}

  @Override
  public void showNormal() {}
}
