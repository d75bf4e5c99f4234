/*
 * Shows the creation time and last updater of a TaskBean passed in the intent under intent_bean.
 * initData reads the bean, and initView fills the fields from it, leaving them untouched when none
 * was passed; the back icon closes the screen.
 */
package com.example.ocp.activity.todo;

import com.evlenor.ocp.qmsuat.databinding.ActivityTodoDetailsBinding;
import com.blankj.utilcode.util.TimeUtils;
import com.example.ocp.app.BaseActivity;
import com.example.ocp.bean.TaskBean;

public class TodoDetailsActivity extends BaseActivity<ActivityTodoDetailsBinding> {
    private TaskBean task;

    @Override
    protected void initData() {
        super.initData();
        task = (TaskBean) getIntent().getSerializableExtra("intent_bean");
    }

    @Override
    protected void initView() {
        super.initView();
        if(task != null) {
            // createTime is taken as epoch milliseconds and shown in the pattern yyyy.MM.dd.
            binding.tvTime.setText(TimeUtils.millis2String(task.getCreateTime(), "yyyy.MM.dd"));
            binding.tvPerson.setText(task.getUpdateUserName());
        }
        binding.ivBack.setOnClickListener(view -> this.finish());
    }
}
