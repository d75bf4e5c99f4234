/*
 * Holds a toolbar title as LiveData for data binding and closes the hosting screen when back is
 * pressed.
 */
package com.evlenor.ocp.qmsuat.jpush.global;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ToolbarViewModel extends ViewModel {

    private Context mContext;
    private MutableLiveData<String> liveData;


    public ToolbarViewModel(Context mContext,String title) {
        this.mContext = mContext;
        this.liveData =new MutableLiveData<>();
        setTitle(title);
    }

    public MutableLiveData<String> getTitle() {
        return liveData;
    }

    private void setTitle(String title){
        // postValue hands the value to the main thread later, so observers get the title only
        // after the constructor returns.
        liveData.postValue(title);
    }


    /**
     * mContext must be an Activity; any other Context makes this cast throw ClassCastException.
     */
    public void onBack(View view){
        ((Activity)mContext).finish();

    }


}
