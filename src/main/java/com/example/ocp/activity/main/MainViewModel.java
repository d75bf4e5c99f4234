package com.example.ocp.activity.main;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

public class MainViewModel extends ViewModel {

    private AppCompatActivity mContext;
    /**
     * Keeps the activity it is constructed with in mContext.
     */
    public MainViewModel(AppCompatActivity context) {
        mContext=context;

    }
}
