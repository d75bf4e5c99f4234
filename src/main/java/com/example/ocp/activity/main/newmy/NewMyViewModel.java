/*
 * Keeps the Context it is constructed with; the ViewModel has no other state or behavior.
 */
package com.example.ocp.activity.main.newmy;

import android.content.Context;

import androidx.lifecycle.ViewModel;

public class NewMyViewModel extends ViewModel {
    private Context context;

    public NewMyViewModel(Context context) {
        this.context = context;
    }
}
