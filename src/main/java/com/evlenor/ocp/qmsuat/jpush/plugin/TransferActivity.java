/*
 * Opens a camera or picker screen when started with a non-empty "param" extra and relays its
 * "result" string to its own caller with result code 1032. Without that extra it closes at once.
 */
package com.evlenor.ocp.qmsuat.jpush.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class TransferActivity extends AppCompatActivity {
    //拍照跳转requestcode
    private final static int CAMERA_REQUEST_CODE = 8879;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent so this pass-through screen does not show a solid bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("param"))) {
            Intent intent = new Intent();
            // The target is named by class string, so it must be declared in the manifest;
            // otherwise startActivityForResult throws ActivityNotFoundException.
            intent.setClassName(this, "com.example.ocp.activity.camera.dialogActivity");
            intent.putExtra("type", 1);
            intent.putExtra("autoUpload", false);
            intent.putExtra("projectName", "新翼广场项目");//水印展示用
            intent.putExtra("isWater", true);
            intent.putExtra("count", 6);//最多可选择数

            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The answer to CAMERA_REQUEST_CODE: a non-empty "result" is passed back with result code
        // 1032. RESULT_CANCELED without data just closes.
        if (requestCode == CAMERA_REQUEST_CODE && data != null) {
            String value = data.getStringExtra("result");
            if (!TextUtils.isEmpty(value)) {
                Intent intent = new Intent();
                intent.putExtra("result", value);
                // When the returned result is empty, setResult is skipped, so the caller sees the
                // default RESULT_CANCELED after finish.
                setResult(1032, intent);
            }
            finish();
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }
}
