/*
 * Resolves an external storage directory in init and keeps it in a static field that getRootPath
 * returns, for example to RoomUtils.getDbName.
 */
package com.example.ocp.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/** SDCardUtils为了获取在外置SD卡的目录地址的工具类 */
public class SDCardUtils {
  private static String rootPath;

  public static void init(Context context) {
    // If external storage is not mounted, rootPath keeps its previous value, which is null before
    // any successful init.
    if (Environment.getExternalStorageState()
        .equals(Environment.MEDIA_MOUNTED)) { // 判断内存卡是否可用
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) { // 判断SDK版本号
        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
      } else {
        File sdPath = context.getExternalFilesDir(null);
        rootPath = sdPath.getAbsolutePath();
        Log.d("SDCardUtils", "AbsolutePath：" + rootPath);
      }
    }
  }

  public static String getRootPath() {
    return rootPath;
  }
}
