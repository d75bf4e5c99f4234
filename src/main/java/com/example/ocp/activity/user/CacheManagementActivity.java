/*
 * Shows and clears two file caches: the "pileFoundationApiCache" folder under the external cache
 * directory, and the app's external Documents directory. initView wires the back button, fills
 * both size labels and attaches a clear button to each cache. Each clear button opens a confirm
 * dialog that closes only through its buttons. Confirming deletes the direct children of that
 * directory, then recomputes and redisplays its size. Sizes are sums of the direct entries'
 * lengths, and subdirectory contents are not walked.
 */
package com.example.ocp.activity.user;

import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.databinding.ActivityCacheManagementBinding;
import com.zenvirio.baselib.widget.CustomDialog;
import com.example.ocp.app.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;

/**
 * 缓存管理
 */
public class CacheManagementActivity extends BaseActivity<ActivityCacheManagementBinding> {


    @Override
    protected void onStatusBar() {
        // Makes the status bar white, lets the library switch to dark icons, and keeps content
        // below the status bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .init();
    }

    @Override
    protected void initView() {
        super.initView();
        binding.back.setOnClickListener(v -> onBackPressed());
        // Both sizes are computed on the main thread each time the screen is initialised.
        viewCacheInfo();
        viewDownLoadCacheInfo();
        binding.clear.setOnClickListener(v -> {
            // Both clear buttons build the same dialog from dialog_tips, with the same title and
            // text.
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_tips, null);
            TextView tv_desc =  view.findViewById(R.id.tv_desc);
            TextView tv_title =  view.findViewById(R.id.tv_title);
            tv_desc.setText(R.string.clear_cache);
            tv_title.setText(R.string.dialog_tips_title);
            CustomDialog confirmDialog = new CustomDialog(this, view, Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // One listener serves both dialog buttons and dispatches on the clicked view's id.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.btn_confirm) {
                        // Only direct children are deleted. The results of delete are ignored, so
                        // a non-empty subdirectory and its files remain.
                        File apiCacheDir = new File(getExternalCacheDir(),"pileFoundationApiCache");
                        // If the directory does not exist, or listing it fails, nothing is deleted
                        // and the dialog still closes.
                        if(apiCacheDir != null&&apiCacheDir.isDirectory()&&apiCacheDir.listFiles()!=null){
                            File[] files = apiCacheDir.listFiles();
                            for (File listFile : files) {
                                listFile.delete();
                            }
                        }
                        CustomDialog.dissDialog(confirmDialog);
                        // Recomputes the label so it reflects what is left after deletion.
                        viewCacheInfo();
                    } else if (v.getId() == R.id.btn_cancel) {
                        CustomDialog.dissDialog(confirmDialog);
                    }
                }
            };
            view.findViewById(R.id.btn_confirm).setOnClickListener(listener);
            view.findViewById(R.id.btn_cancel).setOnClickListener(listener);
            confirmDialog.show();
            // Together these flags make the dialog close only through its confirm or cancel
            // button.
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
        });

        binding.downloadClear.setOnClickListener(v -> {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_tips, null);
            TextView tv_desc =  view.findViewById(R.id.tv_desc);
            TextView tv_title =  view.findViewById(R.id.tv_title);
            tv_desc.setText(R.string.clear_cache);
            tv_title.setText(R.string.dialog_tips_title);
            CustomDialog confirmDialog = new CustomDialog(this, view, Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.btn_confirm) {
                        // java.io.File drops the trailing separator, so this is the Documents
                        // directory itself.
                        File downloadDir = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/");
                        if(downloadDir != null&&downloadDir.isDirectory()&&downloadDir.listFiles()!=null){
                            File[] files = downloadDir.listFiles();
                            for (File listFile : files) {
                                listFile.delete();
                            }
                        }
                        CustomDialog.dissDialog(confirmDialog);
                        viewDownLoadCacheInfo();
                    } else if (v.getId() == R.id.btn_cancel) {
                        CustomDialog.dissDialog(confirmDialog);
                    }
                }
            };
            view.findViewById(R.id.btn_confirm).setOnClickListener(listener);
            view.findViewById(R.id.btn_cancel).setOnClickListener(listener);
            confirmDialog.show();
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
        });
    }

    /**
     * Shows the Documents directory's size using the same summing and unit rules as viewCacheInfo.
     */
    private void viewDownLoadCacheInfo(){
        File downloadDir = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/");
        long sizes = 0;
        String btye;
        if(downloadDir != null&&downloadDir.isDirectory()&&downloadDir.listFiles()!=null){
            File[] files = downloadDir.listFiles();
            for (File listFile : files) {
                sizes += listFile.length();
            }
        }
        // Integer division truncates: 1,572,864 bytes shows "1MB" and 1,023 bytes shows "1023B".
        // The first branch keeps the raw count.
        if (sizes < 1024) {
            btye = "B";
        } else if (sizes < 1024 * 1024) {
            sizes = sizes / 1024;
            btye = "KB";
        } else if (sizes < 1024 * 1024 * 1024) {
            sizes = sizes / (1024 * 1024);
            btye = "MB";
        } else {
            // A size of 3,500,000,000 bytes divides to 3.26 and truncates, showing "3G".
            sizes = sizes / 1024 / 1024 / 1024;
            btye = "G";
        }
        binding.downloadCacheSize.setText(sizes + btye);
    }
    /**
     * 计算并显示接口缓存大小
     */
    final void viewCacheInfo() {
        // The clear handler builds this same path separately. Changing the folder name in only one
        // place makes the displayed size and the deleted files diverge.
        File apiCacheDir = new File(getExternalCacheDir(),"pileFoundationApiCache");
        long sizes = 0;
        String btye;
        if(apiCacheDir != null&&apiCacheDir.isDirectory()&&apiCacheDir.listFiles()!=null){
            File[] files = apiCacheDir.listFiles();
            for (File listFile : files) {
                sizes += listFile.length();
            }
        }
        // Thresholds are exclusive: exactly 1,024 bytes shows "1KB" and exactly 1,048,576 shows
        // "1MB". 1024 * 1024 * 1024 is 1,073,741,824, which still fits in an int, so the
        // comparisons are exact.
        if (sizes < 1024) {
            btye = "B";
        } else if (sizes < 1024 * 1024) {
            sizes = sizes / 1024;
            btye = "KB";
        } else if (sizes < 1024 * 1024 * 1024) {
            sizes = sizes / (1024 * 1024);
            btye = "MB";
        } else {
            sizes = sizes / 1024 / 1024 / 1024;
            btye = "G";
        }
        // The label shows the truncated number followed by its unit, such as "512KB".
        binding.cacheSize.setText(sizes + btye);

    }
}
