/*
 * A test screen whose buttons drive LogUtils: one passes a sample error entry to saveErrorLog2DB,
 * another queries stored error logs with the argument 5 and uploads what it gets back batch by
 * batch, and a third has an empty handler.
 */
package com.example.ocp.activity.select;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.jpush.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TestSqlActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_sql);
        findViewById(R.id.btn1).setOnClickListener(view -> {
            LogUtils.saveErrorLog2DB("测试数据", "/sample/kratos/thor", 3000, getApplicationContext());
        });
        findViewById(R.id.btn2).setOnClickListener(view -> {
            List<List<Integer>> idBatches = new ArrayList<>();
            List<String> messageBatches = new ArrayList<>();
            // queryErrorLogs receives two empty lists and fills them as output, so the size checks
            // below only see what it added.
            LogUtils.queryErrorLogs(idBatches, messageBatches, 5, getApplicationContext());
            // Entry i of idBatches pairs with entry i of messageBatches, so upload only when both are non-empty
            // and the same length.
            if(idBatches.size() > 0 && messageBatches.size() > 0 && idBatches.size() == messageBatches.size()) {
                for(int i=0; i<idBatches.size(); i++) {
                    // Each upload sends one message batch together with the id list at the same
                    // index, with fixed test values for the other fields.
                    LogUtils.uploadErrorLogs("8640", "批量日志", "null", messageBatches.get(i), "null", idBatches.get(i), getApplicationContext());
                }
            }
        });
        findViewById(R.id.btn5).setOnClickListener(view -> {
        });
    }
}
