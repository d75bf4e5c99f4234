/*
 * Keeps the context it was built with so a binding-triggered logout can call UserHelper with the
 * application context and that original context.
 */
package com.example.ocp.activity.main.workbench;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.ViewModel;

import com.example.ocp.helpers.UserHelper;

public class WorkbenchViewModel extends ViewModel {

    private Context mContext;

    //构造函数
    public WorkbenchViewModel(Context context) {
        mContext = context;
    }

    //登出
    public void logout(View view) {
        UserHelper.getInstance(mContext.getApplicationContext()).logout(mContext);
    }
}
