/*
 * ViewModel that keeps the Context passed to its constructor and defines nothing else.
 */
package com.evlenor.ocp.qmsuat.jpush.fragment;

import android.content.Context;

import androidx.lifecycle.ViewModel;

public class HomePageViewModel extends ViewModel {

    private   Context mContext;

    public HomePageViewModel(Context context) {
        this.mContext = context;
    }

}
