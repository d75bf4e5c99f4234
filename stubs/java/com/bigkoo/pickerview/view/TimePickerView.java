// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view): a year-month-day
// picker (Android's DatePicker in spinner mode) with Cancel and Confirm buttons in a dialog. Confirm
// hands the chosen date to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final FrameLayout root;
    private final ViewGroup container;
    private final DatePicker datePicker;
    private final Dialog dialog;
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, final OnTimeSelectListener listener, final View.OnClickListener cancelListener,
                          Calendar startDate, Calendar endDate) {
        root = new FrameLayout(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(0xFFFFFFFF);
        container = box;
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        datePicker.setSpinnersShown(true);
        // startDate and endDate are used with no null check, so setRangDate must come before
        // build; Android-PickerView falls back to a default year range when none is set.
        datePicker.setMinDate(startOfDay(startDate));
        datePicker.setMaxDate(endDate.getTimeInMillis());
        box.addView(buttons);
        box.addView(datePicker);
        root.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                listener.onTimeSelect(date.getTime(), v);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls cancelListener with no null check, so the builder needs
                // addOnCancelClickListener; Android-PickerView skips the call when no cancel
                // listener is set.
                cancelListener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    private static long startOfDay(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** The picker's panel (buttons and wheels) inside its FrameLayout root. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        dialog.show();
    }
}
