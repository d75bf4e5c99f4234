/*
 * ViewModel whose only state is the Context given to its constructor.
 */
package com.evlenor.ocp.qmsuat.jpush.fragment;

import android.content.Context;

import androidx.lifecycle.ViewModel;

public class MyTodoViewModel extends ViewModel {
    public MyTodoViewModel(Context context) {
        this.context = context;
    }

    private Context context;

}
