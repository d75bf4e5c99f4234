package com.example.ocp.activity.main.todo;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.evlenor.ocp.qmspro.R;
import com.example.ocp.app.BaseActivity;

/**
 * Shows the qms to-do lists kept from before 2023-02-20 (TodoFragment), opened on the list given
 * by the extra "loadType" (0 to-do, 1 to-read, 2 done, 3 read, 4 launched by me).
 */
public class TodoActivity extends BaseActivity<ViewBinding> {

    @Override
    protected void initView() {
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.content);
        setContentView(container);
        super.initView();
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, TodoFragment.newInstance(getIntent().getIntExtra("loadType", 0)))
                    .commit();
        }
    }
}
