/*
 * Shows a bottom sheet offering a normal photo, which opens CameraView, or a patrol photo, which
 * opens patrolPhoto, each started for a result by the hosting Activity. The context must be an
 * Activity, since every action casts it. Cancelling by the button, by back or by an outside touch
 * finishes that Activity rather than only closing the sheet.
 */
package com.example.ocp.activity.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evlenor.ocp.qmspro.R;

public class Model2Dialog {

    private final Context context;
    private String newPath;

    public Model2Dialog(Context context) {
        this.context = context;
    }

    /**
     * The sheet is pinned to the bottom at full width and content height before it is shown.
     */
    public void showBottomDialog() {
        final Dialog bottomDialog = new Dialog(context, R.style.DialogTheme);
        View contentView = View.inflate(context, R.layout.model2_dialog, null);
        bottomDialog.setContentView(contentView);
        Window window = bottomDialog.getWindow();
        //设置弹出的位置
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        bottomDialog.show();
        // The normal and cancel ids come from library R classes, so model2_dialog must use those
        // ids; otherwise findViewById returns null here.
        bottomDialog.findViewById(butterknife.R.id.normal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhoto();
                bottomDialog.dismiss();
            }
        });
        bottomDialog.findViewById(R.id.patrol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPatrol();
                bottomDialog.dismiss();
            }
        });
        bottomDialog.findViewById(com.taobao.weex.R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
            }
        });
        bottomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ((Activity)context).finish();
            }
        });
    }

    /**
     * Request code 4 marks patrol results and 3 marks normal camera results in onActivityResult,
     * distinct from the codes 1 and 2 used by Model1Dialog.
     */
    public void openPatrol() {
        Intent intent = new Intent(context, patrolPhoto.class);
        ((Activity) context).startActivityForResult(intent, 4);
    }

    public void openPhoto() {
        Intent intent = new Intent(context, CameraView.class);
        ((Activity) context).startActivityForResult(intent, 3);
    }
}
