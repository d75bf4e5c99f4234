/*
 * Full-screen category and time-range picker that slides in from the right and returns its choice
 * to the caller that started it. The intent's "id" is the preselected category and must not be
 * empty. Optional extras add a time-range row, relabel the confirm button and control whether
 * child categories can be chosen. Taps on the labels update only temporary fields, and select
 * copies them into the result fields. Every exit runs through onBackPressed, which slides the
 * panel out and, when the animation ends, returns "id", "startTime" and "endTime" under result
 * code 0x20F3.
 */
package com.ixvilix.camera;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvilix.camera.adapter.LabelAdapter;
import com.ixvilix.camera.bean.LabelItem;
import com.ixvilix.camera.business.BusinessData;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ScreeningActivity extends AppCompatActivity {
    private String selectedId;
    private long startTime;
    private long endTime;
    private LabelAdapter adapter;
    /**
     * Pending values from label taps and time pickers; they become the result only when select is
     * pressed.
     */
    private long tmpStartTime;
    private long tmpEndTime;
    private String tmpTypeId;

    /**
     * Starts with the album's current range, so leaving without pressing select returns that range
     * unchanged.
     */
    public ScreeningActivity() {
        this.startTime = AlbumActivity.startTime;
        this.endTime = AlbumActivity.endTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screeing);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        manager.setAlignItems(AlignItems.CENTER);
        final RecyclerView recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(manager);
        if (getIntent() != null) {
            selectedId = getIntent().getStringExtra("id");
        }
        // A missing preselected category aborts creation with an exception instead of showing an
        // empty picker.
        if (selectedId == null || TextUtils.isEmpty(selectedId)) {
            throw new IllegalArgumentException("默认选中类型不能为空");
        }
        ArrayList<LabelItem> data = null;
        try {
            data = new ArrayList<>();
            // Builds the label list from the preselected category's tree and then marks the
            // selected items; on an exception the list stays empty but is still shown.
            BusinessData.type2item(BusinessData.getTypeById(selectedId), data);
            BusinessData.setItemSelectedStatus(BusinessData.getTypeById(selectedId), data);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        boolean needTimeScreening = false;
        if (getIntent() != null) {
            needTimeScreening = getIntent().getBooleanExtra("needTimeScreening", false);
            if (needTimeScreening) {
                // The time row is added only on request; its initial range is 0 to 0.
                BusinessData.addTimeScreenItem(data, 0, 0);
            }
        }
        if (getIntent().hasExtra("btnName")) {
            ((TextView) findViewById(R.id.select)).setText(getIntent().getStringExtra("btnName"));
        }
        adapter = new LabelAdapter(data, getIntent().getBooleanExtra("needSelectChild", true), needTimeScreening, this);
        adapter.setOnItemClickListener(new LabelAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(String id) {
                tmpTypeId = id;
            }

            @Override
            public void onTimeRangeSelected(long startTime, long endTime) {
                tmpStartTime = startTime;
                tmpEndTime = endTime;
                // Scrolls to the last item so the time-range row stays in view after it changes.
                recycler_view.scrollToPosition(adapter.getItemCount()-1);
            }
        });
        recycler_view.setAdapter(adapter);

        final View rootView = findViewById(R.id.root);
        // The panel rests 55dp from the left edge, e.g. 165 px at density 3; on a 1080 px screen
        // it starts offset by 1080 - 165 = 915 px and slides to 0.
        final float width = 55 * getResources().getDisplayMetrics().density;
        int screenWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            screenWidth = getWindowManager().getCurrentWindowMetrics().getBounds().width();
        } else {
            screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        }

        View shadowView = findViewById(R.id.shadow);
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(0.8f);
        Animator translation = ObjectAnimator.ofFloat(rootView, "translationX", screenWidth - width, 0);
        Animator alpha = ObjectAnimator.ofFloat(shadowView, "alpha", 0f, 1f);
        translation.setDuration(300);
        alpha.setDuration(300);
        translation.setInterpolator(decelerateInterpolator);
        alpha.setInterpolator(decelerateInterpolator);
        translation.start();
        alpha.start();

        // Tapping the shadow or cancel also goes through onBackPressed, so these exits return a
        // result too, holding the untouched id and range.
        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        View cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        View select = findViewById(R.id.select);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tapped category replaces the preselected one only if one was tapped; otherwise
                // the original id is kept.
                if (tmpTypeId != null && !TextUtils.isEmpty(tmpTypeId)) {
                    selectedId = tmpTypeId;
                }
                // The range is checked before anything is committed, so an invalid range keeps the
                // panel open with the old values. If no time was picked, both pending values are 0
                // and the committed range becomes 0 to 0.
                if (tmpStartTime > tmpEndTime) {
                    Toast.makeText(ScreeningActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                startTime = tmpStartTime;
                endTime = tmpEndTime;
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        final View rootView = findViewById(R.id.root);
        View shadowView = findViewById(R.id.shadow);
        float width = 55 * getResources().getDisplayMetrics().density;
        int screenWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            screenWidth = getWindowManager().getCurrentWindowMetrics().getBounds().width();
        } else {
            screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        }
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(0.8f);
        // Reverses the entry animation so the panel slides back out while the shadow fades.
        Animator translation = ObjectAnimator.ofFloat(rootView, "translationX", 0, screenWidth - width);
        Animator alpha = ObjectAnimator.ofFloat(shadowView, "alpha", 1f, 0f);
        translation.setDuration(300);
        alpha.setDuration(300);
        translation.setInterpolator(decelerateInterpolator);
        alpha.setInterpolator(decelerateInterpolator);
        translation.start();
        alpha.start();
        translation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // The result is set and the activity closed only after the slide-out ends, so the
            // animation is visible before the screen goes away.
            @Override
            public void onAnimationEnd(Animator animation) {
                Intent intent = new Intent();
                intent.putExtra("id", selectedId);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                setResult(0x20F3, intent);
                ScreeningActivity.super.onBackPressed();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0xF03 carries a picked day as a millisecond string in "result", with
        // "isStart" telling which end of the range it belongs to.
        if (requestCode == 0xF03) {
            if (data != null) {
                boolean isStart = data.getBooleanExtra("isStart", false);
                Date date = new Date();
                date.setTime(Long.parseLong(data.getStringExtra("result")));
                if (isStart) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // The start is moved to 00:00:00.000 of its local day and the end to
                    // 23:59:59.999, so a range picked on one day covers that whole day.
                    calendar.set(Calendar.HOUR_OF_DAY,0);
                    calendar.set(Calendar.MINUTE,0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    long time = calendar.getTimeInMillis();
                    Log.d("thor", "start time: " + time);
                    adapter.notifyTimeRangeStartChanged(time);
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.set(Calendar.HOUR_OF_DAY,23);
                    calendar.set(Calendar.MINUTE,59);
                    calendar.set(Calendar.SECOND, 59);
                    calendar.set(Calendar.MILLISECOND, 999);
                    long time = calendar.getTimeInMillis();
                    Log.d("thor", "end time: " + time);
                    adapter.notifyTimeRangeEndChanged(time);
                }
            }
        }
    }
}
