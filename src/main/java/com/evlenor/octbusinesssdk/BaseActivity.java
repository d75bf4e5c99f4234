/*
 * Base activity that lazily builds one non-cancelable loading dialog, shows it at a fixed size
 * scaled by screen density, and dismisses it on request; subclasses call the two methods around
 * long-running work.
 */
package com.evlenor.octbusinesssdk;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog() {
        float d = getResources().getDisplayMetrics().density;
        // The dialog is built on the first call only, and later calls reuse that instance.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
            builder.setView(R.layout.dialog_progressing);
            builder.setCancelable(false);
            dialog = builder.create();
        }
        // The size is applied after show() on every call, so each showing gets the fixed size
        // again.
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Converts dp to pixels with rounding: at density 2.0, 150 * 2 + 0.5 = 300.5, which
        // truncates to 300; the height works the same way (170 dp gives 340).
        params.width = (int) (150 * d + 0.5f);// 宽高可设置具体大小
        params.height = (int) (170 * d + 0.5f);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * 关闭加载框
     */
    public void dismissLoadingDialog() {
        // Does nothing if the loading dialog was never shown.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
