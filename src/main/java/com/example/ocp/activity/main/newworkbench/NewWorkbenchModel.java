package com.example.ocp.activity.main.newworkbench;

import android.content.Context;

import androidx.lifecycle.ViewModel;

/**
 * View model bound to fragment_newworkbench as newWorkbenchModel.
 */
public class NewWorkbenchModel extends ViewModel {

    private Context mContext;

    public NewWorkbenchModel(Context context) {
        this.mContext = context;
    }
}
