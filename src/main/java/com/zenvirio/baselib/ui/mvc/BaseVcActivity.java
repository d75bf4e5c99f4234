/*
 * Ties a ViewBinding layout, EventBus subscription, RxJava disposables and the application's
 * activity list to the activity lifecycle for subclasses. onCreate runs the subclass hooks in a
 * fixed order around content setup, and onDestroy undoes each registration. Events arrive through
 * onMessageEvent on the main thread and are passed to the overridable onEvent. getResources pins
 * the font scale to 1 so text sizes ignore the system setting.
 */
package com.zenvirio.baselib.ui.mvc;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.zenvirio.baselib.R;
import com.zenvirio.baselib.base.BaseApplication;
import com.zenvirio.baselib.ui.BaseEventbusBean;
import com.zenvirio.baselib.ui.IView;
import com.zenvirio.baselib.util.annotation.Inject;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseVcActivity<T extends ViewBinding> extends AppCompatActivity
    implements IView {

  /**
   * Set by setContentView from Inject.onInsert; stays null when that returns null.
   */
  protected T binding;

  /** 是否注册event的时间 */
  protected boolean regEvent = true;

  /** 初始化，在setContentView之前执行 */
  protected abstract void beforeOnCreate();

  /** 初始化 数据 */
  protected abstract void initData();

  /** 初始化 view */
  protected abstract void initView();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate and before the content view is set, so it suits work that must
    // precede both.
    beforeOnCreate();
    super.onCreate(savedInstanceState);

    setContentView();
    onStatusBar();
    mContext = this;
    // Adds this activity to the application's activity list; onDestroy removes it again.
    BaseApplication.getApp().getActControl().addActivity(this);
    initData();
    initView();
    // Subscription comes last, so no event reaches onEvent before initData and initView have run.
    // regEvent must be set before this point, for example in beforeOnCreate, and keep its value
    // until onDestroy, which checks it again to unregister.
    if (regEvent) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public Resources getResources() {
    Resources res = super.getResources();
    Configuration config = res.getConfiguration();
    DisplayMetrics dm = res.getDisplayMetrics();
    // When the font scale differs from 1 it is forced to 1: a scale of 1.3 becomes 1, and
    // scaledDensity becomes density times 1, so sp sizes equal dp sizes.
    if (res != null && config.fontScale != 1) {
      config.fontScale = 1;
      // API 17 and up take resources from a context built with the changed configuration; older
      // versions update the existing resources in place.
      if (Build.VERSION.SDK_INT >= 17) {
        Context context = createConfigurationContext(config);
        res = context.getResources();
        dm.scaledDensity = dm.density * config.fontScale;

      } else {
        res.updateConfiguration(config, dm);
      }
    }
    return res;
  }

  /** 销毁 */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (compositeDisposable != null) {
      // clear disposes every tracked subscription and leaves the container usable.
      compositeDisposable.clear();
    }
    if (regEvent) {
      EventBus.getDefault().unregister(this);
    }

    BaseApplication.getApp().getActControl().removeActivity(this);
  }

  /**
   * 事件绑定
   *
   * @param bean
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(BaseEventbusBean bean) {
    onEvent(bean);
  }

  /**
   * 需要处理事件，可以通过此方法处理
   *
   * @param bean
   */
  protected void onEvent(BaseEventbusBean bean) {}

  /** 绑定跳转页面 */
  public void startAct(Class cls) {
    Intent intent = new Intent(this, cls);
    startActivity(intent);
  }

  public Context mContext;

  /**
   * 动态添加RXjava的disposable
   *
   * @param disposable
   */
  protected void addDisposable(Disposable disposable) {
    // Goes through the lazy getter, so the container is created on first use.
    getCompositeDisposable().add(disposable);
  }

  private CompositeDisposable compositeDisposable;

  public CompositeDisposable getCompositeDisposable() {
    if (compositeDisposable == null) {
      compositeDisposable = new CompositeDisposable();
    }
    return compositeDisposable;
  }

  /** 状态栏设置 */
  protected void onStatusBar() {
    ImmersionBar.with(this)
        // 不使用沉浸式状态栏
        .fitsSystemWindows(true)
        // statusBarColor()设置状态栏颜色
        .statusBarColor(R.color.white)
        // 状态栏字体深色亮色模式自动变化
        .autoStatusBarDarkModeEnable(true, 0.2f)
        .init();
  }

  /**
   * 整合 {@code setContentView()} 方法 当使用着特殊的 Activity 并且 不想使用 {@link Inject}
   * 时只需覆盖此方法即可， 或者你想手动实现 {@code DataBinding} 的使用, 也可以覆盖此方法
   */
  protected void setContentView() {
    ViewBinding binding =
        Inject.onInsert(this, getLayoutInflater(), (ViewGroup) findViewById(android.R.id.content));
    // Unchecked cast: Inject.onInsert must return the binding type T chosen by the subclass.
    this.binding = (T) binding;
    if (binding != null) {
      setContentView(this.binding.getRoot());
      // Sets the main_bg color as the root background; override setContentDefaultColor to change
      // it.
      setContentDefaultColor(this.binding.getRoot());
    }
  }

  protected void setContentDefaultColor(View view) {
    view.setBackgroundColor(getResources().getColor(R.color.main_bg));
  }

  //---------------menus -----------------------
  // menu operations
  protected MenuItem addMenuItem(
      Menu menu, int titleId, MenuItem.OnMenuItemClickListener listener) {
    MenuItem item;
    // A titleId of 0 adds an item with an empty title instead of looking up a string resource.
    if (titleId == 0) {
      item = menu.add("");
    } else {
      item = menu.add(titleId);
    }
    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    if (listener != null) {
      item.setOnMenuItemClickListener(listener);
    }
    return item;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // The toolbar home button acts as back and reports the item as handled.
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  //--------------- load -----------------------

  @Override
  public void showLoading() {}

  @Override
  public void showError(BaseEventbusBean bean) {}

  @Override
  public void showEmpty() {}

  @Override
  public void showNormal() {}
}
