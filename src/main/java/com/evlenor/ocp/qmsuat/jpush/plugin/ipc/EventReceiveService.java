/*
 * Keeps a sticky background service that watches network changes and starts tasks once a working
 * connection returns. onCreate registers a NetListener with the ConnectivityManager, using a
 * request from a default builder. The listener checks each capability change to decide whether the
 * network really works. On the first working result after a loss, it calls
 * TaskHelper.startTaskByNetChange. A static flag shared by every listener instance suppresses
 * repeat starts until onLost or a failed check clears it. onDestroy unregisters the callback.
 */
package com.evlenor.ocp.qmsuat.jpush.plugin.ipc;

import com.example.ocp.global.HostSettings;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.evlenor.ocp.qmsuat.jpush.task.TaskHelper;

import java.io.IOException;
import java.net.URL;

public class EventReceiveService extends Service {
  private NetListener listener;
  private ConnectivityManager manager;

  @Override
  public void onCreate() {
    super.onCreate();
    //注册系统广播
    registerSystemBroadcast(this.getApplicationContext());
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // START_STICKY asks the system to recreate the service after it is killed, so the network
    // callback is registered again in onCreate.
    return START_STICKY;
  }

  /**
   *注册广播
   */
  private void registerSystemBroadcast(Context context) {
    //获取连接系统服务的连接对象
    manager = (ConnectivityManager)
        getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

    //获取请求的构建对象
    NetworkRequest.Builder builder = new NetworkRequest.Builder();
    //实例化NetListener对象
    listener = new NetListener(context);
    //为管理器，配置网络状态变化回调监听
    manager.registerNetworkCallback(builder.build(), listener);
  }

  @Override
  public void onDestroy() {
    // Both fields are assigned only in onCreate, so the check avoids a null call when registration
    // never happened.
    if (listener != null && manager != null) {
      //取消监听
      manager.unregisterNetworkCallback(listener);
    }
    super.onDestroy();
  }

  /**
   * Only onCapabilitiesChanged and onLost change state. The other callbacks just log.
   */
  private static class NetListener extends ConnectivityManager.NetworkCallback {
    /**
     * Because the flag is static, it stays set across listener instances and service re-creation
     * within the same process.
     */
    private static boolean alreadyStartTaSK = false;
    private Context context;
    public NetListener(Context context) {
      this.context=context;
    }

    @Override
    public void onAvailable(Network network) {
      super.onAvailable(network);
      Log.d("ernesto","onAvailable");
    }

    @Override
    public void onBlockedStatusChanged(Network network, boolean blocked) {
      super.onBlockedStatusChanged(network, blocked);
      Log.d("ernesto","onBlockedStatusChanged");
    }

    @Override
    public void onLost(Network network) {
      super.onLost(network);
      // Clearing the flag here means the next working capability change starts tasks again.
      alreadyStartTaSK=false;
      Log.d("ernesto","onLost");
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
      super.onLosing(network, maxMsToLive);
      Log.d("ernesto","onLosing");
    }

    @Override
    public void onUnavailable() {
      super.onUnavailable();
      Log.d("ernesto","onUnavailable");

    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
      super.onCapabilitiesChanged(network, networkCapabilities);
      boolean haveNetWork;
      // From API 23, the VALIDATED capability means the system has confirmed internet access.
      // Older versions instead open and close a stream to the URL from HostSettings.url, treating
      // any IOException as no network.
      if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
        haveNetWork = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
      }else {
        try {
          URL url = new URL(HostSettings.url("https://www.baidu.com"));
          url.openStream().close();
          haveNetWork=true;
        }catch (IOException e){
          e.printStackTrace();
          haveNetWork=false;
        }
      }
      if (haveNetWork) {
        // For example, two validated changes in a row start tasks once: the first sees the flag
        // false and sets it, and the second is skipped.
        if(!alreadyStartTaSK){
          Log.d("ernesto","有网络了");
          TaskHelper.startTaskByNetChange(context);
        }
        alreadyStartTaSK=true;
      } else {
        // A failed check re-arms the start, just as onLost does.
        alreadyStartTaSK=false;
        Log.d("ernesto","没网络");
      }
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
      super.onLinkPropertiesChanged(network, linkProperties);
      Log.d("ernesto","onLinkPropertiesChanged");

    }
  }
}
