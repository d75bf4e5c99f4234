/*
 * Holds two visibility flags for the home screen and launches three uni mini-programs through
 * DCUniMPSDK. The flags are worked out once, in the constructor, from a stored access token and a
 * stored home-page entry value. The methods one and two each store the opened instance in the
 * application's map under its appid, while test opens one without storing it.
 */
package com.example.ocp.activity.main.first;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.utils.SharePreferenceUtils;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import org.json.JSONObject;

public class FirstViewModel extends ViewModel {
    /**
     * Home-page entry read at construction; it decides the flags and is later sent as the
     * permission argument by two.
     */
    private String value;
    private MutableLiveData<Integer> liveData_1;
    private MutableLiveData<Integer> liveData_2;
    private Context mContext;

    public FirstViewModel(Context applicationContext) {
        mContext = applicationContext;
        liveData_1 = new MutableLiveData<>();
        liveData_2 = new MutableLiveData<>();

        String userToken = SharePreferenceUtils.getPROCESSString(applicationContext, "access_token");
        value =
                SharePreferenceUtils.getStringValue(applicationContext, "Home_page_entry");
        // With a non-empty token exactly one flag is VISIBLE: "statistics" shows the first and
        // hides the second, and any other value, null included since equals is called on the
        // literal, does the reverse. Without a token both stay GONE.
        if (!userToken.isEmpty()) {
            setLiveData_1("statistics".equals(value)? View.VISIBLE: View.GONE);
            setLiveData_2("statistics".equals(value)? View.GONE: View.VISIBLE);
        } else {
            setLiveData_1(View.GONE);
            setLiveData_2(View.GONE);
        }

    }

    /**
     * postValue passes the value to the main thread, so observers see it only after a later
     * main-thread step, not at once.
     */
    public void setLiveData_1(int liveData_1) {
        this.liveData_1.postValue(liveData_1);
    }

    public void setLiveData_2(int liveData_2) {
        this.liveData_2.postValue(liveData_2);
    }

    public MutableLiveData<Integer> getLiveData_1() {
        return liveData_1;
    }

    public MutableLiveData<Integer> getLiveData_2() {
        return liveData_2;
    }

    /**
     * Takes a View so it can act as a click handler; any exception while opening is printed and
     * swallowed.
     */
    public void one(View view) {
        try {
            // 打开应用,调用离线 appid 的接口
            IUniMP  uniMP = DCUniMPSDK.getInstance().openUniMP(mContext, "__UNI__0874BA0");
            Log.d("UniEventService", "AppId：" + uniMP.getAppid());
            // Registers the instance under the same appid used to open it.
            OcpApplication.getInstance().addiUniMPMap("__UNI__0874BA0", uniMP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void two(View view) {
        try {
            JSONObject extra = new JSONObject();
            // One JSON object carrying value is given both as launch arguments and as extra data.
            extra.put("permission", value);
            UniMPOpenConfiguration mUniMPOpenConfiguration = new UniMPOpenConfiguration();
            mUniMPOpenConfiguration.arguments = extra;
            mUniMPOpenConfiguration.extraData = extra;
            // 打开应用,调用离线 appid 的接口
            IUniMP  uniMP = DCUniMPSDK.getInstance().openUniMP(mContext, "__UNI__336691C", mUniMPOpenConfiguration);
            OcpApplication.getInstance().addiUniMPMap("__UNI__336691C", uniMP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void test(View view) {
        try {
            // 打开应用,调用离线 appid 的接口
            DCUniMPSDK.getInstance().openUniMP(mContext, "__UNI__2108B0A");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
