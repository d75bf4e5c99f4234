/*
 * Shows a network-blocked notice. onCreate puts one of two messages into the android.R.id.text2
 * view, depending on whether an HTTP proxy appears to be set, and tapping the text1 view finishes
 * the activity.
 */
package com.example.ocp.activity.main;

import android.net.Proxy;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evlenor.ocp.qmspro.R;

/**
 * description : 拦击网络
 */
public class HintActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_hint);
        TextView textView = findViewById(android.R.id.text2);
        if (isWifiProxy()) {
            textView.setText("无法访问:service.example,检测到使用代理网络，请关闭并确保网络通畅！！！");
        } else {
            textView.setText("无法访问:service.example,请还原网络设置");
        }
        findViewById(android.R.id.text1).setOnClickListener(this);
    }

    /**
     * Returns true only for a non-empty host together with a port other than -1. From API 14 both
     * come from the http.proxyHost and http.proxyPort system properties, and a missing port reads
     * as -1, so a host with no port gives false; older versions ask android.net.Proxy.
     */
    private boolean isWifiProxy() {
        boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portstr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt((portstr != null ? portstr : "-1"));
        } else {
            proxyAddress = Proxy.getHost(getApplicationContext());
            proxyPort = Proxy.getPort(getApplicationContext());
        }
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
