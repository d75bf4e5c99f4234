/*
 * Finds a process's name by matching its pid against ActivityManager's running app processes. It
 * also decides whether the calling process is the main one by comparing its own name with the
 * package name.
 */
package com.caldevan.usagestats.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 进程工具类
 */
public class ProcessUtil {

    private static final String TAG = "ProcessUtils";

    /**
     * 获取进程的名字
     */
    public static String getProcessName(Context ctx, int pid) {
        String processName = "";
        // A null context or a pid of zero or less returns the empty string without querying the
        // system.
        if (ctx == null || pid <= 0) {
            return processName;
        }
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();//运行的进程的列表
        // The loop never breaks, so the last matching entry wins. When no entry matches, the
        // result stays "".
        for (ActivityManager.RunningAppProcessInfo info : infos) {//遍历当前运行的进程
            if (info.pid == pid) {//通过进程的id来获取进程的名字
                processName = info.processName;
            }
        }
        return processName;
    }

    /**
     * 判断是否是主进程
     */
    public static boolean isMainProcess(Context ctx) {
        //判断上下文不为空 且当前进程的名字等于app的包名
        if (ctx != null && ctx.getPackageName().equals(getProcessName(ctx, android.os.Process.myPid()))) {
            // A process whose name adds a suffix to the package name, or whose lookup returned "",
            // fails the equality test and gets false.
            return true;
        }
        return false;
    }
}
