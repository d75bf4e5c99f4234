/*
 * Shows a bottom sheet that offers picking images from the gallery or taking a photo, and starts
 * the chosen screen for a result from the hosting Activity. The context must be an Activity, since
 * every action casts it. Cancelling, by the cancel button or by back or an outside touch, finishes
 * that Activity instead of only closing the sheet.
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
import com.example.ocp.activity.camera.gallery.GalleryActivity;

public class Model1Dialog {

    private final Context context;

    public Model1Dialog(Context context) {
        this.context = context;
    }

    /**
     * The sheet is placed at the bottom at full width and content height. Listeners are attached
     * after show, and findViewById finds them in the content view already set.
     */
    public void showBottomDialog(final int count) {
        final Dialog bottomDialog = new Dialog(context, R.style.DialogTheme);
        View contentView = View.inflate(context, R.layout.model1_dialog, null);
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
        // Each choice starts the next screen and then dismisses the sheet, leaving the host
        // Activity open to receive the result.
        bottomDialog.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery(count);
                bottomDialog.dismiss();
            }
        });
        bottomDialog.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhoto();
                bottomDialog.dismiss();
            }
        });
        bottomDialog.findViewById(com.taobao.weex.R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
            }
        });
        // Covers back presses and outside touches; the cancel button has its own handler, which
        // finishes the Activity without dismissing the sheet first.
        bottomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ((Activity)context).finish();
            }
        });
    }

    /**
     * count reaches the gallery screen as the count extra. Request code 1 for the gallery and 2
     * for the camera are what the host gets back in onActivityResult to tell the sources apart.
     */
    public void openGallery(int count) {
        Intent galleryIntent = GalleryActivity.createIntent(context);
        galleryIntent.putExtra("count",count);
        ((Activity) context).startActivityForResult(galleryIntent, 1);
    }

    public void openPhoto() {
        Intent intent = new Intent(context, CameraView.class);
        ((Activity) context).startActivityForResult(intent, 2);
    }
}
