/*
 * Reads network and cellular signal details through Android system services, using static helpers.
 * getRssi and checkNet answer from connectivity state. getDefalutDataID finds the default data
 * subscription, which getSIMInfo, levl and simLevel use to pick a SIM. levl and simLevel register
 * PhoneStateListener callbacks that keep reporting after the methods return. simLevel keeps its
 * listener in a static field and replaces it on each call.
 */
package com.evlenor.ocp.qmsuat.jpush.plugin.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class WifiTools {

    /**
     * This holds the listener most recently registered by simLevel, so the next call can
     * unregister it first.
     */
    private static PhoneStateListener sSimListener;

    public static int getRssi(Context context) {
        // The method returns -110 when Wi-Fi is not connected. Otherwise it returns the current
        // Wi-Fi RSSI in dBm.
        int rssi = -110;
        if (isWiFi(context)) {
            WifiManager wifi_service = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi_service.getConnectionInfo();
            rssi = wifiInfo.getRssi();
        }
        return rssi;
    }

    public static boolean checkNet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // There is no active network when getActiveNetworkInfo returns null, and the method then
        // returns false.
        if (info != null && info.isConnected()) {
            return true;
        }
        return false;
    }


    public static boolean isWiFi(Context cxt) {
        ConnectivityManager cm = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means the device reports no Wi-Fi network info, which counts as not
        // connected.
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (ni == null) {
            return false;
        }
        NetworkInfo.State state = ni.getState();
        return NetworkInfo.State.CONNECTED == state;
    }

    public static int getDefalutDataID(Context context) {
        int defaultId = 0;
        SubscriptionManager mSubscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        // VERSION_CODES.N is API 24, so only API 25 and later call getDefaultDataSubscriptionId
        // directly. API 24 and below take the reflection path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            defaultId = mSubscriptionManager.getDefaultDataSubscriptionId();
        } else { //兼容android7.0之前版本添加默认卡====//预留方法入口
            try {
                Class subscriptionManagerClass = SubscriptionManager.class;
                Method getSubIdMethod = subscriptionManagerClass.getDeclaredMethod("getDefaultDataSubId");
                defaultId = (int) getSubIdMethod.invoke(mSubscriptionManager);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return defaultId;
    }

    public static SubscriptionInfo getSIMInfo(Context context) {
        SubscriptionInfo result = null;
        SubscriptionManager mSubscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        List<SubscriptionInfo> simInfoList = mSubscriptionManager.getActiveSubscriptionInfoList();
        if (simInfoList == null) {
            return null;
        }
        // The loop never breaks, so the last matching subscription wins, and the default id is
        // looked up again on every pass. The method returns null when nothing matches.
        for (SubscriptionInfo info : simInfoList) {
            Log.e("xubaipei", info.toString());
            if (info.getSubscriptionId() == getDefalutDataID(context)) {
                result = info;
            }
        }
        return result;
    }

    /**
     * Registers a signal-strength listener for the default data subscription. Each callback shows
     * the registered cell's dBm, level and ASU in a toast. Each call registers another listener.
     */
    public static void levl(final Context context) {
        final TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        PhoneStateListener mPhoneStateListener =new PhoneStateListener(){
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                //回调时读取已注册小区的信号强度
                List<CellInfo> cellInfoList = telManager.getAllCellInfo();
                if(cellInfoList == null){
                    return;
                }
                int asu=0;
                int dbm=0;
                int level=0;
                // Each registered LTE, WCDMA or GSM cell overwrites the values, so the last one in
                // the list is shown. All three values stay 0 when no such cell is registered. For
                // example, LTE at -100 dBm gives ASU 40, and WCDMA at -93 dBm gives ASU
                // (−93+113)/2 = 10.
                for(CellInfo cellInfo : cellInfoList){
                    if(cellInfo.isRegistered()){
                        if(cellInfo instanceof CellInfoLte){
                            CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                            dbm=cellInfoLte.getCellSignalStrength().getDbm();
                            level=cellInfoLte.getCellSignalStrength().getLevel();
                            asu=dbm+140;
                        }else if(cellInfo instanceof CellInfoWcdma){
                            CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
                            dbm=cellInfoWcdma.getCellSignalStrength().getDbm();
                            level=cellInfoWcdma.getCellSignalStrength().getLevel();
                            asu=(dbm+113)/2;
                        }else if(cellInfo instanceof CellInfoGsm){
                            CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
                            dbm=cellInfoGsm.getCellSignalStrength().getDbm();
                            level=cellInfoGsm.getCellSignalStrength().getLevel();
                            asu=(dbm+113)/2;
                        }
                    }
                }
                Toast.makeText(context, "dbm:"+dbm+";level:"+level+";asu:"+asu, Toast.LENGTH_SHORT).show();
            }
        };
        try {
            // The hidden mSubId field is set so the listener follows the default data
            // subscription; if reflection throws, the listener keeps its default subscription.
            Field mSubId = PhoneStateListener.class.getDeclaredField("mSubId");
            mSubId.setAccessible(true);
            mSubId.setInt(mPhoneStateListener, getDefalutDataID(context));

        }catch (Exception e){
            e.printStackTrace();
        }
        telManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }


    public static int simLevel(Context context){
        int state =-1;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        SubscriptionManager sm = SubscriptionManager.from(context);
        // The default data subscription id is used to look up the subscription.
        SubscriptionInfo subInfo =  sm.getActiveSubscriptionInfo(getDefalutDataID(context));
        // Without an active default data subscription, no listener is registered. The SIM state is
        // still read below.
        if(subInfo != null){
            SimSignalStrengthsListener listener = new SimSignalStrengthsListener(subInfo.getSubscriptionId());

            if (telephonyManager != null) {
                if (sSimListener != null) {
                    // The previous listener is unregistered with LISTEN_NONE before the new one is
                    // added, so at most one listener from this method stays active.
                    telephonyManager.listen(sSimListener, PhoneStateListener.LISTEN_NONE);
                }
                telephonyManager.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                sSimListener = listener;
            }
        }

        try {
            // Calls getSimState(int) through reflection for slot 0. The method returns whatever
            // state that call reports.
            Method getSimStateGemini = TelephonyManager.class.getMethod("getSimState", int.class);
            // 获取SIM状态

            state = (int) getSimStateGemini.invoke(telephonyManager, 0);
            if(TelephonyManager.SIM_STATE_READY==state){
                return state;
            }
        } catch (Exception e) {

            // If reflection fails before the state is read, the method returns -1.
            e.printStackTrace();
        }
        return state;
    }
}
