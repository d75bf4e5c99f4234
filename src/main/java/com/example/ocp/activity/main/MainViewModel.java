/*
 * Holds the activity it is built with and drops that reference when the activity reaches
 * ON_DESTROY, through a lifecycle observer registered on that same activity.
 */
package com.example.ocp.activity.main;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

public class MainViewModel extends ViewModel {

    private AppCompatActivity mContext;
    /**
     * Keeps the activity it is constructed with in mContext until that activity is destroyed.
     */
    public MainViewModel(AppCompatActivity context) {
        mContext=context;
        context.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // After this runs mContext is null, so any later use of it must check for null.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    mContext = null;
                }
            }
        });

    }
}
