package com.example.ocp.activity.main.todo;

import android.content.Context;

import androidx.lifecycle.ViewModel;

/**
 * View model bound to fragment_todo as viewModel.
 */
public class TodoViewModel extends ViewModel {

    private Context mContext;

    public TodoViewModel(Context context) {
        this.mContext = context;
    }
}
