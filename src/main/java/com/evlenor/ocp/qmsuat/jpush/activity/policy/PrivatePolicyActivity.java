package com.evlenor.ocp.qmsuat.jpush.activity.policy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.evlenor.ocp.qmsuat.R;
import com.evlenor.ocp.qmsuat.jpush.activity.permission.PermissionActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.web.WebViewActivity;
import com.example.ocp.utils.SharePreferenceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PrivatePolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_policy);
        WebView wv = findViewById(R.id.wv);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The URL is percent-decoded before the scheme check, so an encoded link still
                // matches; if decoding throws, the raw text is kept.
                String url = request.getUrl().toString();
                try {
                    url = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if(!TextUtils.isEmpty(url) && url.startsWith("ocp://")){
                    String hrefUrl = url.replace("ocp://", "");
                    if (hrefUrl.startsWith("service")){
                        Intent intent = new Intent(PrivatePolicyActivity.this, WebViewActivity.class);
                        intent.putExtra("url", "file:///android_asset/service_protocol.html");
                        startActivityForResult(intent, 587);
                    }else if(hrefUrl.startsWith("protocol")){
                        Intent intent = new Intent(PrivatePolicyActivity.this, WebViewActivity.class);
                        intent.putExtra("url", "file:///android_asset/user_private_policy.html");
                        startActivityForResult(intent, 587);
                    }
                    return true;
                }
                return false;
            }

        });
        wv.loadUrl("file:///android_asset/private_policy.html");
        findViewById(android.R.id.button1).setOnClickListener(v -> {
            SharePreferenceUtils.saveBooleanValue(getApplicationContext(), "is_policy_agreed", true);
            // The root view is hidden before the permission flow starts, while this activity stays
            // alive to relay the permission result.
            findViewById(R.id.root).setVisibility(View.GONE);
            Intent intent = new Intent(PrivatePolicyActivity.this, PermissionActivity.class);
            startActivityForResult(intent, 7127);
        });
        findViewById(android.R.id.button2).setOnClickListener(v -> {
            SharePreferenceUtils.saveBooleanValue(getApplicationContext(), "is_policy_agreed", false);
            Intent intent = new Intent();
            intent.putExtra("result", false);
            setResult(8435, intent);
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when the returned result code is 7127 and data is present. It relays the
        // boolean "result" extra, false if absent, under code 8435 and closes. Other results, such
        // as those from the policy pages, leave this screen open.
        if(resultCode == 7127 && data != null){
            boolean permissionGranted = data.getBooleanExtra("result", false);
            Intent intent = new Intent();
            intent.putExtra("result", permissionGranted);
            setResult(8435, intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The back key is swallowed, so the screen can be left only through one of the two buttons.
     */
    @Override
    public void onBackPressed() {

    }
}
