package com.evlenor.ocp.qmsuat.jpush.plugin.network;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Follows the signal strength of one SIM (WifiTools.simLevel registers it for the default data
 * subscription) and logs each change.
 */
public class SimSignalStrengthsListener extends PhoneStateListener {
    private static final String TAG = "SimSignalStrengths";
    private final int subId;

    public SimSignalStrengthsListener(int subId) {
        this.subId = subId;
        try {
            // As in WifiTools.levl: the hidden mSubId field ties the listener to that
            // subscription instead of the default one.
            Field mSubId = PhoneStateListener.class.getDeclaredField("mSubId");
            mSubId.setAccessible(true);
            mSubId.set(this, subId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        Log.d(TAG, "subId:" + subId + ";level:" + signalStrength.getLevel());
    }
}
