/*
 * Uploads a list of ParentTask items one by one, running an UploadTask for each.
 */
package com.evlenor.ocp.qmsuat.jpush.task;

import android.content.Context;

import com.evlenor.ocp.qmsuat.jpush.bean.ParentTask;
import com.evlenor.ocp.qmsuat.jpush.thread.CustomTask;

import java.util.List;

public class ExecuteTask extends CustomTask {


    private List<ParentTask> tasks;
    private Context context;

    public ExecuteTask(Context context, List<ParentTask> tasks) {
        super(1);
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public void run() {
        for (ParentTask task : tasks) {
            // run() is called directly, so uploads go in list order on the current thread and an
            // exception stops the rest.
            new UploadTask(context, task).run();
        }

    }
}
