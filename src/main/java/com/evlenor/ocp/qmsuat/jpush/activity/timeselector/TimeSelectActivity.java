/*
 * Shows a bottom-sheet date picker when the activity is opened through a matching deep-link URI,
 * and returns the chosen time to the caller. onCreate reads the URI's query parameters and works
 * out a selectable window. The window ends at the given time, or at the current time, and reaches
 * back a number of days. onCreate then builds, styles and shows the picker dialog. Confirming a
 * date sets result code 3843 with the time as epoch milliseconds in a string. Cancelling or
 * dismissing the dialog only finishes the activity.
 */
package com.evlenor.ocp.qmsuat.jpush.activity.timeselector;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evlenor.ocp.qmsuat.R;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimeSelectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_select);
        // When there is no data URI, or the scheme, host and path checked below do not all match,
        // no picker is built.
        if (getIntent() != null && getIntent().getData() != null) {

            String scheme = getIntent().getData().getScheme();
            String host = getIntent().getData().getHost();
            String path = getIntent().getData().getPath();
            //ernesto://app/timeSelect?startTime=1/0&endTime=1/0
            if ("ernesto".equals(scheme) && "app".equals(host) && "/timeSelect".equals(path)) {

                // startTime and endTime are flags, not times. In the sample URI above they hold 1
                // or 0, and they only decide the isStart extra in the result.
                String startTime = getIntent().getData().getQueryParameter("startTime");
                String endTime = getIntent().getData().getQueryParameter("endTime");
                String currentTime = getIntent().getData().getQueryParameter("currentTime");
                String rangeStr = getIntent().getData().getQueryParameter("range");
                int range;
                // range is a count of days back from the upper end of the window. A missing or
                // empty value means 30.
                if (TextUtils.isEmpty(rangeStr)) {
                    range = 30;
                } else {
                    range = Integer.parseInt(rangeStr);
                }

                Calendar selectedDate = Calendar.getInstance();//系统当前时间
                Calendar startDate = Calendar.getInstance();
                // currentTime is in epoch milliseconds. It becomes both the upper end of the
                // window and the first selection. An empty value or "0" falls back to the device
                // clock.
                if (!TextUtils.isEmpty(currentTime) && !"0".equals(currentTime)) {
                    Date currDate = new Date();
                    currDate.setTime(Long.parseLong(currentTime));
                    Date rangeStartDate = new Date();
                    // The 24L keeps the product in long arithmetic. A range of 30 gives
                    // 2,592,000,000 ms, which is more than Integer.MAX_VALUE. With currentTime
                    // 1,000,000,000,000, the window starts at 997,408,000,000.
                    rangeStartDate.setTime(Long.parseLong(currentTime) - range * 24L * 60 * 60 * 1000);
                    selectedDate.setTime(currDate);
                    startDate.setTime(rangeStartDate);
                } else {
                    Date rangeStartDate = new Date();
                    rangeStartDate.setTime(System.currentTimeMillis() - range * 24L * 60 * 60 * 1000);
                    selectedDate.setTime(new Date());
                    startDate.setTime(rangeStartDate);
                }
                // On confirm, isStart is true if startTime is "1", false if only endTime is "1",
                // and absent otherwise, so startTime wins when both are "1". The picked time is
                // returned as a millisecond string under result code 3843. The setRangDate call
                // below limits the picker to the span from startDate to selectedDate.
                TimePickerView mPickerView = new TimePickerBuilder(this, (date, v1) -> {
                    Intent intent = new Intent();
                    if ("1".equals(startTime)) {
                        intent.putExtra("isStart", true);
                    } else if ("1".equals(endTime)) {
                        intent.putExtra("isStart", false);
                    }
                    setResult(3843, intent.putExtra("result", String.valueOf(date.getTime())));
                    finish();
                })
                        .isDialog(true)
                        .addOnCancelClickListener(v1 -> {
                            finish();
                        })
                        .setRangDate(startDate, selectedDate)
                        .build();


                Dialog mDialog = mPickerView.getDialog();
                if (mDialog != null) {

                    // Every way of closing the dialog also finishes the activity, so the empty
                    // host screen is not left behind once the picker goes away.
                    mDialog.setOnDismissListener(dialog -> {
                        finish();
                    });

                    // Pins the picker container to the bottom at full width, with no side margins.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM);

                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    mPickerView.getDialogContainerLayout().setLayoutParams(params);

                    Window dialogWindow = mDialog.getWindow();
                    if (dialogWindow != null) {
                        // Sets a slide-in animation, bottom gravity and a 30% dim behind the
                        // dialog.
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                        dialogWindow.setDimAmount(0.3f);
                    }
                }
                // The wheels open on selectedDate, which is the latest time the range allows.
                mPickerView.setDate(selectedDate);
                mPickerView.show();
            }
        }
    }
}
