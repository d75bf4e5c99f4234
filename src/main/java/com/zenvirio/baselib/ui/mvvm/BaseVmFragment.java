/*
 * Base fragment that builds a view binding and a ViewModel for each view, runs subclass setup, and
 * can join the default EventBus. onCreateView inflates through initBinding, gets the ViewModel of
 * the class from providerVMClass, then calls initData before initView. onDestroyView leaves
 * EventBus and drops the binding. The IView display callbacks have empty bodies, so subclasses
 * override only the ones they need.
 */
package com.zenvirio.baselib.ui.mvvm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.zenvirio.baselib.ui.BaseEventbusBean;
import com.zenvirio.baselib.ui.IView;

import org.greenrobot.eventbus.EventBus;

/**
 * mvvm框架 Fragment
 */

public  abstract class BaseVmFragment< VM extends BaseViewModel,T extends ViewBinding> extends Fragment implements IView{

    protected VM viewModel;
    protected T  binding;
    /**
     * Must be set to true before onCreateView runs, or registration is skipped for that view.
     */
    protected boolean regEvent=false;//开启eventbus
    protected Context mContext;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is created first so initData and initView can reach the views, and the
        // ViewModel is fetched before either hook runs.
        binding = initBinding(inflater, container, savedInstanceState);
        View root = binding.getRoot();

        // A provider scoped to this fragment returns the same instance when the view is recreated.
        // The cast is unchecked, so providerVMClass must name a VM subtype.
        viewModel = (VM) new ViewModelProvider(this).get(providerVMClass());
        initData();//初始化数据
        initView();
        if(regEvent) {
            EventBus.getDefault().register(this);
        }
        return root;
    }


    @Override
    public void showError(BaseEventbusBean error) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showEmpty() {

    }
    /**
     * 获取VM的Class判断
     *
     * @return VM的Class
     */
    protected abstract Class providerVMClass();

    /**
     * 初始化layout中的binding
     *
     * @param layoutInflater
     * @param viewGroup
     * @param bundle
     * @return
     */
    protected abstract T initBinding(@NonNull LayoutInflater layoutInflater,
                                     @Nullable ViewGroup viewGroup,
                                     @Nullable Bundle bundle);


    /*** 数据初始化*/
    @SuppressLint("ResourceType")
    protected abstract void initData();

    /*** 视图初始化*/
    protected abstract void initView();


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isRegistered check skips unregistering when regEvent was false. Registering again in
        // the next onCreateView keeps the calls paired.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        binding=null;
    }

    public void startAct(Class cls){
        startActivity(new Intent(getContext(),cls));
    }
}
