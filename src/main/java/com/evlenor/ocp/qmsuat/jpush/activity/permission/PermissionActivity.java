/*
 * Asks for consent to a fixed set of runtime permissions and reports the outcome to its caller as
 * result code 7127 with a boolean "result" extra, saving the same choice under
 * "is_permission_agreed". Declining with button1 saves false and returns at once. Agreeing with
 * button2 requests the permissions not yet granted, or saves true and returns when none are
 * missing. After the system dialog, true is saved and returned only if every requested permission
 * was granted; otherwise false is saved and system Settings opens while this screen stays open.
 * The back key is ignored, so only these paths lead off the screen.
 */
package com.evlenor.ocp.qmsuat.jpush.activity.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evlenor.ocp.qmsuat.R;
import com.example.ocp.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        findViewById(android.R.id.button1).setOnClickListener(view -> {
            SharePreferenceUtils.saveBooleanValue(getApplicationContext(), "is_permission_agreed", false);
            Intent intent = new Intent();
            intent.putExtra("result", false);
            // All exits use the same result code 7127, so the caller has to read the "result"
            // extra to tell consent from refusal.
            setResult(7127, intent);
            finish();
        });
        findViewById(R.id.root_dialog);
        findViewById(android.R.id.button2).setOnClickListener(view -> {
            requestPermission();
        });
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    /**
     * Checks eleven permissions one by one and collects only those not yet granted, so a repeat
     * request never asks again for ones already held.
     */
    private void requestPermission() {
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_WIFI_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CHANGE_WIFI_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CALL_PHONE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.INTERNET);
        }
        // Request code 1 must match the case handled in onRequestPermissionsResult.
        if (!permissionList.isEmpty()) {
            String[] permissions = permissionList.toArray(new String[permissionList.size()]);
            // The request is asynchronous; the answer arrives in onRequestPermissionsResult, and
            // the activity stays open meanwhile.
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            SharePreferenceUtils.saveBooleanValue(getApplicationContext(), "is_permission_agreed", true);
            Intent intent = new Intent();
            intent.putExtra("result", true);
            setResult(7127, intent);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty result array, which Android delivers when the request is interrupted,
                // is treated as a refusal.
                if (grantResults.length > 0) {
                    boolean done = true;
                    // A single denial is enough: camera granted but fine location denied gives
                    // done = false.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            done = false;
                            break;
                        }
                    }
                    if (done) {
                        SharePreferenceUtils.saveBooleanValue(getApplicationContext(), "is_permission_agreed", true);
                        Intent intent = new Intent();
                        intent.putExtra("result", true);
                        setResult(7127, intent);
                        finish();
                    } else {
                        SharePreferenceUtils.saveBooleanValue(getApplicationContext(), "is_permission_agreed", false);
                        Intent intent = new Intent();
                        intent.putExtra("result", false);
                        // No result is set and the activity is not finished here, so after leaving
                        // Settings the user is back on this screen and can agree or decline again.
                        startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                    }
                } else {
                    SharePreferenceUtils.saveBooleanValue(getApplicationContext(), "is_permission_agreed", false);
                    Intent intent = new Intent();
                    intent.putExtra("result", false);
                    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                }

                break;
        }

    }
}
