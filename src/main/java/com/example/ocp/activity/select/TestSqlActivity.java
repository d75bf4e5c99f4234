package com.example.ocp.activity.select;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.jpush.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Test screen: one button writes an error-log row, another reads stored logs back and uploads
 * them.
 */
public class TestSqlActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_sql);
        findViewById(R.id.btn1).setOnClickListener(view -> {
            LogUtils.saveErrorLog2DB("测试数据", "/sample/kratos/thor", 3000, getApplicationContext());
        });
        findViewById(R.id.btn2).setOnClickListener(view -> {
            List<List<Integer>> jsons = new ArrayList<>();
            List<String> lens = new ArrayList<>();
            LogUtils.queryErrorLogs(jsons, lens, 5, getApplicationContext());
            // Entry i of jsons pairs with entry i of lens, so upload only when both are non-empty
            // and the same length.
            if(jsons.size() > 0 && lens.size() > 0 && jsons.size() == lens.size()) {
                for(int i=0; i<jsons.size(); i++) {
                    // One upload call per queried batch.
                    LogUtils.uploadErrorLogs("8640", "批量日志", "null", lens.get(i), "null", jsons.get(i), getApplicationContext());
                }
            }
        });
        findViewById(R.id.btn5).setOnClickListener(view -> {
        });
    }
}
