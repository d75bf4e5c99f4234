/*
 * Two static entry points that queue a QueryQueueTask on ThreadService: startTask rescans statuses
 * 0, 1 and -1, while startTaskByNetChange passes auto=true so only statuses 0 and 1 are picked up.
 */
package com.evlenor.ocp.qmsuat.jpush.task;

import android.content.Context;

import com.evlenor.ocp.qmsuat.jpush.thread.ThreadService;

public class TaskHelper {

    public static void startTask(Context context) {
        //开始执行后台任务入口实现（通过 ThreadService 调取任务）
        ThreadService.getInstance().execute(new QueryQueueTask(context));
    }

    /**
     * 作用：网络由断开变成连接的情况，会触发此方法尝试把任务重新提交
     *
     * @param context
     */
    public static void startTaskByNetChange(Context context) {
        //网络恢复时触发的后台任务入口实现（通过 ThreadService 调取任务）
        ThreadService.getInstance().execute(new QueryQueueTask(context, true));
    }
}
